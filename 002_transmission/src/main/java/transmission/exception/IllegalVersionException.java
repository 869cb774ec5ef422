package transmission.exception;

/**
 * 잘못된 버전 예외 class ??
 * 
 */
public class IllegalVersionException extends FrameHeaderException {
	/**
	 * Catching this covers both the major and the minor version mismatch.
	 */
	public IllegalVersionException(String errMsg) {
		super(errMsg);
	}
}
