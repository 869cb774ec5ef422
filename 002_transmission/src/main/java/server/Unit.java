package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;

import network.NetworkInterface;
import network.UserInterface;

import transmission.exception.IllegalMajorVersionException;

public class Unit implements UnitInterface {
	private int m_serialNumber 					= -1;
	private String m_id 						= null;
	private byte m_roomNo 						= -1;
	/**
	 * receive() checks this before polling and again after it, so a unit stopped during the poll
	 * does no further work.
	 */
	private boolean m_isAlive 					= true;
	private ServerInterface m_serverService 	= null;
	private NetworkInterface m_netService 		= null;
	private UserInterface m_rooms 				= null;
	private Socket m_soc 						= null;
	private InputStream m_in 					= null;
	private OutputStream m_out 					= null;	
	
	/**
	 * Unit 생성자
	 */
	private Unit() {}
	
	/**
	 * Unit 생성자
	 * @param soc accept된 Socket
	 * @param netService NetworkStarter
	 * @param rooms Chatting 방리스트
	 * @param serverService ServerInterface
	 */
	public Unit(Socket soc, NetworkInterface netService, UserInterface rooms, ServerInterface serverService) {
		m_soc = soc;
		m_netService = netService;
		m_rooms = rooms;
		m_serverService = serverService;
	}
	
	/**
	 * Serial Number 설정
	 * @param serial Serial Number
	 */
	public void setSerialNum(int serial) {
		this.m_serialNumber = serial;
	}
		
	/**
	 * Serial Number 반환
	 * @return Serial Number
	 */
	public int getSerialNum() {
		return m_serialNumber;
	}
		
	/**
	 * Id 반환
	 * @return Id
	 */
	public String getId() {
		return m_id;
	}
	
	/**
	 * Id 설정
	 * @param id Id
	 */
	public void setId(String id) {
		this.m_id = id;
	}
	
	/**
	 * Room No, 설정
	 * @param no Room No
	 */
	public void setRoomNo(byte no) {
		this.m_roomNo = no;
	}
	
	/**
	 * Room No 반환
	 * @return Room No
	 */
	public byte getRoomNo() {
		return m_roomNo;
	}	
	
	/**
	 * Unit Activation
	 * @return 작동 결과
	 */
	public final boolean startService() {
		m_isAlive = true;
		
		try {
			m_in = m_soc.getInputStream();
			m_out = m_soc.getOutputStream();
			return true;
		}
		catch (IOException e) {
			// Stops the unit: it is marked dead, so receive() returns false at once, and its socket
			// is closed.
			stopService();
			return false;
		}
	}
	
	/**
	 * Unit Alive
	 * @return Unit Alive Status
	 */
	public final boolean isAlive() {
		return m_isAlive;
	}		
	
	/**
	 * 네트워크 전송단위의 Socket으로 부터 Server요청을 알리는
	 * Major Version을 읽어드린다.
	 * @return 처리 결과
	 */
	public boolean receive() {
		if (!isAlive()) return false;
		byte available = 0;
		
		try { 
			//현재 접수되어 있는 Message가 없는 지 Polling 한다.
			//Timeout은 5ms로 한다.
			m_soc.setSoTimeout(5);								//Polling Timeout 설정.	
			available = new DataInputStream(getInputStream()).readByte();	//Polling.
		}
		catch (InterruptedIOException iter) {					//Polling 후 Timeout으로 인해 발생한 예외처리. 
			// A timeout and a received zero byte both end up as 0 and take the same requeue path.
			available = 0;										//읽혀진 Byte 값은 없음.
		}
		catch (IOException ioe) {
			// EOF or any other read failure removes the user from its room and closes the socket.
			clientLogout();
			stopService();
			return false;
		}
		
		if (!isAlive()) return false; 							//polling중, 예외 발생으로 인해 Thrad stop...				
		try {
			// Blocking reads are restored so later reads on this socket do not time out after 5
			// ms.
			m_soc.setSoTimeout(0);							//Polling Timeout을 기본으로 돌린다.(Block 방식)
			
			if (available == ProtocolInterface.MAJOR_VER) {
				//Major Ver 전송을 자신의 Reader Thread가 아닌
				//별도의 Sender Thread를 이용한다.
				//해서 Sender Thread가 작업을 시작.
				UnitSender unitSender = new UnitSender(this, available);
				// The request is handled on a sender thread, not this reader thread.
				m_netService.sendFrame(unitSender);
				available = 0;
				return true;
			}
			else if (available == 0) {
				//Major Ver 전송을 자신의 Reader Thread를 이용한다.
				//해서 그대로 Reader Thread가 작업을 시작.
				available = 0;
				// With no data, the unit goes back on the reader queue to be polled again.
				m_netService.receiveFrame(this);
				return true;
			}
			else {
				// Any other first byte drops the connection through the catch below.
				throw new IllegalMajorVersionException("MajorVer=" + available);
			}
		}
	    catch (Exception ioe) {
	        System.out.println("Unit.IOException.ioe=" + ioe.toString());
	        stopService();
	        clientLogout();
	        return false;
	    }			
	}
	
	/**
	 * Client가 자발적으로 Logout하거나, Logout과 같은 상황을 연출한 경우.
	 * Server로써의 역할을 할 경우의 처리
	 */
	protected final void clientLogout() {
		// Rooms are keyed by Integer room number. If no room matches, nothing is removed.
		ChatRoom room = (ChatRoom)m_rooms.getClient(new Integer(m_roomNo));
		if (room != null) {
			System.out.println("clientLogout()  방번호=" + m_roomNo + ", " + m_serialNumber + "  " + room.getUser(m_serialNumber) + " 아이디=" + m_id);
			room.removeClient(m_serialNumber);
		}
	}		
	
	/**
	 * Unit DeActivation
	 * @return DeActivation 결과
	 */
	public boolean stopService() {
		// A repeat call returns true without touching the socket.
		if (!m_isAlive) return true;
		
		m_isAlive = false;
		
		try {
			m_soc.setSoTimeout(0);
			if (m_soc != null) m_soc.close();
			if (m_in != null) m_in.close();
			if (m_out != null) m_out.close();
			m_soc = null;
			m_in = null;
			m_out = null;
		}
		catch (Exception e) {			
		}
		
		System.out.println("Unit.stopService() called !");
		return !m_isAlive;
	}
	
	/**
	 * 네트워크 전송단위의 InputStream 반환.
	 * @return InputStream
	 */
	public final InputStream getInputStream() {
		return m_in;
	}
	
	/**
	 * 네트워크 전송단위의 OutputStream 반환.
	 * @return OutputStream
	 */	
	public final OutputStream getOutputStream() {
		return m_out;
	}
	
	/**
	 * Serial Number를 포함한 전송단위에 해당하는 Network Interface 반환.
	 * @return Network Interface
	 */
	public final NetworkInterface getNetworkInterface() {
		return m_netService;
	}
	
	/**
	 * Chatting 방 List 반환.
	 * @return Chatting 방 List
	 */	
	public final UserInterface getRooms() {
		return m_rooms;
	}
	
	/**
	 * ServerInterface 반환.
	 * @return ServerInterface
	 */
	public final ServerInterface getServerInterface() {
		return m_serverService;
	}
}
