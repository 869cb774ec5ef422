/*
 * Handles one client request per call on a chat server. send() reads a minor-version byte and a
 * service byte from the unit's input stream, then dispatches to a handler that reads that
 * service's fields. Each handler builds a reply body in a byte buffer and writes it back as a
 * frame of major version, minor version, service byte and body. Room state lives in the room
 * registry taken from the unit: users join a standby room on login and return to it on chat
 * logout. Several handlers also write frames to other users' unit streams to broadcast messages,
 * room lists, invitations and join or leave alarms.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import network.UserInterface;

import transmission.exception.IllegalMinorVersionException;
import transmission.io.ReadStream;
import transmission.io.WriteStream;

/**
 * Serves a single Unit: m_writer carries replies to this client, while frames meant for other
 * users go through the three-argument sendFrame with their own stream.
 */
public class UnitSender implements ProtocolInterface
{
	private ReadStream    m_reader   = null;
	private WriteStream   m_writer   = null;
	private Unit          m_unit     = null;
	private ServerInterface m_serverService = null;
	/**
	 * Room registry from the unit; every handler looks rooms up by an Integer built from the room
	 * number.
	 */
	private UserInterface       m_rooms       = null;
	
	/**
	 * Keeps a sender from being created without a unit, since every method dereferences m_unit.
	 */
	private UnitSender()
	{
	}
	
	/**
	 * The available byte is not stored; the unit must already expose its interfaces, rooms and
	 * streams, because all of them are read here.
	 */
	public UnitSender(Unit unit, byte available)
	{
		m_unit = unit;
		m_serverService = m_unit.getServerInterface();
		m_rooms = m_unit.getRooms();
		m_reader = new ReadStream(getInputStream());
		m_writer = new WriteStream(getOutputStream());
	}
	
	public boolean send()
	{
		try
		{
			// When the unit is no longer alive, nothing is read and control falls through to
			// stopService() below.
			if(isAlive())
			{
				// Fresh wrappers are built for each request around the unit's current streams.
				m_reader = new ReadStream(getInputStream());
				
				m_writer = new WriteStream(getOutputStream());
				
				// The header as read here is minor version then service; a mismatched minor
				// version throws, which ends in stopService().
				byte    minor   = m_reader.readByte();
				
				if(minor != MINOR_VER)
				{
					throw new IllegalMinorVersionException("MinorVer=" + minor);
				}
				byte service = m_reader.readByte();
	
				
				// Each handler consumes the rest of the request from m_reader in its own field
				// order, so the reads inside a handler must match what the client writes.
				switch(service)
				{
				case LOGIN:
					login();
					break;
				case MAKE_CHATROOM:
					make_chatroom();
					break;
				case GET_CHATROOM_LIST:
					get_chatroom_list();
					break;
				case GET_CHATROOM_USER_LIST:
					get_chatroom_user_list();
					break;
				case CHAT_LOGIN:
					chat_login();
					break;
				case SEND_MESSAGE:
					message();
					break;
				case INVITE:
					invite();
					break;
				case CHAT_LOGOUT:
					chat_logout();
					break;
				case EXIT_ROOM_USER:
					exit_room_user();
					break;
				case DESTROY_CHATROOM:
					destroy_chatroom();
					break;
				case REJECT_INVITE_MESSAGE:
					reject_invite_message();
					break;
				case GET_STANDBY_USER_LIST:
					get_standby_user_list();
					break;
				// An unknown service returns false without stopping the unit and without notifying
				// the network interface.
				default:
					System.out.println("Unknown Message !");
					return false;
				}
				// Reached only after a handler returns without throwing.
				m_unit.getNetworkInterface().receiveFrame(getUnit());
				return true;
			}
		}
		catch(Exception e)
		{
			// Any exception thrown by a handler or by the version check lands here, and the unit's
			// service is then stopped.
			System.out.println("UnitSender.UnitSender.e=" + e.toString());
			e.printStackTrace();
		}
		stopService();
		return true;
	}
	
