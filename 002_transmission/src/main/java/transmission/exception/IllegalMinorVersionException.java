package transmission.exception;

/**
 * 잘못된 부버전 예외 class ??
 * 
 */
public class IllegalMinorVersionException extends IllegalVersionException {
	/**
	 * Thrown by checkVersion when only the minor version differs.
	 */
	public IllegalMinorVersionException(String errMsg) {
		super(errMsg);
	}
}
