package network;

import java.io.IOException;

import transmission.Frame;
import transmission.io.FrameWriter;

/**
 * 받은 Frame을 클라이언트에게 되돌려 보내는 송신 작업 객체
 */
public class UnitSender {
	private UnitReceiver m_unit = null;
	private Frame m_frame = null;

	/**
	 * @param unit Frame을 받은 유닛
	 * @param frame 되돌려 보낼 Frame
	 */
	public UnitSender(UnitReceiver unit, Frame frame) {
		m_unit = unit;
		m_frame = frame;
	}

	/**
	 * Frame을 전송한 후 유닛을 다시 수신 대기열에 등록한다.
	 * @return 처리 결과
	 */
	public boolean send() {
		try {
			new FrameWriter(m_frame, m_unit.m_out).sendFrame();
		} catch (IOException ioe) {
			return m_unit.stopService();
		}
		return m_unit.m_netService.receiveFrame(m_unit);
	}
}