	/**
	 * Rejects an id that any user in any room already has, comparing case-insensitively; otherwise
	 * it places the user in the standby room. The reply body is a status byte, the standby room
	 * number and the serial.
	 */
	private final void login() throws IOException
	{
		String usrId = m_reader.readString();
		Object[] rooms = m_rooms.getClientList();
		boolean isAleadyExist = false;
		
		for(int i=0; i<rooms.length; i++) // 전체 방목록을 조사.
		{
			ChatRoom room = (ChatRoom)rooms[i];
			Object[] users = room.getUsrList();
			
			for(int j=0; j<users.length; j++) // 각 방의 사용자 목록을 조사.
			{
				ChatUser user = (ChatUser)users[j];
				if(user.getId().equalsIgnoreCase(usrId)) // 아이디가 일치하면, 등록할 수 없음.
				{
					isAleadyExist = true;
					break;
				}
				else if(isAleadyExist)
				{
					break;
				}
			}
		}
		
		// no stays -1 only if addToStandbyRoom fails, -2 marks a duplicate id, and any other value
		// is the assigned serial.
		int no = -1;
		
		if(!isAleadyExist)
		{
			no = addToStandbyRoom(usrId);
		}
		else
		{
			no = -2;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WriteStream            w   = new WriteStream(baos);
		// Example: a duplicate id gives no = -2, so the body is 16, STANDBY_ROOM, -2; a new user
		// given serial 3 gets 1, STANDBY_ROOM, 3.
		if(no == -1)
		{
			w.writeByte(0);
		}
		else if(no == -2)
		{
			w.writeByte(16);
		}
		else
		{
			w.writeByte(1);
		}
		w.writeByte(STANDBY_ROOM); // 대기실에서 로그인하도록 되어있음.
		w.writeByte(no);
		
		byte[] retBody = baos.toByteArray();
		baos.close(); baos = null;
		w.close();    w    = null;
		
		sendFrame(LOGIN, retBody);
	}
	
	/**
	 * Returns the serial from the standby room's addClient. On -1 the add was refused and the
	 * unit's service is stopped before login writes its failure reply.
	 */
	private final int addToStandbyRoom(String usrId)
	{
		ChatRoom standby = (ChatRoom)m_rooms.getClient(new Integer(STANDBY_ROOM));
		
		int serial = standby.addClient(usrId, m_unit);
		
		if(serial == -1)
		{
			System.out.println("[에러] 최대 스레드 갯수 초과!");
			stopService();
		}
		else // 성공
		{
			// The unit remembers id, serial and room so that later requests, such as
			// exit_room_user, can find the user.
			m_unit.setId(usrId);
			m_unit.setSerialNum(serial);
			m_unit.setRoomNo(STANDBY_ROOM);
		}
		return serial;
	}
	
	/**
	 * The body is a room count followed by number, title, max users and password for each room
	 * except the standby room.
	 */
	public final void get_chatroom_list() throws IOException
	{
		Object[]        obj     = m_rooms.getClientList();
		ByteArrayOutputStream  baos    = new ByteArrayOutputStream();
		WriteStream            w       = new WriteStream(baos);
		
		// The count is written before the loop and subtracts exactly one, matching the single
		// standby entry that the loop skips.
		w.writeByte(obj.length-1); // 대기실을 제외한 방의 갯수.

		for(int i=0; i<obj.length; i++)
		{
			ChatRoom info = (ChatRoom)obj[i];
			// byte, String, byte, String
			byte    roomNo    = info.getNo();
			String  roomTitle = info.getTitle();
			byte    maxUser   = info.getMaxUser();
			String  passwd    = info.getPasswd();
			
			if(roomNo == STANDBY_ROOM)
			{
				continue; // 99는 대기실이므로, 건너뜀.
			}
			
			w.writeByte(roomNo);
			w.writeString(roomTitle);
			w.writeByte(maxUser);
			w.writeString(passwd);
		}
		
		byte[] ret = baos.toByteArray();
		baos.close(); baos = null;
		
		w.close(); w = null;
		sendFrame(GET_CHATROOM_LIST, ret);
	}
	
	/**
	 * The max-user byte and the password-length byte are read only to advance the stream; the
	 * title and password are what is used.
	 */
	private final void make_chatroom() throws IOException
	{
		m_reader.readByte(); // 최대 인원은 무시하고 9로 고정.
		String roomTitle = m_reader.readString();
		m_reader.readByte(); // 비밀번호 길이
		String roomPasswd = m_reader.readString();
		
		Object[] rooms = m_rooms.getClientList();
		boolean isAlreadyExist = false;
		
		for(int i=0; i<rooms.length; i++)
		{
			ChatRoom room = (ChatRoom)rooms[i];
			// The duplicate check trims only the requested title and ignores case; a clash sends
			// status 16.
			if(room.getTitle().equalsIgnoreCase(roomTitle.trim()))
			{
				isAlreadyExist = true;
				break;
			}
		}
		// 위의 for문에서 isAlreadExist가 true라면, 방을 만들 수 없으므로, 실패 값을 넘김.
		
		byte[] retAry = new byte[1];
		if(!isAlreadyExist)
		{
			// The room number comes from the registry's unique id and is narrowed to a byte for
			// the ChatRoom; every room is created with MAX_ROOM_USER.
			int serial = m_rooms.getUniqueId();
			boolean ret = m_rooms.addClient(new Integer(serial), new ChatRoom(roomTitle, (byte)serial, MAX_ROOM_USER, roomPasswd));
			if(!ret)
			{
				retAry[0] = 0;
			}
			else
			{
				retAry[0] = 1;
			}
		}
		else
		{
			retAry[0] = 16;
		}
		// The reply goes out first. Every connected user then gets the refreshed room list, even
		// when creation failed.
		sendFrame(MAKE_CHATROOM, retAry);
		
		broadcastNewRoomInfo();
	}
	
	/**
	 * Builds the same body as get_chatroom_list once, then writes it as a GET_CHATROOM_LIST frame
	 * to each user's stream in every room, standby included.
	 */
	private final void broadcastNewRoomInfo() throws IOException
	{
		Object[]        obj     = m_rooms.getClientList();
		ByteArrayOutputStream  baos    = new ByteArrayOutputStream();
		WriteStream            w       = new WriteStream(baos);
		
		w.writeByte(obj.length-1); // 대기실을 제외한 방의 갯수.

		for(int i=0; i<obj.length; i++)
		{
			ChatRoom info = (ChatRoom)obj[i];
			// byte, String, byte, String
			byte    roomNo    = info.getNo();
			String  roomTitle = info.getTitle();
			byte    maxUser   = info.getMaxUser();
			String  passwd    = info.getPasswd();
			
			if(roomNo == STANDBY_ROOM)
			{
				continue;
			}
			
			w.writeByte(roomNo);
			w.writeString(roomTitle);
			w.writeByte(maxUser);
			w.writeString(passwd);
		}
		
		
		byte[] ret = baos.toByteArray();
		baos.close(); baos = null;
		
		w.close(); w = null;
		Object[] roomList = m_rooms.getClientList();
		for(int i=0; i<roomList.length; i++)
		{
			ChatRoom room = (ChatRoom)roomList[i];
			Object[] userList = room.getUsrList(); // 방에 있는 모든 유저 브로드캐스팅!
			for(int j=0; j<userList.length; j++)
			{
				ChatUser user = (ChatUser)userList[j];
				
				OutputStream os = user.getUnit().getOutputStream();
				get_chatroom_list(ret, os);
			}
		}
	}
	
	/**
	 * Used only by broadcastNewRoomInfo: writes the full frame header plus a prebuilt body to an
	 * arbitrary stream.
	 */
	private final void get_chatroom_list(byte[] body, OutputStream os) throws IOException
	{
		WriteStream writer = new WriteStream(os);
		
		writer.writeByte(MAJOR_VER);
		writer.writeByte(MINOR_VER);
		writer.writeByte(GET_CHATROOM_LIST);
		writer.write(body, 0, body.length);
		
		writer.flush();
	}
	
	/**
	 * Moves a user from the standby room into roomNo. preRoomNo is the user's number in the
	 * standby room and is the entry that gets removed.
	 */
	private final void chat_login() throws IOException
	{
		String usrId   = m_reader.readString();
		byte   roomNo  = m_reader.readByte(); // 입장시킬 방번호
		byte   preRoomNo = m_reader.readByte(); // 대기실에서의 사용자 번호
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WriteStream            w   = new WriteStream(baos);
		
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(roomNo));
		// A missing room is treated like a refused add, giving usrNo -1 and status 0.
		int usrNo = (room == null) ? -1 : room.addClient(usrId, m_unit);
		
		if(usrNo <= -1)
		{
			w.writeByte(0);
			
		}
		else // 성공했을경우.
		{
			w.writeByte(1);
		}
		
		// Standby removal and the unit updates happen only after a successful add, so a failed
		// join leaves the user in standby.
		if(usrNo > -1)
		{
			ChatRoom standbyRoom = (ChatRoom)m_rooms.getClient(new Integer(STANDBY_ROOM));
			standbyRoom.removeClient(preRoomNo);
			
			m_unit.setId(usrId);
			m_unit.setSerialNum(usrNo);
			m_unit.setRoomNo(roomNo);
		}
		
		// Example: joining room 5 as user 2 sends 1, 2, 5; a refused join sends 0, -1, 5.
		w.writeByte(usrNo);
		w.writeByte(roomNo);
		
		sendFrame(CHAT_LOGIN, baos.toByteArray());
		
		baos.close(); baos = null;
		w.close();    w    = null;
		
		// After the reply, the alarm goes to everyone now in the room, the new user included.
		if(usrNo > -1) alarm_to_user(ALARM_CHATUSER_LOGIN, roomNo, (byte)usrNo, usrId);
	}
	
