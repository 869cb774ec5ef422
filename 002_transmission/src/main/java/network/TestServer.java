package network;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 네트워크 테스트 위한 서버 클래스
 */
public class TestServer extends NetworkStarter{
	int m_serverPort = 20000;
    int maxTestServerUser = 10; // 테스트용 최대 접속자수 제한
	NetworkInterface m_starter = null;
    UserInterface m_users = null;
    
    /**
     * 서버 실행을 위한 생성자
     */
    public TestServer(){
    	m_starter = this;

    	// With maxTestServerUser 10, UserContainer issues ids 1..10. The eleventh simultaneous
    	// client gets -1. The container exists before the accept thread starts.
    	m_users = new UserContainer(maxTestServerUser);

    	System.out.println("Server Startup Result >> " + m_starter.startNwService(m_serverPort));
    }
    
	/**
 	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run(){
        // The loop ends when m_isAlive turns false or m_serverSoc is null. Any exception,
        // including accept() failing after the socket closes, is printed and the loop checks
        // m_isAlive again.
        while(m_isAlive){
			try{
                if(m_serverSoc != null){
					// 클라이언트의 접속요청에 따른 클라이언트들의 서비스 스레드화 및 관련 리소스 생성/할당작업 처리
					m_soc = m_serverSoc.accept();
					
					// 접속한 유닛에 단위식별번호를 부여함.
					int unitSerialID = m_users.getUniqueId();
					Unit unit = new UnitReceiver(m_soc, m_starter, m_users);
					// Once all ids are in use, getUniqueId returns -1 and the unit is given that
					// value.
					unit.setSerial(unitSerialID);

					// 서비스 시작에 성공한 유닛을 등록하고 수신 처리에 넘긴다.
	                if(unit.startService()){
	    		        // Only units whose startService succeeded are registered and queued for
	    		        // reading. The result of addClient is not checked before queuing.
	    		        m_users.addClient(new Integer(unitSerialID), unit);
	    		        m_starter.receiveFrame(unit);
	                }
					
					// 접속 서버 상태 디버깅(접속자수 측정 위해)
					System.out.println("CLIENT ENTERED !!! 몇명? =" + m_users.getNumberOfUser());
                }else{
                    break;
                }
			}catch(Exception e){
				System.out.println("NetworkTest.run().e =" + e.toString());
				continue;
			}
		}
        
        System.out.println("SYSTEM DOWNED !!!");
        // stopNwService is called from this accept thread itself once the loop ends.
        m_starter.stopNwService();
	}
	
	/**
	 * @see network.NetworkStarter#processReadRequest(java.lang.Object)
	 */
	public Object processReadRequest(Object request){
		// Read requests must be the Unit objects queued in run(); any other type throws
		// ClassCastException.
		Unit unit = (Unit)request;
		unit.receive();
		return unit;
	}
	
	/**
	 * @see network.NetworkStarter#procExtraReadJobToFinishing(java.util.ArrayList)
	 */
	public boolean procExtraReadJobToFinishing(ArrayList buff) {
		System.out.println("NetworkTest.procExtraReadJobToFinishing().extra job size=" + buff.size());
		
		// 처리 못한 객체 핸들링 구현.
		for(int i=0; i < buff.size(); i++){
			System.out.println("procExtraReadJobToFinishing=>" + buff.get(i));
		}

		return false;
	}
	
	/**
	 * @see network.NetworkStarter#processWriteRequest(java.lang.Object)
	 */
	public Object processWriteRequest(Object request){
		// Write requests must be UnitSender objects, otherwise a ClassCastException is thrown.
		UnitSender sender = (UnitSender)request;
		sender.send();
		return null;
	}
	
	/**
	 * @see network.NetworkStarter#procExtraWriteJobToFinishing(java.util.ArrayList)
	 */
	public boolean procExtraWriteJobToFinishing(ArrayList buff) {
		System.out.println("NetworkTest.procExtraWriteJobToFinishing().extra job size=" + buff.size());
		
		// 처리 못한 객체 핸들링 구현.
		for(int i=0; i < buff.size(); i++){
			System.out.println("procExtraWriteJobToFinishing >>" + buff.get(i));
		}

		return true;
	}
	
	public static void main(String[] args) {
		Properties props = System.getProperties();
		String r_min = props.getProperty("reader.min", "1");
		String r_max = props.getProperty("reader.max", "2");
		String w_min = props.getProperty("writer.min", "1");
		String w_max = props.getProperty("writer.max", "2");
		
		// The reader.* and writer.* values (defaults 1 and 2) are copied to the reader.thread.*
		// and writer.thread.* keys before the server and its queues are created.
		System.setProperty("reader.thread.min", r_min);
		System.setProperty("reader.thread.max", r_max);
		System.setProperty("writer.thread.min", w_min);
		System.setProperty("writer.thread.max", w_max);

		new TestServer();
	}
}
