package transmission.exception;

/**
 * 알수 없는 Ret Exception class ??
 * 
 */
public class UnknownRetException extends FrameHeaderException {
	/**
	 * Thrown by checkRet for any value other than 1 or 2.
	 */
	public UnknownRetException(String msg) {
		super(msg);
	}
}