	/**
	 * The body is a user count, then each user's id and serial, with the serial sent as decimal
	 * text rather than as a byte.
	 */
	private final byte[] getUsrList(byte roomNo) throws IOException
	{
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(roomNo));
		Object[] usrlist = room.getUsrList();
		
		
		ByteArrayOutputStream baos   = new ByteArrayOutputStream();
		WriteStream            w      = new WriteStream(baos);
		

		w.writeByte(usrlist.length);
		
		for(int i=0; i<usrlist.length; i++)
		{
			ChatUser usrInfo = (ChatUser)usrlist[i];
			String id    = usrInfo.getId();
			String no  = String.valueOf(usrInfo.getSerial());
			
			w.writeString(id);
			w.writeString(no);
		}
		byte[] retBody = baos.toByteArray();
		
		baos.close(); baos = null;
		w.close();    w    = null;
		
		return retBody;
	}
	
	private final void get_standby_user_list() throws IOException
	{
		byte[] retBody = getUsrList(STANDBY_ROOM);
		
		sendFrame(GET_STANDBY_USER_LIST, retBody);
	}
	
	private final void get_chatroom_user_list() throws IOException
	{
		byte     roomNo    = m_reader.readByte();

		byte[] retBody = getUsrList(roomNo);
		
		sendFrame(GET_CHATROOM_USER_LIST, retBody);
	}
	
	/**
	 * The message is relayed to every user in the room, the sender included; apart from that
	 * broadcast copy, no reply goes through m_writer.
	 */
	private final void message() throws IOException
	{
		byte           chatroomNo    = m_reader.readByte();
		byte           usrNo         = m_reader.readByte();
		String           usrId         = m_reader.readString();
		String           usrMsg        = m_reader.readString();
		
		broadcast(chatroomNo, usrNo, usrId, usrMsg);
		
		
	}
	
	/**
	 * Each recipient gets a frame with room number, sender number, id and text, written through a
	 * new WriteStream wrapping that recipient's stream.
	 */
	private final void broadcast(byte chatroomNo, byte usrNo, String usrId, String usrMsg)
	                             throws IOException
	{
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(chatroomNo));
		Object[] usrlist = room.getUsrList();
		
		for(int i=0; i<usrlist.length; i++)
		{
			ChatUser usrInfo = (ChatUser)usrlist[i];
			OutputStream os = usrInfo.getUnit().getOutputStream();
			WriteStream w = new WriteStream(os);
			
			w.writeByte(MAJOR_VER);
			w.writeByte(MINOR_VER);
			w.writeByte(SEND_MESSAGE);
			w.writeByte(chatroomNo);
			w.writeByte(usrNo);
			w.writeString(usrId);
			w.writeString(usrMsg);
			w.flush();
		}
	}
	
	/**
	 * Removes the serial stored on the unit from the standby room only, acknowledges with an empty
	 * body, then stops the service.
	 */
	private final void exit_room_user() throws IOException
	{
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(STANDBY_ROOM));
		room.removeClient(m_unit.getSerialNum());
		byte[] retBody = new byte[0];
		sendFrame(EXIT_ROOM_USER, retBody);
		stopService();
	}
	
	
	/**
	 * Reads the inviter's room and id, then the invitee's room, id and number; the invitee id is
	 * skipped and the invitee is found by room and number. The inviter always gets status 1, sent
	 * before the invitation is attempted.
	 */
	private final void invite() throws IOException
	{
		byte inviteRoomNo = m_reader.readByte();
		String inviterId = m_reader.readString();
		
		byte inviteUserRoomNo = m_reader.readByte();
		m_reader.readString(); // 초대받은 사람의 아이디
		
		byte inviteUserNo = m_reader.readByte();
		
		byte[] retBody = new byte[1];
		retBody[0] = 1;
		sendFrame(INVITE, retBody);
		sendInviteMsg(inviteRoomNo, inviterId, inviteUserRoomNo, inviteUserNo);
	}
	
	/**
	 * Sends the trimmed id of the user who declined to every user in the room whose number was
	 * read from the request.
	 */
	private final void reject_invite_message() throws IOException
	{
		byte  inviteUserRoomNo = m_reader.readByte(); // 초대를 거절한 사람. 수신자. ChatRoom넘버
		String inviteUserId = m_reader.readString();  // 초대를 거절한 사람. 수신자. ChatId
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WriteStream ws = new WriteStream(baos);
		ws.writeString(inviteUserId.trim());
		byte[] body = baos.toByteArray();
		ws.close(); baos.close(); ws = null; baos = null;
		
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(inviteUserRoomNo));
		Object[] list = room.getUsrList();
		
		for(int i=0; i<list.length; i++)
		{
			ChatUser user = (ChatUser)list[i];
			OutputStream os = user.getUnit().getOutputStream();
			sendFrame(REJECT_INVITE_MESSAGE, body, os);
		}
		
	}
	
	/**
	 * Returns false without sending when the invitee is no longer in that room. Otherwise the
	 * invitee's own stream receives room number, inviter id, room title, invitee room and invitee
	 * number.
	 */
	private final boolean sendInviteMsg(byte inviteRoomNo, String inviterId, byte inviteUserRoomNo, byte inviteUserNo)
	                            throws IOException
	{
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(inviteRoomNo));
		String inviteRoomTitle = room.getTitle();
		
		ChatRoom sbRoom = (ChatRoom)m_rooms.getClient(new Integer(inviteUserRoomNo));
		ChatUser user = sbRoom.getUser(inviteUserNo);
		if(user == null) return false; // 초대받은 사람이 이미 나간 경우.
		
		OutputStream os = user.getUnit().getOutputStream();
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WriteStream w = new WriteStream(baos);
		w.writeByte(inviteRoomNo); //초대한 사람의 방번호
		w.writeString(inviterId); //초대한 사람의 아이디
		w.writeString(inviteRoomTitle); //초대한사람의 방이름
		w.writeByte(inviteUserRoomNo); //초대받은사람의 방번호
		w.writeByte(inviteUserNo); //초대받은사람의 아이디번호
		sendFrame(INVITE_MESSAGE, baos.toByteArray(), os);
		baos.close(); baos = null;
		w.close(); w = null;
		
		return true;
	}
	
	/**
	 * Removes the user from roomNo, deletes the room and frees its number once it is empty, and
	 * rebroadcasts the room list. It then re-adds the user to standby and replies with status 1
	 * and the new standby number.
	 */
	private final void chat_logout() throws IOException
	{
		byte           roomNo = m_reader.readByte();
		byte           userNo = m_reader.readByte();
		String           userId = m_reader.readString();
		
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(roomNo));
		boolean ret = room.removeClient(userNo);
		
		// Room deletion comes before broadcastNewRoomInfo, so the list everyone receives no longer
		// contains the empty room.
		if(room.getUsrList().length <= 0)
		{
			boolean r = m_rooms.removeClient(new Integer(roomNo));
			m_rooms.freeUniqueId(roomNo);
			System.out.println("방번호 " + roomNo + " 삭제결과 =" + r);
		}
		
		ByteArrayOutputStream baos = null;
		WriteStream w = null;
		
		broadcastNewRoomInfo();
		
		Object[] dbg = m_rooms.getClientList();
		for(int i=0; i<dbg.length; i++)
		{
			ChatRoom r = (ChatRoom)dbg[i];
			System.out.println("남은 방의 정보 =" + r.getTitle() + ", " + r.getNo());
		}
		
		System.out.println("chat_logout()." +
		                   "방 =" + roomNo + " 유저=" +userNo + "  userId=" + userId + " 결과=" + ret);
		
		room = (ChatRoom)m_rooms.getClient(new Integer(STANDBY_ROOM));
		int newUserNo = room.addClient(userId, m_unit);
		
		m_unit.setRoomNo(STANDBY_ROOM);
		m_unit.setSerialNum(newUserNo);
		
		baos = new ByteArrayOutputStream();
		w = new WriteStream(baos);
		w.writeByte(1);
		w.writeByte(newUserNo);
		
		sendFrame(CHAT_LOGOUT, baos.toByteArray());
		baos.close(); baos = null;
		w.close();    w    = null;
		
		// The alarm uses the old room number; when that room was just removed, alarm_to_user finds
		// nothing and returns false.
		alarm_to_user(CHATUSER_LOGOUT, roomNo, userNo, userId);
	}
	
	/**
	 * Returns false when the room is absent; otherwise it sends the user number and id to every
	 * member under the given service code.
	 */
	private final boolean alarm_to_user(byte service, byte roomNo, byte userNo, String userId)
	                                 throws IOException
	{
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(roomNo));
		if(room == null)
		{
			return false;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WriteStream w = new WriteStream( baos);
		w.writeByte(userNo);
		w.writeString(userId);
		byte[] retBody = baos.toByteArray();
		baos.close(); baos = null;
		w.close(); w = null;
		
		Object[] users = room.getUsrList();
		for(int i=0; i<users.length; i++)
		{
			ChatUser user = (ChatUser)users[i];
			OutputStream os = user.getUnit().getOutputStream();
			sendFrame(service, retBody, os);
		}
		
		return true;
	}
	
	/**
	 * Removes the room and frees its number without touching its users and without sending a reply
	 * frame.
	 */
	private final void destroy_chatroom() throws IOException
	{
		byte roomNo = m_reader.readByte();
		if(roomNo != STANDBY_ROOM) // 대기실은 삭제할 수 없음.
		{
			m_rooms.removeClient(new Integer(roomNo));
			m_rooms.freeUniqueId(roomNo);
		}
	}
	
	private final void shutdown()
	{
		// Ends the whole JVM with status 1.
		System.exit(1);
	}
	
	private final Unit getUnit()
	{
		return m_unit;
	}
	
	private final InputStream getInputStream()
	{
		return getUnit().getInputStream();
	}
	
	private final OutputStream getOutputStream()
	{
		return getUnit().getOutputStream();
	}
	
	private boolean isAlive()
	{
		return m_unit.isAlive();
	}
	
	/**
	 * Logs the unit out before stopping it. It is called from send() on errors or a dead unit,
	 * from exit_room_user and from addToStandbyRoom.
	 */
	public void stopService()
	{
		m_unit.clientLogout();
		m_unit.stopService();
		log("stopService()");
	}
	
	private final void log(String log)
	{
		System.out.println("UnitSender." + log.trim());
	}
	
	/**
	 * Writes to this client's stream through m_writer, which the constructor and each send() set
	 * before any handler runs.
	 */
	private final void sendFrame(byte service, byte[] body) throws IOException
	{
		m_writer.writeByte(MAJOR_VER);
		m_writer.writeByte(MINOR_VER);
		m_writer.writeByte(service);
		m_writer.write(body, 0, body.length);
		m_writer.flush();
	}
	
	/**
	 * Same frame layout as the two-argument form, but written to another user's stream through a
	 * fresh wrapper.
	 */
	private final void sendFrame(byte service, byte[] body, OutputStream os) throws IOException
	{
		WriteStream w = new WriteStream(os);
		w.writeByte(MAJOR_VER);
		w.writeByte(MINOR_VER);
		w.writeByte(service);
		w.write(body, 0, body.length);
		w.flush();
	}
	
}
