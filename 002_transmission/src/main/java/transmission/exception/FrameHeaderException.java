package transmission.exception;

/**
 * 프레임 헤더 예외 class ??
 * 
 */
public class FrameHeaderException extends Exception {
	/**
	 * Base of all header validation failures, so one catch handles every check.
	 */
	public FrameHeaderException(String msg) {
		super(msg);
	}
}
