package transmission.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 스트림 쓰기 class DataOutputStream 확장 ??
 * 
 */
public class WriteStream extends DataOutputStream {
	/**
	 * 생성자 ??
	 * 
	 * @param OutputStream
	 *            out
	 */
	public WriteStream(OutputStream out) {
		super(out);
	}

	/**
	 * 스트림에 문자열 쓰기 ??
	 * 
	 * @param String
	 *            str
	 * 
	 * @exception java.io.IOException
	 */
	public final void writeString(String str) throws IOException {
		final byte content[] = str.getBytes();
		final int size = content.length;
		// Matches readString: a signed two-byte length, then the bytes in the platform default
		// charset, so both ends need the same charset.
		writeShort(size);
		write(content, 0, size);
	}
}
