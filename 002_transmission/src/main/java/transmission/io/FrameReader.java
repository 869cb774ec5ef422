/*
 * Decodes one frame from a stream whose major version byte the caller has already consumed. It
 * reads the remaining header fields in the order FrameHeader.getFrameHeader writes them, then the
 * length-prefixed body. All the work happens in the constructor, which validates the header
 * through FrameChecker before building the Frame, so the getters only ever expose a checked frame.
 * The ret byte is consumed but not stored, so the decoded header keeps FrameHeader's default ret.
 */
package transmission.io;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import transmission.Frame;
import transmission.FrameBody;
import transmission.FrameHeader;
import transmission.exception.FrameHeaderException;

/**
 * 프레임 리더 class ??
 * 
 */
public class FrameReader {
	private ReadStream m_reader = null;
	private Frame m_frame = null;

	private FrameReader() {
	}

	/**
	 * 
	 * @param InputStream
	 *            in
	 * @param byte majorVersion
	 */
	public FrameReader(InputStream in, byte majorVersion) throws FrameHeaderException, IOException {
		m_reader = new ReadStream(in);

		byte majorVer; // N1
		byte minorVer; // N1
		int gkSerial; // N4
		int msSerial; // N4
		byte priority; // N1
		byte transferOpt; // N1
		byte company; // N1
		byte service; // N1
		byte mainService; // N1
		int sourceId; // N4
		int destId; // N4
		int bodySize; // N4
		byte[] body;

		majorVer = majorVersion;
		minorVer = m_reader.readByte();

		// msSerial precedes gkSerial here because that is the order in which the writer emits
		// them.
		msSerial = m_reader.readInt();
		gkSerial = m_reader.readInt();

		mainService = m_reader.readByte();
		service = m_reader.readByte();
		priority = m_reader.readByte();
		transferOpt = m_reader.readByte();

		company = m_reader.readByte();

		sourceId = m_reader.readInt();
		destId = m_reader.readInt();
		// ret byte is read and discarded
		m_reader.readByte();

		bodySize = m_reader.readInt();
		// A negative length is rejected before any body buffer is allocated.
		if (bodySize < 0)
			throw new IOException("FrameBody.Size=" + bodySize);
		body = readBody(m_reader, bodySize);

		// Header
		FrameHeader fHeader = new FrameHeader();
		fHeader.setMajorVersion(majorVer);
		fHeader.setMinorVersion(minorVer);
		fHeader.setGkSerial(gkSerial);
		fHeader.setMsSerial(msSerial);
		fHeader.setPriority(priority);
		fHeader.setTransferOpt(transferOpt);
		fHeader.setCompany(company);
		fHeader.setService(service);
		fHeader.setMainService(mainService);
		fHeader.setSourceId(sourceId);
		fHeader.setDestId(destId);

		// The checker is created only so that its constructor can throw; if it does, no Frame is
		// built and this constructor propagates the exception.
		new FrameChecker(fHeader); // Check Header

		// Body
		FrameBody fBody = new FrameBody();
		fBody.setFrameBody(body);

		m_frame = new Frame();
		m_frame.setHeader(fHeader);
		m_frame.setBody(fBody);
	}

	private static byte[] readBody(ReadStream reader, int size) throws IOException {
		final byte[] buf = new byte[8192];
		// The initial capacity is capped at 8192, so a large declared size does not allocate a
		// large buffer up front; the buffer grows as bytes actually arrive.
		final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, buf.length));
		int remaining = size;
		while (remaining > 0) {
			// Each read asks for at most 8192 bytes. For a size of 20000, full reads return 8192,
			// 8192 and then 3616 bytes.
			final int n = reader.read(buf, 0, Math.min(buf.length, remaining));
			// If the stream ends before size bytes have arrived, EOFException is thrown instead of
			// returning a short body.
			if (n < 0)
				throw new EOFException();
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * 프레임 리턴 ??
	 * 
	 * @return frame
	 */
	public Frame getFrame() {
		return m_frame;
	}

	/**
	 * 프레임 헤더 리턴 ??
	 * 
	 * @return FrameHeader
	 */
	public FrameHeader getHeader() {
		return m_frame.getHeader();
	}

	/**
	 * 프레임 바디 리턴 ??
	 * 
	 * @return FrameBody
	 */
	public FrameBody getBody() {
		return m_frame.getBody();
	}
}
