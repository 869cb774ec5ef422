package server;

import network.UserContainer;
import network.UserInterface;

public class ChatRoom {
	private String m_title 		= null;
	private byte m_no 				= -1;
	private UserInterface m_users 	= null;
	private int m_maxClient 		= -1;
	private String m_passwd 		= "";
	
	/**
	 * ChatRoom 생성자. 
	 */
	private ChatRoom() {
		
	}
	
	/**
	 * ChatRoom 생성자.
	 * @param roomTitle Chatting 방제
	 * @param roomNo Chatting 방번호(방번호 중복 방지를 위함)
	 * @param maxCha Chatting 방에 접속가능한 최대인원
	 * @param passwd Chatting 방 비밀번호(추후 입장시 비교를 위함).
	 */
	public ChatRoom(String roomTitle, byte roomNo, int maxCha, String passwd) {
		m_title 	= roomTitle;
		m_no 		= roomNo;
		m_passwd 	= passwd;
		// Container capacity is the requested maximum: 9 users gives 9 serials, 1 to 9.
		m_maxClient = maxCha;
		m_users 	= new UserContainer(m_maxClient);
	}
	
	/**
	 * Chatting 방에 User를 추가한다.
	 * 또한, 그 user의 Serial Number를 반환한다.
	 * @param id User Id
	 * @param unit Chatting User의 네트워크 단위에 해당하는 소켓 저장. 
	 * @return 추가된 User의 Serial Number, 추가 실패 시 -1
	 */
	public final int addClient(String id, Unit unit) {
		// The serial is taken before the user is built so the stored ChatUser already carries it.
		int serial 		= m_users.getUniqueId();
		if (serial == -1) return -1;
		ChatUser usrInfo = new ChatUser(id);
		usrInfo.setSerial(serial);
		usrInfo.setUnit(unit);
		
		// The key is the serial, which removeClient and getUser look up again.
		boolean ret = m_users.addClient(new Integer(serial), usrInfo);
		// A rejected add reports -1, the same value the serial fields use for unassigned.
		if (ret) return serial;
		else return -1;
	}
	
	/**
	 * Chatting 방에서 User를 제거.
	 * Chatting 방에서 해당 User가 사용하던 Serial Number를 반환한다.
	 * @param serial 제거하고자 하는 Chatting User의 앞서 발급한 Serial Number.
	 * @return 제거 결과
	 */
	public final boolean removeClient(int serial) {
		boolean ret = m_users.removeClient(new Integer(serial));
		// The serial goes back to the container even when removal returned false.
		m_users.freeUniqueId(serial);
		return ret;
	}
	
	/**
	 * Chatting 방의 User정보를 반환.
	 * @param serial Chatting User의 Serial Number
	 * @return Serial Number에 해당하는 Chatting User
	 */
	public final ChatUser getUser(int serial) {
		// Negative serials, including the unassigned -1, return null without a lookup.
		if (serial	<= -1) return null;
		Object obj 	= m_users.getClient(new Integer(serial));
		if (obj 	!= null) return (ChatUser)obj;
		else return null;
	}
	
	/**
	 * Chatting 방제를 문자열 형태로 반환한다.
	 * @return 반환 Chatting 방제
	 */
	public final String getTitle() {
		return m_title;
	}
	
	/**
	 * Chatting 방에 접속해 있는 User List 반환. 
	 * @return 접속해 있는 User List
	 */
	public final Object[] getUsrList() {
		return m_users.getClientList();
	}
	
	/**
	 * Chatting 방 번호 반환. 
	 * @return Chatting 방 번호
	 */
	public final byte getNo() {
		return m_no;
	}
	
	/**
	 * Chatting 방 비밀번호.
	 * @return Room 비밀번호.
	 */
	public final String getPasswd() {
		return m_passwd;
	}
	
	/**
	 * Chatting 방 접속자 최대인원. 
	 * @return Chatting 방 접속자 최대인원.
	 */
	public final byte getMaxUser() {
		return (byte)m_maxClient;
	}
	
	/**
	 * Chatting 방 테스트용 main function
	 * @param args the arguments parameter
	 */
	public static void main(String[] args) {
		ChatRoom chatRoom1 = new ChatRoom(ProtocolInterface.STANDBY_ROOM_TITLE, ProtocolInterface.STANDBY_ROOM, ProtocolInterface.MAX_STANDBY_ROOM_USER, "123");
		// A null unit is passed because this check never sends anything.
		int ret = chatRoom1.addClient("user1@mail.example", null);
		System.out.println("After Add : Result = " + ret + ", " + chatRoom1.getTitle() + ", " + chatRoom1.getNo());
		ChatUser usrInfo = chatRoom1.getUser(1);
		if (usrInfo != null)
			System.out.println("Usr Info : " + usrInfo.getId() + ", " + usrInfo.getSerial());
		else System.out.println("Input Parameter Wrong ! So cannot found chat user !");
	}	
}
