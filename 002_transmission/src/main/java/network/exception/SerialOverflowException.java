package network.exception;

/**
 * Extends IndexOutOfBoundsException, so it is unchecked and any handler for
 * IndexOutOfBoundsException also catches it.
 */
public class SerialOverflowException extends IndexOutOfBoundsException {
	/**
	 * SerialOverflowException 생성자.
	 * @param msg Overflowed String
	 */
	public SerialOverflowException(String msg) {
		super(msg);
	}
}
