package transmission.exception;

/**
 * 잘못된 주버전 예외 class ??
 * 
 */
public class IllegalMajorVersionException extends IllegalVersionException {
	/**
	 * Thrown by checkVersion when the major version differs from VersionControl.
	 */
	public IllegalMajorVersionException(String errMsg) {
		super(errMsg);
	}
}
