package network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

import servant.NormalThread;

/**
 * 네트워크 관리 단일 클라이언트 처리용의 클라이언트가 사용할 수 있는 기본 기능을 정의한다.
 * 해당 인터페이스를 구현한 객체는 단일 클라이언트만을 처리하기 위한 서버로 활동하게 된다.
 * 네트워크 시작/종료에 대한 기본 처리 기능을 구현한다.
 *
 */
public abstract class DedicateNetworkStarter implements DedicateNetworkInterface, Runnable{
	/**
	 * 본 서버의 주 소켓 객체로서 클라이언트의 접속요청을 받아들인다.
	 */
	protected ServerSocket m_serverSoc = null;
	/**
	 * 본 서버의 최대 접속 대기 제한수
	 */
	protected int m_serverQSize = 1000;
	/**
	 * 클라이언트의 접속을 허용할 경우 accept()를 수행 떄 할당될 소켓 임시 객체로서, Thread를 분할받아 처리할 때 사용된다.
	 */
	protected Socket m_soc = null;
	/**
	 * 클라이언트와의 소켓 통신을 위한 데이터 수신 스트림 객체
	 */
	protected DataInputStream m_dis = null;
	/**
	 * 클라이언트와의 소켓 통신을 위한 데이터 송신 스트림 객체
	 */
	protected DataOutputStream m_dos = null;
	/**
	 * 서버 메인run문장이 배치된 실행단위 객체(스레드)
	 */
	protected NormalThread m_runnable = null;
	/**
	 * 서버 가동유무 확인변수
	 */
	protected boolean m_isAlive = true;

    /**
     * This runs on the NormalThread that startNwService creates with this object.
     */
    public abstract void run();
	
	/**
	 * 
	 * @see DedicateNetworkInterface#startNwService(int)
	 */
	public byte startNwService(int serverPort) {
		try{
			// m_serverQSize (default 1000) is the pending-connection backlog, so change it before
			// calling startNwService. A BindException here means the port could not be bound and
			// is reported as ERR_SERVER_ALREADY_STARTUP.
			m_serverSoc = new ServerSocket(serverPort, m_serverQSize);
			m_runnable = new NormalThread(this);
		}catch(BindException be){
			return ERR_SERVER_ALREADY_STARTUP;
		}catch(IOException ioe){
			return ERR_UNKNOWN;
		}
		
		// This is reached only when both the socket and the thread were created. A failure returns
		// earlier and leaves m_isAlive unchanged. The flag is set before the thread starts.
		m_isAlive = true;
		m_runnable.start();
		return START_OK;
	}
	

	/**
	 * @see DedicateNetworkInterface#stopNwService()
	 */
	public byte stopNwService() {
		// Clearing m_isAlive lets the run loop end. The thread is then interrupted, and closing
		// the server socket makes a blocked accept() throw.
		m_isAlive = false;
		
		if(m_runnable != null){
			m_runnable.interrupt();
			m_runnable = null;
		}
		
		if(m_serverSoc != null){
			try{
				m_serverSoc.close();
				m_serverSoc = null;
			}catch(IOException ioe){
				return ERR_UNKNOWN;
			}
		}

		return STOP_OK;		
	}

	/**
	 * 
	 * @see DedicateNetworkInterface#getReporter(byte)
	 */
	public String getReporter(byte num) {
		String ret = "";
		
		// START_OK and STOP_OK are both 1 and have no case here, so 1 and any unlisted code give
		// an empty string.
		switch(num){
			case ERR_UNKNOWN :	ret = "ERR_UNKNOWN"; break;
			case ERR_SERVER_ALREADY_STARTUP :	ret = "ERR_SERVER_ALREADY_STARTUP"; break;
		}
		
		return ret;
	}


}
