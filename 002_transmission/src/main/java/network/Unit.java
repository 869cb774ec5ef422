package network;

/**
 * 접속한 클라이언트 하나를 담당하는 네트워크 전송 단위 인터페이스
 */
public interface Unit {
	/**
	 * 유닛 식별번호를 설정한다.
	 * @param serial UserContainer가 부여한 식별번호
	 */
	public void setSerial(int serial);

	/**
	 * 유닛을 작동시킨다.
	 * @return 소켓 스트림을 얻었는지 여부
	 */
	public boolean startService();

	/**
	 * 수신 작업 큐에서 호출되어 클라이언트가 보낸 Frame을 읽는다.
	 * @return 처리 결과
	 */
	public boolean receive();
}
