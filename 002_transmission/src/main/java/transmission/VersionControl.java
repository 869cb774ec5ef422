/*
 * Supplies version 1.1, which new headers carry and FrameChecker requires of every decoded frame.
 */
package transmission;

/**
 * 버전 정보 class ??
 * 
 */
public class VersionControl {
	private static final byte m_majorVersion = 1;
	private static final byte m_minorVersion = 1;

	public static byte getMajorVersion() {
		return m_majorVersion;
	}

	public static byte getMinorVersion() {
		return m_minorVersion;
	}
}
