package network;

/**
 * 클라이언트에 대해 각 유닛이 전송할 수 있는 메세지 객체 인터페이스를 정의한다.
 * 각 유닛은 데이타를 전달할수도 있지만 클라이언트들이 처리해야 할 데이타 외에 시스템 성격을 갖는 메세지 전달을 담당한다.
 * 예를들면, 클라이언트의 접속 대기상태, 정상처리결과들이며 이들은 모두 해당 클라이언트만
 * 인식하면 된다.
 *
 */
public interface MessageInterface {
	/**
	 * 알수 없는 오류 발생 코드상수
	 */
	public static final byte ERR_UNKNOWN = 0;
	/**
	 * 정상 상태 코드 상수
	 */
	public static final byte OK = 1;
	/**
	 * 클라이언트 요청 대기상태 코드 상수(리소스 부족 등으로 서비스중 일시적으로 클라이언트 입장을 불허하는 경우)
	 */
	public static final byte ERR_SERVER_BUSY = 2;

}
