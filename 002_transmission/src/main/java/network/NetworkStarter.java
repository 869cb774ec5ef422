package network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import servant.NormalThread;
import servant.pool.ActiveRequestQueue;
import servant.pool.ActiveRequestQueueManager;

/**
 * 네트워크 관련된 기본 기능을 본 클래스에서 제공한다. 각 서버에 따라 처리해야 할 작업들이 다를 수 있으므로 해당 콜백 추상화 메소드 이용을
 * 사용자에게 요구하고 있다. NetworkInterface인터페이스에 정의한 네트워크 관리 클라이언트 처리용의 클라이언트가 사용할 수 있는 기본 기능을 구현한다.
 * 네트워크 통신을 위한 수신/송신 기능이 추가로 포함되어 있다.(각 클라이언트를 자신이 담당하여 Frame을 읽거나 쓸수 있도록 처리해준다.)
 * 
 *
 */
public abstract class NetworkStarter implements NetworkInterface, Runnable {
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
	 * 수신작업 큐 처리자 이름
	 */
	protected String m_clientReadProcName = "reader";
	/**
	 * 송신작업 큐 처리자 이름
	 */
	protected String m_clientWriteProcName = "writer";
	/**
	 * 클라이언트 데이타 작업을 담당하는 수신작업 큐 처리자 핵심 클래스
	 */
	protected ActiveRequestQueueManager m_clientReader = null;
	/**
	 * 클라이언트 데이타 작업을 담당하는 송신작업 큐 처리자 핵심 클래스
	 */
	protected ActiveRequestQueueManager m_clientWriter = null;

	/**
	 * 클라이언트 데이타 작업을 담당하는 수신작업 큐 처리자 핵심 클래스에서 사용될 콜백객체
	 */
	private NetworkReader m_readerModule = null;
	/**
	 * 클라이언트 데이타 작업을 담당하는 송신작업 큐 처리자 핵심 클래스에서 사용될 콜백객체
	 */
	private NetworkWriter m_writerModule = null;

	/**
	 * This runs on the NormalThread started by startNwService. stopNwService ends it by clearing
	 * m_isAlive, interrupting the thread and closing m_serverSoc.
	 */
	public abstract void run();

	/**
	 * 클라이언트 유닛이 발산하는 수신작업의 실질적으로 처리하는 곳으로 실제 유닛의 read기능이 배정된다. 유닛이나 프레임의 수신작업는 다양할수 있으므로 본 메소드를
	 * 이용하여 사용자가 구현하게 된다.
	 * 
	 * @param request
	 *            클라이언트 유닛 객체
	 * @return 별도의 값 전달이 필요한 경우(본 메소드 실행후 사용자 작업처리가 완료후 다시 PooledThreadGroup의 이벤트 핸들러에서 다시 받게 되어 처리상태를
	 *         받을 수 있다.)
	 */
	public abstract Object processReadRequest(Object request);

	/**
	 * 시스템내 작업 스레드들 이 마칠때 PooledThreadGroup로 부터 호출되는 이벤트 핸들러로 수신 큐에 남아 있는 작업 객체들을 전달해주면서 처리하게 한다. 수신작업은
	 * processReadRequest 에서 큐에 들어오고 나간다.
	 * 
	 * @param buff
	 *            처리 못한 작업객체들 반현값
     * @return PooledThreadGroup의 최종 작업이 종료되었는가 유무값
	 */
	public abstract boolean procExtraReadJobToFinishing(ArrayList buff);

	/**
	 * 클라이언트 유닛이 발산하는 송신작업의 실질적으로 처리하는 곳으로 실제 유닛의 write기능이 배정된다. 유닛이나 프레임의 송신작업는 다양할수 있으므로 본
	 * 메소드를 이용하여 사용자가 구현하게 된다.
	 * 
	 * @param request
	 *            클라이언트 유닛 객체
	 * @return 별도의 값 전달이 필요한 경우(본 메소드 실행후 사용자 작업처리가 완료후 다시 PooledThreadGroup의 이벤트 핸들러에서 다시 받게 되어 처리상태를
	 *         받을 수 있다.)
	 */
	public abstract Object processWriteRequest(Object request);

	/**
	 * 시스템내 작업 스레드들 이 마칠때 PooledThreadGroup로 부터 호출되는 이벤트 핸들러로 송신 큐에 남아 있는 작업 객체들을 전달해주면서 처리하게 한다. 송신작업은
	 * processWriteRequest 에서 큐에 들어오고 나간다.
	 * 
	 * @param buff
	 *            처리 못한 작업객체들 반현값
     * @return PooledThreadGroup의 최종 작업이 종료되었는가 유무값
	 */
	public abstract boolean procExtraWriteJobToFinishing(ArrayList buff);

