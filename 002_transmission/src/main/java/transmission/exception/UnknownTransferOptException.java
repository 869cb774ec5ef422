package transmission.exception;

/**
 * 알수 없는 전송 옵션 예외 class ??
 * 
 */
public class UnknownTransferOptException extends FrameHeaderException {
	/**
	 * Thrown by checkTransferOpt for any value other than 1 or 2.
	 */
	public UnknownTransferOptException(String msg) {
		super(msg);
	}
}
