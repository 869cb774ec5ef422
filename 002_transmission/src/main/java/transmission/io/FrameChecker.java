package transmission.io;

import transmission.FrameHeader;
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
	/**
	 * The no-argument form allows calling single checks. The other constructor validates
	 * everything on construction.
	 */
	public FrameChecker() {
	}

	/**
	 * 프레임 검증 ??
	 * 
	 * @param FrameHeader
	 *            header
	 */
	public FrameChecker(FrameHeader header) throws FrameHeaderException {
		// Checks run in this order and the first failure propagates, so a header with several bad
		// fields reports only the earliest failing check.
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
		// Major is compared first, so a frame wrong in both versions raises
		// IllegalMajorVersionException.
		if (major != VersionControl.getMajorVersion())
			throw new IllegalMajorVersionException((new StringBuffer()).append("FrameHeader.MajorVer=").append(major)
					.toString());
		if (minor != VersionControl.getMinorVersion())
			throw new IllegalMinorVersionException((new StringBuffer()).append("FrameHeader.MinorVer=").append(minor)
					.toString());
		else
			return;
	}

	/**
	 * 전송 옵션 검증 ??
	 * 
	 * @param byte transferOpt
	 */
	public final void checkTransferOpt(byte transferOpt) throws UnknownTransferOptException {
		// 1 and 2 match TRANSFER_OPT_UNICAST and TRANSFER_OPT_BROADCAST.
		if (transferOpt == 1 || transferOpt == 2)
			return;
		else
			throw new UnknownTransferOptException((new StringBuffer("FrameHeader.TransferOpt=")).append(
					transferOpt).toString());
	}

	/**
	 * 우선 순위 검증 ??
	 * 
	 * @param byte priority
	 */
	public final void checkPriorty(byte priority) throws UnknownPriotyException {
		// 1 to 3 match PRIORITY_LOW, PRIORITY_NORMAL and PRIORITY_HIGH.
		if (priority == 1 || priority == 2 || priority == 3)
			return;
		else
			throw new UnknownPriotyException((new StringBuffer("FrameHeader.Priority="))
					.append(priority).toString());
	}

	/**
	 * Ret 검증 ??
	 * 
	 * @param byte ret
	 */
	public final void checkRet(byte ret) throws UnknownRetException {
		if (ret == 1 || ret == 2)
			return;
		else
			throw new UnknownRetException((new StringBuffer("FrameHeader.Ret=")).append(ret)
					.toString());
	}
}
