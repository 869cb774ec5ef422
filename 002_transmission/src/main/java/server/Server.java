package server;

import java.util.ArrayList;

import network.NetworkInterface;
import network.NetworkStarter;
import network.UserContainer;
import network.UserInterface;

public class Server extends NetworkStarter implements ServerInterface {
	private short m_maxRoom 			= 99;
	/**
	 * Kept if tcp_port is missing or not an integer, because parseInt then throws and the
	 * exception is caught.
	 */
	private int m_serverPort 			= 40000;
	private NetworkInterface m_starter 	= null;
	private UserInterface m_rooms 		= null;
	private ServerInterface m_serverService = null;
	
	/**
	 * Chatting Server 생성자.
	 */
	public Server() {		
		try {
			m_serverPort = Integer.parseInt(System.getProperty("tcp_port"));
		} catch (Exception e) {
			System.out.println("Server Port Error !");
		}
			
		m_starter = this;
		m_serverService = this;
		// Room capacity comes from m_maxRoom (99).
		m_rooms = new UserContainer(m_maxRoom);			
		
		// The standby room must exist before the network starts, so the first accepted clients can
		// already be placed in room 99.
		if (!createStandbyRoom()) {
			System.out.println("Standby Chatting Room fail !");
			System.exit(-1);
		}
		
		byte startupRet = m_starter.startNwService(m_serverPort);
		System.out.println("Server Startup Result >> " + startupRet);
		if (startupRet != START_OK) {
			System.exit(-1);
		}
		System.out.println("########## CHATTING SERVER STARTUP OK ##########");	
	}
	
	/**
	 * 대기실 생성.
	 * @return 대기실 생성 결과
	 */
	private final boolean createStandbyRoom() {
		Integer nRoomId 	= new Integer(ProtocolInterface.STANDBY_ROOM);
		ChatRoom standbyRoom = new ChatRoom(ProtocolInterface.STANDBY_ROOM_TITLE, nRoomId.byteValue(), ProtocolInterface.MAX_STANDBY_ROOM_USER, "");
		// The Integer key equals the byte room number, because Unit.clientLogout looks rooms up
		// with new Integer(m_roomNo).
		return m_rooms.addClient(nRoomId, standbyRoom);
	}
	
	/**
	 * client socket을 accept하여 Communication Interface를 시작한다.
	 */
	public void run() {
		try {
			while(m_isAlive) {
				// The inner catch keeps the loop accepting after a failed accept or setup. Only an
				// exception that escapes it ends the loop.
				try {
					if (m_serverSoc == null) break;
					m_soc = m_serverSoc.accept();							//client socket accept.
					Unit unit = new Unit(m_soc, m_starter, m_rooms, m_serverService);	//네트워크 전송 단위 생성. 
					// A unit whose streams could not be opened is never queued, so no reader
					// thread polls it.
					if (unit.startService())								//네트워크 전송 단위 작동 시작.
						m_starter.receiveFrame(unit);						//전송 단위 Reader Thread에서 작업할 수 있도록 대기열 등록.
				}
				catch (Exception ioe) { 										//Accept 도중에 에러가 발생한 경우.
					System.out.println("Server.run().ioe =" + ioe.toString());	
				}
			}
		}
		catch (Exception e) {
			System.out.println("Server.run().e =" + e.toString());
		}
		
		System.out.println("SYSTEM DOWNED !!!");
		// Reached on every exit from the loop, so the network service is always stopped afterward.
		m_starter.stopNwService();
	}	
	
	/**
	 * 네트워크 전송 단위에서 데이터를 Client로부터 읽어오는
	 * 별도의 Thread가 작업을 시작하기 전에 호출된다.
	 * @param request 네트워크 전송 단위.
	 * @return request를 리턴
	 */
	public Object processReadRequest(Object request) {
		Unit unit = (Unit)request;
		// receive() either requeues this unit for reading or hands it to a sender. It does not
		// return data.
		unit.receive();
		return unit;
	}
	
	/**
	 * Shutdown된 Network로부터 미처 처리하지 못했거나
	 * 처리 중이던 전송 단위 객채들이 담겨 있다.
	 * @param buff 네트워크 전송 단위 리스트
	 * @return true 
	 */
	public boolean procExtraReadJobToFinishing(ArrayList buff) {
		//Network 상의 하나 이상의 미처 처리하지 못한 전송 단위들.
		System.out.println("NetworkTest.procExtraReadJobToFinishing().extra job size=" + buff.size());
		//처리 결과 리턴.
		return true;
	}	
	
	/**
	 * 네트워크 전송단위의 데이터를 Client에 보내기 직전에 호출된다.
	 * @param request 네트워크 전송 단위
	 * @return null을 리턴
	 */
	public Object processWriteRequest(Object request) {
		// A null request is skipped, and null is always returned.
		if (request != null) {
			UnitSender unit = (UnitSender)request;
			unit.send();
		}
		return null;
	}
	
	/**
	 * Shutdown된 Network로부터 미처 처리하지 못했거나
	 * 처리 중이던 전송 단위 객채들이 담겨 있다.
	 * @param buff 네트워크 전송 단위 리스트
	 * @return true 
	 */	
	public boolean procExtraWriteJobToFinishing(ArrayList buff) {
		//Network 상의 하나 이상의 미처 처리하지 못한 전송 단위들.
		System.out.println("NetworkTest.procExtraWriteJobToFinishing().extra job size=" + buff.size());
		//처리 결과 리턴.
		return true;
	}

	/**
	 * 현재 Rooms 정보 리턴. 
	 * @return Rooms
	 */
	public UserInterface getRooms() {
		return m_rooms;
	}
	
	public static void main(String[] args) {
		System.setProperty("reader.thread.min", "1");
		System.setProperty("reader.thread.max", "2");
		System.setProperty("writer.thread.min", "1");
		System.setProperty("writer.thread.max", "2");
		System.setProperty("tcp_port", "20000");
		new Server();
	}
}
