package network;

public class TestClientGroup{
	/**
	 * @param addr 서버 접속 주소
	 * @param num 생성할 테스트 클라이언트 수
	 * @param sleep 클라이언트별 전송 간격(msec)
	 */
	public TestClientGroup(String addr, int num, int sleep) {
		for(int i=0; i < num; i++){
			// Each client starts its own thread in its constructor with an empty id. The
			// one-second pause staggers the connections.
			new TestClient(addr, "", sleep);
			System.out.println(i + "th startup completed !");
			
			try{
				Thread.sleep(1000);
			}catch(Exception e){}
		}
	}

	public static void main(String[] args) {
		String addr = args[0];
		// All three arguments are required: address, client count and send interval in ms.
		int num = Integer.parseInt(args[1]);
		int sleep = Integer.parseInt(args[2]);
		new TestClientGroup(addr, num, sleep);
	}
}
