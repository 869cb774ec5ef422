package server;

public class ChatUser {
	private String m_id 	= null;
	/**
	 * Stays -1 until ChatRoom.addClient assigns a serial.
	 */
	private int m_serial 	= -1;
	/**
	 * May be null, as in ChatRoom's test main.
	 */
	private Unit m_unit		= null;
	
	/**
	 * ChatUser 생성자.  
	 */
	private ChatUser() { 
	}
	
	/**
	 * ChatUser 생성자
	 * @param id ChatUser Id
	 */
	public ChatUser(String id) {
		m_id = id;
	}
	
	/**
	 * Serial Number를 포함한 전송단위 저장. 
	 * @param unit 전송단위
	 */
	public final void setUnit(Unit unit) { 
		m_unit = unit;
	}
	
	/**
	 * Serial Number를 포함한 전송단위 반환. 
	 * @return 전송단위
	 */
	public final Unit getUnit() { 
		return m_unit;
	}

	/**
	 * ChatUser의 Serial Number를 반환. 
	 * @return ChatUser의 Serial Number
	 */
	public final int getSerial() {
		return m_serial;
	}
	
	/**
	 * ChatUser의 Serial Number 설정.
	 * @param serial ChatUser의 Serial Number 
	 */
	public final void setSerial(int serial) {
		m_serial = serial;
	}
	
	/**
	 * ChatUser Id를 문자열 형태로 반환.
	 * @return 반환 ChatUser Id
	 */
	public final String getId() { 
		return m_id;
	}	
}
