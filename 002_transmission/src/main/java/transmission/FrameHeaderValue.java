/*
 * Byte codes that FrameChecker accepts for priority, transfer option and ret. RET_OK and
 * RET_ERROR_NETWORK reuse the values 1 and 2 of the confirm codes.
 */
package transmission;

/**
 * 프레임 헤더 값 상수 class ??
 * 
 */
public class FrameHeaderValue {
	public static final byte PRIORITY_LOW = 1;
	public static final byte PRIORITY_NORMAL = 2;
	public static final byte PRIORITY_HIGH = 3;

	public static final byte TRANSFER_OPT_UNICAST = 1;
	public static final byte TRANSFER_OPT_BROADCAST = 2;

	public static final byte RET_CONFIRM_YES = 1;
	public static final byte RET_CONFIRM_NO = 2;

	public static final byte RET_OK = 1;
	public static final byte RET_ERROR_NETWORK = 2;
	public static final byte RET_ERROR_TRANSMISSION = 3;
}
