package network;

/**
 * 네트워크 관리 클라이언트 처리용의 클라이언트가 사용할 수 있는 기본 기능을 정의한다.
 * 해당 인터페이스를 구현한 객체는 자신이 우선 서버로 활동하게 되어 클라이언트를 리스닝한다.
 * 
 * 이 인터페이스는 접속한 클라이언트에 대한 Frame의 송신/수신 처리 메소드를 포함하고 있다.
 * 
 *
 */
public interface NetworkInterface {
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

	/**
	 * 접속한 클라이언트유닛의 데이터 수신 작업을 위해 NW Task쪽에 해당하는 클라이언트의
	 * 핸들러를(대부분 Frame관련 작업을 수행) 추가함으로써 자신에게도 Frame수신처리를 하게함으로
	 * 클라이언트에서 보낸 Frame을 읽게 한다.
	 * @param reader 수신리스너
     * @return 수신리스너등록 성공유무값
	 */
	public boolean receiveFrame(Object reader);

	
	/**
	 * 클라이언트에게 Frame전송 작업을 실시한다.
	 * @param frame 송신할 작업 객체
	 * @return 송신리스너등록 성공유무값
	 */
	public boolean sendFrame(Object frame);
}
