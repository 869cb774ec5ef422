package transmission.io;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 스트림 읽기 class DataInputStream 확장 ??
 * 
 */
public class ReadStream extends DataInputStream {
	/**
	 * 생성자 ??
	 * 
	 * @param InputStream
	 *            in
	 */
	public ReadStream(InputStream in) {
		super(in);
	}

	/**
	 * 스트림으로부터 문자열을 읽는다. ??
	 * 
	 * @return String
	 * @exception java.io.IOException
	 */
	public final String readString() throws IOException {
		// Length is a signed two-byte prefix, and a negative value is reported as EOFException.
		// Bytes decode with the platform default charset.
		final int size = readShort();
		if (size < 0) {
			throw new EOFException();
		} else {
			final byte[] content = new byte[size];
			this.readFully(content, 0, size);
			return new String(content);
		}
	}
}
