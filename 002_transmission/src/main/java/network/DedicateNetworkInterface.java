package network;

/**
 * 네트워크 관리 단일 클라이언트 처리용의 클라이언트가 사용할 수 있는 기본 기능을 정의한다.
 * 해당 인터페이스를 구현한 객체는 단일 클라이언트만을 처리하기 위한 서버로 활동하게 된다.
 * 네트워크 송수신 처리가 추가되어 있지 않은 기본 네트워크 시작/종료를 담당한다.
 *
 */
public interface DedicateNetworkInterface {
	/**
	 * 알수 없는 오류 발생 코드상수
	 */
	public static final byte ERR_UNKNOWN = 0;
	/**
	 * 네트워크 시작 정상 처리 코드상수
	 */
	public static final byte START_OK = 1;
	/**
	 * 네트워크 종료 정상 처리 코드상수
	 */
	public static final byte STOP_OK = 1;
	/**
	 * 이미 서버가 시작되어 서버포트를 할당하지 못함,코드상수
	 */
	public static final byte ERR_SERVER_ALREADY_STARTUP = 2;
	
	/**
	 * 네트워크 서비스를 시작한다.
	 * @param serverPort 리스닝 포트번호
     * @return 시작서비스 결과값
	 */
	public byte startNwService(int serverPort);
	
	/**
	 * 네트워크 서비스를 종료한다.
	 * @return 종료서비스 성공유무값
	 */
	public byte stopNwService();
	
	/**
	 * 코드 상수에 대한 설명문을 반환한다.
	 * @param num 코드 상수
	 * @return 코드 설명문
	 */
	public String getReporter(byte num);
}
