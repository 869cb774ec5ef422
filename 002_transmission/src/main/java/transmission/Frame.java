/*
 * Builds a frame by pairing a header with a body and serializes it as the header bytes, then a
 * 4-byte big-endian body length, then the body bytes. getTestFrame fills a header with fixed test
 * values around a caller-supplied payload. main round-trips that frame: it reads the first byte
 * itself, passes that byte and the rest of the stream to FrameReader, and prints the decoded
 * fields. Both header and body must be set before getFrame is called, because it calls methods on
 * each.
 */
package transmission;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import transmission.exception.FrameHeaderException;
import transmission.io.FrameReader;

public class Frame {
	private FrameHeader m_header = null;
	private FrameBody m_body = null;

	public Frame() {
	}

	/**
	 * 프레임헤더 설정 ??
	 * 
	 * @param FrameHeader
	 *            header
	 */
	public void setHeader(FrameHeader header) {
		m_header = header;
	}

	/**
	 * 프레임헤더 리턴 ??
	 * 
	 * @return FrameHeader
	 */
	public FrameHeader getHeader() {
		return m_header;
	}

	/**
	 * 프레임바디 설정 ??
	 * 
	 * @param FrameBody
	 *            body
	 */
	public void setBody(FrameBody body) {
		m_body = body;
	}

	/**
	 * 프레임바디 리턴 ??
	 * 
	 * @return FrameBody
	 */
	public FrameBody getBody() {
		return m_body;
	}

	/**
	 * 프레임 데이터 반환 ??
	 * 
	 * @return byte[]
	 */
	public byte[] getFrame() {
		try {
			// If the header or body has not been set, the getter returns null and this line or the
			// next throws NullPointerException.
			byte[] header = getHeader().getFrameHeader();
			byte[] body = getBody().getFrameBody();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			dos.write(header, 0, header.length);

			// FrameReader reads this prefix with readInt to learn how many body bytes follow. For
			// the 7-byte payload "test..." the prefix is 00 00 00 07.
			dos.writeInt(body.length);

			dos.write(body, 0, body.length);

			dos.flush();

			byte[] frame = baos.toByteArray();
			baos.close();
			dos = null;
			baos = null;

			return frame;
		} catch (IOException ioe) {
			// Callers receive null rather than an exception if serialization fails.
			return null;
		}

	}

	/**
	 * 프레임 설정 ??공백
	 * 
	 * @param byte[]
	 *            frame
	 * 
	 * @return byte[]
	 */
	public byte[] setFrame(byte[] frame) {
		return null;
	}

	/**
	 * Test Frame 반환 ??
	 * 
	 * @return byte[]
	 */
	public byte[] getTestFrame(byte[] paramData) {
		// Versions come from VersionControl, so FrameChecker accepts them when the frame is read
		// back; only the payload varies between calls.
		final byte majorVer = VersionControl.getMajorVersion();
		final byte minorVer = VersionControl.getMinorVersion();
		final int gkSerial = 1;
		final int msSerial = 2;
		final byte priority = FrameHeaderValue.PRIORITY_NORMAL;
		final byte transferOpt = FrameHeaderValue.TRANSFER_OPT_UNICAST;
		final byte service = 15;
		final byte mainService = 3;
		final byte company = 6;
		final FrameHeader header = new FrameHeader();
		header.setMajorVersion(majorVer);
		header.setMinorVersion(minorVer);
		header.setGkSerial(gkSerial);
		header.setMsSerial(msSerial);
		header.setPriority(priority);
		header.setTransferOpt(transferOpt);
		header.setService(service);
		header.setMainService(mainService);
		header.setCompany(company);
		final int sourceInfo = 1;
		final int destInfo = 2;
		header.setSourceId(sourceInfo);
		header.setDestId(destInfo);
		header.setRet(FrameHeaderValue.RET_CONFIRM_NO);
		final FrameBody body = new FrameBody();
		body.setFrameBody(paramData);

		final Frame frame = new Frame();
		frame.setHeader(header);
		frame.setBody(body);

		return frame.getFrame();
	}

	public static void main(String[] args) {
		try {
			Frame mainStarter = new Frame();

			byte[] frameAry = mainStarter.getTestFrame("test...".getBytes());

			System.out.println("[Before Sending] frame size : " + frameAry.length);

			ByteArrayInputStream in = new ByteArrayInputStream(frameAry);

			byte majorVer = -1;
			// 1. majorVer 읽기
			DataInputStream dis = new DataInputStream(in);
			// DataInputStream does not buffer, so this call advances in by exactly one byte, and
			// FrameReader starts at the minor version with the major version passed in.
			majorVer = dis.readByte();

			FrameReader reader = new FrameReader(in, majorVer);
			Frame frame = reader.getFrame();
			FrameBody body = reader.getBody();
			FrameHeader header = reader.getHeader();

			// Both sizes are 35 for "test...": a 24-byte header, a 4-byte length and a 7-byte
			// body. The reader drops ret, so the default RET_CONFIRM_NO is used, which matches the
			// value the test frame sent.
			System.out.println("[After Getting] frame size : " + frame.getFrame().length);

			System.out.println("########## HEADER VALUE ############");
			System.out
					.println(header.getMajorVersion() + ":" + header.getMinorVersion()
							+ ":" + header.getGkSerial() + ":" + header.getMsSerial() + ":"
							+ header.getPriority() + ":" + header.getTransferOpt() + ":"
							+ header.getService() + ":대분류서비스=" + header.getMainService() + ":"
							+ header.getCompany() + ":sourceId=" + header.getSourceId() + ":destId="
							+ header.getDestId() + ":ret=" + header.getRet());

			System.out.println("########## BODY VALUE ############");
			System.out.println(new String(body.getFrameBody()));
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (FrameHeaderException fhe) {
			// Thrown by FrameReader when FrameChecker rejects the priority, the transfer option or
			// the version.
			System.out.println("Wrong Header Value Entered ! fhc=" + fhe.toString());
		}
	}
}
