package transmission;

/**
 * 프로토콜 상수 ??
 * 
 */
public interface ProtocolInterface {

	// Log In
	public static final byte LOGIN_OK = 1;
	/**
	 * Failure codes are 0 and success codes are 1. Every code must stay within byte range.
	 */
	public static final byte LOGIN_FAIL = 0;
	// Connect
	public static final byte CONNECT_OK = 1;
	public static final byte CONNECT_FAIL = 0;

	// /////////////////////////////////
	// Middle Service
	// /////////////////////////////////
	public static final byte SYSTEM_PING = 1; // 정상 동작 확인용

	/**
	 * Middle service codes run from 1 to 6.
	 */
	public static final byte FIND_CLIENT = 2; // contact manager에 대한 요청

	public static final byte CLIENT_MESSAGE = 3; // 클라이언트 사이에 직접적인 통신
	public static final byte GM_MESSAGE = 4; // 그룹메시지에 대한 요청(소그룹
												// broadcast)

	public static final byte REQUEST_SVR_INFO = 5; // 최상위 서버가 있는 그룹
													// 최상위 서버 정보와 반환

	public static final byte SHUTDOWN = 6; // 서버를 종료.

	// /////////////////////////////////
	// ServerService
	// /////////////////////////////////
	public static final byte GK_LOGIN = 10;
	/**
	 * Server service codes start at 10, leaving a gap after the middle service codes.
	 */
	public static final byte GK_LOGOUT = 11;
	public static final byte MS_LOGIN = 12;
	public static final byte MS_LOGOUT = 13;
	public static final byte CLIENT_CONNECT = 14;
	public static final byte CLIENT_LOGIN = 15;
	public static final byte CLIENT_LOGOUT = 16;

	/**
	 * Values are unique within each group, so codes can be compared directly.
	 */
	public static final byte GK_SEND_CONUSER = 20;
	public static final byte MS_SEND_CONUSER = 21;

	public static final byte REQUEST_TOP_GK_LIST = 22;
	public static final byte REQUEST_TOP_MS_LIST = 23;
	public static final byte REQUEST_GK_LIST = 24;
	public static final byte REQUEST_MS_LIST = 25;
}
