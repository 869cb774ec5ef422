package network;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;

import transmission.io.FrameReader;

/**
 * 클라이언트가 보낸 Frame을 읽어 UnitSender에 넘기는 수신 유닛
 */
public class UnitReceiver implements Unit {
	private int m_serial = -1;
	private boolean m_isAlive = true;
	private Socket m_soc = null;
	private InputStream m_in = null;
	OutputStream m_out = null;
	NetworkInterface m_netService = null;
	private UserInterface m_users = null;

	/**
	 * @param soc accept된 소켓
	 * @param netService 수신/송신 작업 큐를 가진 NetworkStarter
	 * @param users 접속 클라이언트 보관용 컨테이너
	 */
	public UnitReceiver(Socket soc, NetworkInterface netService, UserInterface users) {
		m_soc = soc;
		m_netService = netService;
		m_users = users;
	}

	public void setSerial(int serial) {
		m_serial = serial;
	}

	public boolean startService() {
		try {
			m_in = m_soc.getInputStream();
			m_out = m_soc.getOutputStream();
			return true;
		} catch (IOException e) {
			return stopService();
		}
	}

	/**
	 * Major Version을 5ms 동안 Polling 하고, 읽혀진 값이 없으면 다시 수신 대기열에 등록한다.
	 * Frame이 도착하면 FrameReader로 읽어 송신 대기열에 넘긴다.
	 */
	public boolean receive() {
		if (!m_isAlive) return false;
		byte majorVer;
		try {
			m_soc.setSoTimeout(5);
			majorVer = new DataInputStream(m_in).readByte();
		} catch (InterruptedIOException iter) {
			return m_netService.receiveFrame(this);
		} catch (IOException ioe) {
			return stopService();
		}

		try {
			m_soc.setSoTimeout(0);
			FrameReader reader = new FrameReader(m_in, majorVer);
			return m_netService.sendFrame(new UnitSender(this, reader.getFrame()));
		} catch (Exception e) {
			System.out.println("UnitReceiver.receive().e=" + e.toString());
			return stopService();
		}
	}

	/**
	 * 연결을 닫고 컨테이너에서 제거하며, 식별번호를 반환한다.
	 * @return 항상 false (더 이상 작업하지 않음)
	 */
	boolean stopService() {
		if (m_isAlive) {
			m_isAlive = false;
			try {
				m_soc.close();
			} catch (IOException e) {
			}
			m_users.removeClient(new Integer(m_serial));
			if (m_serial != -1) m_users.freeUniqueId(m_serial);
		}
		return false;
	}
}
