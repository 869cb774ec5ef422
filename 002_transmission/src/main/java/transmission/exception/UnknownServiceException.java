package transmission.exception;

/**
 * 알수 없는 서비스 예외 class ??
 * 
 */
public class UnknownServiceException extends FrameHeaderException {
	/**
	 * Subclass of FrameHeaderException, so handlers catching that base also catch this.
	 */
	public UnknownServiceException(String errMsg) {
		super(errMsg);
	}
}
