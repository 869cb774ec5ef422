package transmission.exception;

/**
 * 알수 없는 우선순위 예외 class ??
 * 
 */
public class UnknownPriotyException extends FrameHeaderException {
	/**
	 * Thrown by checkPriorty for any priority other than 1, 2 or 3.
	 */
	public UnknownPriotyException(String msg) {
		super(msg);
	}
}
