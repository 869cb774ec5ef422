/*
 * Validates decoded header fields against the FrameHeaderValue codes and the VersionControl
 * version, throwing a dedicated FrameHeaderException subtype for each kind of bad field. The
 * one-argument constructor checks priority, then transfer option, then version, and stops at the
 * first failure. Ret is checked only when checkRet is called directly. The checks keep no state
 * between calls.
 */
package transmission.io;

import transmission.FrameHeader;
import transmission.FrameHeaderValue;
import transmission.VersionControl;
import transmission.exception.FrameHeaderException;
import transmission.exception.IllegalMajorVersionException;
import transmission.exception.IllegalMinorVersionException;
import transmission.exception.IllegalVersionException;
import transmission.exception.UnknownPriotyException;
import transmission.exception.UnknownRetException;
import transmission.exception.UnknownTransferOptException;

/**
 * 프레임 검증 class ??
 * 
 */
public class FrameChecker {
	public FrameChecker() {
	}

	/**
	 * 프레임 검증 ??
	 * 
	 * @param FrameHeader
	 *            header
	 */
	public FrameChecker(FrameHeader header) throws FrameHeaderException {
		// Because of this order, a header with both a bad priority and a bad version reports only
		// UnknownPriotyException.
		checkPriorty(header.getPriority());
		checkTransferOpt(header.getTransferOpt());
		checkVersion(header.getMajorVersion(), header.getMinorVersion());
	}

	/**
	 * 버전 검증 ??
	 * 
	 * @param byte major
	 * @param byte minor
	 */
	public final void checkVersion(byte major, byte minor) throws IllegalVersionException {
		// Major is compared before minor. For version 1.2 the major check passes and
		// IllegalMinorVersionException is thrown with the message "FrameHeader.MinorVer=2".
		if (major != VersionControl.getMajorVersion())
			throw new IllegalMajorVersionException("FrameHeader.MajorVer=" + major);
		if (minor != VersionControl.getMinorVersion())
			throw new IllegalMinorVersionException("FrameHeader.MinorVer=" + minor);
		else
			return;
	}

	/**
	 * 전송 옵션 검증 ??
	 * 
	 * @param byte transferOpt
	 */
	public final void checkTransferOpt(byte transferOpt) throws UnknownTransferOptException {
		// For example, a value of 3 throws UnknownTransferOptException with the message
		// "FrameHeader.TransferOpt=3".
		if (transferOpt == FrameHeaderValue.TRANSFER_OPT_UNICAST || transferOpt == FrameHeaderValue.TRANSFER_OPT_BROADCAST)
			return;
		else
			throw new UnknownTransferOptException("FrameHeader.TransferOpt=" + transferOpt);
	}

	/**
	 * 우선 순위 검증 ??
	 * 
	 * @param byte priority
	 */
	public final void checkPriorty(byte priority) throws UnknownPriotyException {
		if (priority == FrameHeaderValue.PRIORITY_LOW || priority == FrameHeaderValue.PRIORITY_NORMAL
				|| priority == FrameHeaderValue.PRIORITY_HIGH)
			return;
		else
			throw new UnknownPriotyException("FrameHeader.Priority=" + priority);
	}

	/**
	 * Ret 검증 ??
	 * 
	 * @param byte ret
	 */
	public final void checkRet(byte ret) throws UnknownRetException {
		if (ret == FrameHeaderValue.RET_CONFIRM_YES || ret == FrameHeaderValue.RET_CONFIRM_NO)
			return;
		else
			throw new UnknownRetException("FrameHeader.Ret=" + ret);
	}
}
