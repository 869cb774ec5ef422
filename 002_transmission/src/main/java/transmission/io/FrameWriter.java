package transmission.io;

import java.io.IOException;
import java.io.OutputStream;

import transmission.Frame;

/**
 * 프레임 라이터 class ??
 * 
 */
public class FrameWriter {
	private WriteStream m_writer = null;
	private Frame m_frame = null;

	private FrameWriter() {
	}

	/**
	 * 생성자 ??
	 * 
	 * @param Frame
	 *            frame
	 * @param OutputStream
	 *            out
	 * @exception java.io.IOException
	 */
	public FrameWriter(Frame frame, OutputStream out) throws IOException {
		m_frame = frame;
		m_writer = new WriteStream(out);
	}

	/**
	 * 프레임 리턴 ??
	 * 
	 * @return Frame
	 */
	public Frame getFrame() {
		return m_frame;
	}

	/**
	 * 프레임 전송 ??
	 * 
	 * @return boolean
	 * @exception java.io.IOException
	 */
	public boolean sendFrame() throws IOException {

		// The frame is serialized at send time, so header or body changes made after construction
		// are included. Failures surface as IOException; otherwise the method returns true.
		byte[] frame = m_frame.getFrame();
		m_writer.write(frame, 0, frame.length);
		m_writer.flush();
		return true;
	}
}
