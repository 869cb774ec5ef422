/*
 * Holds a frame's payload and its length; the length stays -1 until setFrameBody is called.
 */
package transmission;

/**
 * 프레임 바디 class ??
 * 
 */
public class FrameBody {
	private int m_frameBodySize = -1;
	private byte[] m_frameBody = null;

	public void setFrameBody(byte[] body) {
		m_frameBody = body;
		m_frameBodySize = body.length;
	}

	public int getFrameBodySize() {
		return m_frameBodySize;
	}

	public byte[] getFrameBody() {
		return m_frameBody;
	}
}
