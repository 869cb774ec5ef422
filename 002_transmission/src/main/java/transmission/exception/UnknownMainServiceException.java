/*
 * A header error for main service values that callers can catch as FrameHeaderException.
 */
package transmission.exception;

public class UnknownMainServiceException extends FrameHeaderException {
	public UnknownMainServiceException(String s) {
		super(s);
	}
}