	/**
	 * 
	 * @see NetworkInterface#startNwService(int)
	 */
	public byte startNwService(int serverPort) {
		try {
			// m_serverQSize (default 1000) is the accept backlog. A BindException means the port
			// is taken and maps to ERR_SERVER_ALREADY_STARTUP.
			m_serverSoc = new ServerSocket(serverPort, m_serverQSize);
			m_runnable = new NormalThread(this);
		} catch (BindException be) {
			return ERR_SERVER_ALREADY_STARTUP;
		} catch (IOException ioe) {
			return ERR_UNKNOWN;
		}

		// NetworkReader콜백객체 개체화
		m_readerModule = new NetworkReader(this);
		// NetworkWriter콜백객체 개체화
		m_writerModule = new NetworkWriter(this);

		// 실제 서비스 작업 객체 개체화(처리헨드러는 본 클래스임)
		m_clientReader = new ActiveRequestQueue(m_clientReadProcName, m_readerModule);
		// 실제 서비스 작업 객체 개체화(처리헨드러는 본 클래스임)
		m_clientWriter = new ActiveRequestQueue(m_clientWriteProcName, m_writerModule);

		// The reader and writer queues and the flag are set before the thread starts, so the first
		// accepted client finds them. After a failed start the queues stay null, and receiveFrame
		// and sendFrame return false.
		m_isAlive = true;
		m_runnable.start();
		return START_OK;
	}

	/**
	 * @see NetworkInterface#stopNwService()
	 */
	public synchronized byte stopNwService() {
		// The order is: flag, interrupt, close the listening socket, then stop the reader and
		// writer queues.
		m_isAlive = false;

		if (m_runnable != null) {
			m_runnable.interrupt();
			m_runnable = null;
		}

		if (m_serverSoc != null) {
			try {
				m_serverSoc.close();
				m_serverSoc = null;
			} catch (IOException ioe) {
				// If closing the server socket fails, the method returns here and the reader and
				// writer queues are not stopped.
				return ERR_UNKNOWN;
			}
		}

		// 작업처리자 헨드러 해재
		if (m_clientReader != null) {
			// m_isAlive stays false once a queue has stopped.
			m_isAlive = !m_clientReader.stopService();
			m_clientReader = null;
		}
		// 작업처리자 헨드러 해재
		if (m_clientWriter != null) {
			m_isAlive = !m_clientWriter.stopService();
			m_clientWriter = null;
		}

		m_readerModule = null;
		m_writerModule = null;

		// STOP_OK is returned whatever stopService reported.
		return STOP_OK;
	}

	/**
	 * 
	 * @see NetworkInterface#getReporter(byte)
	 */
	public String getReporter(byte num) {
		String ret = "";

		// Code 1 (START_OK/STOP_OK) and unknown codes give an empty string.
		switch (num) {
		case ERR_UNKNOWN:
			ret = "ERR_UNKNOWN";
			break;
		case ERR_SERVER_ALREADY_STARTUP:
			ret = "ERR_SERVER_ALREADY_STARTUP";
			break;
		}

		return ret;
	}

	/**
	 * @param reader 수신리스너 객체
	 * @return 항상 false
	 */
	public boolean receiveFrameToKnock(Object reader) {
		// Nothing is registered, and the result is always false.
		return false;
	}

	/**
	 * @param reader 수신리스너 객체
	 *            접속한 클라이언트유닛의 데이터 수신 작업을 위해 NW Task쪽에 해당하는 클라이언트의 핸들러를(대부분 Frame관련 작업을 수행)
	 *            추가함으로써 자신에게도 Frame수신처리를 하게함으로 클라이언트에서 보낸 Frame을 읽게 한다.
	 * @see NetworkInterface#receiveFrame(Object)
	 */
	public boolean receiveFrame(Object reader) {
		// Before start or after stop the queue is null and the result is false. Otherwise the
		// reader is queued and true is returned without checking acceptRequest.
		if (m_clientReader != null) {
			m_clientReader.acceptRequest(reader);
		} else {
			return false;
		}

		return true;
	}

	/**
	 * 
	 * 클라이언트에게 Frame전송 작업을 실시한다.
	 * 
	 * @param frame 송신할 작업 객체
	 * @see NetworkInterface#sendFrame(Object)
	 */
	public boolean sendFrame(Object frame) {
		// This returns false when no writer queue exists, i.e. before start or after stop.
		if (m_clientWriter != null) {
			m_clientWriter.acceptRequest(frame);
		} else {
			return false;
		}

		return true;
	}
}
