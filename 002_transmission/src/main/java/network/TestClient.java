package network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Properties;

import transmission.Frame;
import transmission.io.FrameReader;

/**
 * 테스트용 네트워크 Client class
 */
public class TestClient extends Thread{
	/**
	 * 테스트 프레임 전송 간격(msec)
	 */
	int sendTime = 60000;
	/**
	 * 서버 접속 주소(IP)
	 */
	String m_serverAddr = "127.0.0.1";
	/**
	 * 서버 접속 포트번호
	 */
	int m_serverPort = 20000;
    /**
     * 서버와 연결된 소켓 객체
     */
    Socket m_soc = null;
    /**
	 * 서버와의 소켓 통신을 위한 데이터 송신 스트림 객체
	 */
	DataOutputStream m_dos = null;
    /**
     * 서버와의 소켓 통신을 위한 데이터 수신 스트림 객체
     */
    DataInputStream m_dis = null;
    /**
     * 클라이언트 유닛 ID값
     */
    String m_clientId = "";
    
    /**
     * This is true only when the system property "dbg", after trimming, equals "true" ignoring
     * case.
     */
    boolean m_isDbg = false;
	
    
	/**
	 * @param addr 서버 접속 주소
	 * @param clientId 클라이언트 유닛 ID값
	 * @param sendSleep 전송 간격(msec)
	 */
	public TestClient(String addr, String clientId, int sendSleep) {
		m_clientId = clientId;
		sendTime = sendSleep;
		m_serverAddr = addr;
		
		Properties pt = System.getProperties();
		String dbg = pt.getProperty("dbg", "false");
		dbg = dbg.trim();
		m_isDbg = Boolean.valueOf(dbg);
		
		System.out.println("debug > " + m_isDbg);
		// The thread starts inside the constructor, so every field it uses must be assigned above
		// this line. The port is always the field value 20000.
		start();
	}

	// 소켓생성후 테스트 프레임을 보내고 응답 데이터(FrameBody)를 수신한다.
	public void run(){
		try{
			m_soc = new Socket(m_serverAddr, m_serverPort);
				
			OutputStream out = m_soc.getOutputStream(); 
			m_dos =  new DataOutputStream(out);
			InputStream in = m_soc.getInputStream(); 
			m_dis =  new DataInputStream(in);
            // m_soc is never cleared inside the loop, so only an exception ends it: a lost
            // connection, a read failure or an interrupted sleep. closeNetwork then runs.
            while(m_soc != null){
				// The sleep comes before each send, so the first frame goes out sendTime ms after
				// connecting.
				Thread.sleep(sendTime);

				/* Frame Header */
                Frame frame = new Frame();
                byte[] frameAry = frame.getTestFrame(("test...").getBytes());

                m_dos.write(frameAry, 0, frameAry.length);
                
				/* 서버로 부터의 정상처리응답메세지 수신대기..*/
				byte majorVer = m_dis.readByte();
				// FrameReader receives the first byte already read plus the raw stream. This works
				// because DataInputStream keeps no buffer of its own, so no bytes are lost between
				// them.
				FrameReader frameReader = new FrameReader(in, majorVer);  
				byte[] dataInPacket = frameReader.getBody().getFrameBody();
				
				if(m_isDbg){
					System.out.println("receive completed ! data=" + new String(dataInPacket));
				}
			}
		}catch(Exception e){
			System.out.println("TestClient().e=" + e.toString());
		}
		
		closeNetwork();
	}

	private void closeNetwork(){
		// Streams are closed before the socket. An IOException skips the remaining closes and the
		// nulling.
		try{
			if(m_dis != null){
				m_dis.close();
			}

			if(m_dos != null){
				m_dos.close();
			}

			if(m_soc != null){
				m_soc.close();
			}

			m_dis = null;
			m_dos = null;
			m_soc = null;
		}catch(IOException e){
		}
		
		System.out.println("closeNetwork() ok!");
	}
	
	public static void main(String[] args) {
		int time = 1000;
		// args[0] (address) and args[1] (client id) are required. args[2] is the optional send
		// interval in ms, default 1000.
		if(args.length >= 3 && args[2] != null){
			time = Integer.parseInt(args[2]);
		}

		new TestClient(args[0], args[1], time);
	}
}
