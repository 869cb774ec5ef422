/*
 * Tests the frame codec. FrameWriter output is checked byte by byte against the header layout,
 * then read back through FrameReader, which takes the first byte separately as the major version.
 * It also checks the order in which FrameChecker rejects bad fields, a negative body size, and a
 * truncated stream. Strings written by WriteStream must be read back by ReadStream, even when one
 * arrives in two pieces.
 */
package transmission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

import transmission.exception.IllegalMajorVersionException;
import transmission.exception.IllegalMinorVersionException;
import transmission.exception.UnknownPriotyException;
import transmission.exception.UnknownRetException;
import transmission.exception.UnknownTransferOptException;
import transmission.io.FrameChecker;
import transmission.io.FrameReader;
import transmission.io.FrameWriter;
import transmission.io.ReadStream;
import transmission.io.WriteStream;

public class FrameCodecTest {
	/**
	 * Fills every other header field with distinct fixed values, so each one shows up at a
	 * recognisable offset.
	 */
	private static Frame frame(byte major, byte minor, byte priority, byte transferOpt, byte[] body) {
		FrameHeader header = new FrameHeader();
		header.setMajorVersion(major);
		header.setMinorVersion(minor);
		header.setGkSerial(0x01020304);
		header.setMsSerial(0x05060708);
		header.setMainService((byte) 3);
		header.setService((byte) 15);
		header.setPriority(priority);
		header.setTransferOpt(transferOpt);
		header.setCompany((byte) 6);
		header.setSourceId(11);
		header.setDestId(22);
		FrameBody fBody = new FrameBody();
		fBody.setFrameBody(body);
		Frame frame = new Frame();
		frame.setHeader(header);
		frame.setBody(fBody);
		return frame;
	}

	private static byte[] write(Frame frame) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new FrameWriter(frame, out).sendFrame();
		return out.toByteArray();
	}

	private static FrameReader read(byte[] bytes) throws Exception {
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		// The first byte is consumed here and passed in as the major version, as a socket reader
		// does.
		return new FrameReader(in, (byte) in.read());
	}

	/**
	 * Requires the exact exception class. fail is not caught here because AssertionError is not an
	 * Exception.
	 */
	private static void assertRejected(Class<? extends Exception> expected, Frame frame) throws Exception {
		try {
			read(write(frame));
			fail("expected " + expected.getSimpleName());
		} catch (Exception e) {
			assertEquals(expected, e.getClass());
		}
	}

	@Test
	public void writtenFrameIsReadBackWithItsLayout() throws Exception {
		byte[] body = "test...".getBytes();
		byte[] bytes = write(frame((byte) 1, (byte) 1, FrameHeaderValue.PRIORITY_HIGH,
				FrameHeaderValue.TRANSFER_OPT_BROADCAST, body));

		ByteBuffer b = ByteBuffer.wrap(bytes);
		// 24 header bytes, a 4-byte body length, then the body: 7 bytes here, 35 bytes in all.
		assertEquals(24 + 4 + body.length, bytes.length);
		// Offsets: versions 0 and 1, serials 2 to 9, services 10 and 11, priority 12, transfer
		// option 13, company 14, source and destination ids 15 to 22, return flag 23, body length
		// 24.
		assertEquals(1, b.get(0));
		assertEquals(1, b.get(1));
		assertEquals(0x05060708, b.getInt(2)); // msSerial before gkSerial
		assertEquals(0x01020304, b.getInt(6));
		assertEquals(3, b.get(10)); // mainService before service
		assertEquals(15, b.get(11));
		assertEquals(3, b.get(12));
		assertEquals(2, b.get(13));
		assertEquals(6, b.get(14));
		assertEquals(11, b.getInt(15));
		assertEquals(22, b.getInt(19));
		// The writer puts RET_CONFIRM_NO in the return byte, although the frame built here never
		// sets it.
		assertEquals(FrameHeaderValue.RET_CONFIRM_NO, b.get(23));
		assertEquals(body.length, b.getInt(24));

		FrameReader reader = read(bytes);
		FrameHeader h = reader.getHeader();
		assertEquals(0x01020304, h.getGkSerial());
		assertEquals(0x05060708, h.getMsSerial());
		assertEquals(3, h.getMainService());
		assertEquals(15, h.getService());
		assertEquals(3, h.getPriority());
		assertEquals(2, h.getTransferOpt());
		assertEquals(6, h.getCompany());
		assertEquals(11, h.getSourceId());
		assertEquals(22, h.getDestId());
		assertArrayEquals(body, reader.getBody().getFrameBody());
		// The bytes rebuilt by getFrame must match the written ones exactly.
		assertArrayEquals(bytes, reader.getFrame().getFrame());
	}

	@Test
	public void checkerRejectsInItsOrder() throws Exception {
		byte ok = 1;
		// Major 9 together with priority 0 gives the priority error, so priority is checked first.
		// With priority valid, transfer option 3 fails next.
		assertRejected(UnknownPriotyException.class, frame((byte) 9, ok, (byte) 0, ok, new byte[0]));
		assertRejected(UnknownTransferOptException.class, frame((byte) 9, ok, ok, (byte) 3, new byte[0]));
		// Major 2 with minor 0 gives the major error, so major is checked before minor.
		assertRejected(IllegalMajorVersionException.class, frame((byte) 2, (byte) 0, ok, ok, new byte[0]));
		assertRejected(IllegalMinorVersionException.class, frame(ok, (byte) 0, ok, ok, new byte[0]));
		try {
			new FrameChecker().checkRet((byte) 3);
			fail();
		} catch (UnknownRetException e) {
		}
	}

	@Test
	public void negativeBodySizeAndShortStreamFail() throws Exception {
		byte[] bytes = write(frame((byte) 1, (byte) 1, (byte) 2, (byte) 1, "body".getBytes()));
		try {
			// The body length is set to -1 at offset 24. EOFException is caught apart from other
			// IOExceptions because it would show that the size was not refused before the read.
			read(ByteBuffer.wrap(bytes.clone()).putInt(24, -1).array());
			fail();
		} catch (EOFException e) {
			fail("negative size must be refused before reading");
		} catch (IOException e) {
		}
		try {
			// Dropping the last body byte must end in EOFException.
			read(java.util.Arrays.copyOf(bytes, bytes.length - 1));
			fail();
		} catch (EOFException e) {
		}
	}

	@Test
	public void readStringReadsWhatWriteStringWrote() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WriteStream w = new WriteStream(out);
		w.writeString("room one");
		w.writeString("");
		// The two bytes of writeShort(-1) then end the stream without a complete string, and the
		// third readString must raise EOFException.
		w.writeShort(-1);
		ReadStream r = new ReadStream(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("room one", r.readString());
		assertEquals("", r.readString());
		try {
			r.readString();
			fail();
		} catch (EOFException e) {
		}

		byte[] bytes = out.toByteArray(); // "room one" arriving in two pieces
		// The first piece holds only 5 bytes, so this passes only if readString keeps reading
		// until its whole string has arrived.
		r = new ReadStream(new SequenceInputStream(new ByteArrayInputStream(bytes, 0, 5),
				new ByteArrayInputStream(bytes, 5, bytes.length - 5)));
		assertEquals("room one", r.readString());
		assertEquals("", r.readString());
	}
}
