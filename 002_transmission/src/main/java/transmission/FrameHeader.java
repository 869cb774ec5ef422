package transmission;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 프레임 헤더 설정 class ??
 * 
 */
public class FrameHeader extends FrameHeaderValue {
	/**
	 * Defaults to the local version, so a fresh header passes FrameChecker.checkVersion.
	 */
	private byte m_majorVersion = VersionControl.getMajorVersion();
	private byte m_minorVersion = VersionControl.getMinorVersion();

	/**
	 * A value of -1 marks fields never set. N1 and N4 give each field's width in bytes on the
	 * wire.
	 */
	private int m_gkSerial = -1; // N4
	private int m_msSerial = -1; // N4
	private byte m_priority = FrameHeaderValue.PRIORITY_NORMAL; // N1
	private byte m_transfer_opt = FrameHeaderValue.TRANSFER_OPT_UNICAST; // N1
	private byte m_company = -1; // N1
	private byte m_service = -1; // N1
	private byte m_mainService = -1; // N1
	private int m_sourceId = -1; // N4
	private int m_destId = -1; // N4
	/**
	 * Defaults to RET_CONFIRM_NO. FrameReader never sets ret from the stream, so parsed headers
	 * keep this value.
	 */
	private byte m_ret = FrameHeaderValue.RET_CONFIRM_NO; // N1

	/**
	 * GateKeeper 일련번호 입력 ??
	 * 
	 * @param int serial
	 * @return void
	 */
	public void setGkSerial(int serial) {
		m_gkSerial = serial;
	}

	/**
	 * 미디어서버 일련번호 입력 ??
	 * 
	 * @param int serial
	 * @return void
	 */
	public void setMsSerial(int serial) {
		m_msSerial = serial;
	}

	/**
	 * 소스 아이디 입력 ??
	 * 
	 * @param int id
	 * @return void
	 */
	public void setSourceId(int id) {
		m_sourceId = id;
	}

	/**
	 * 목적지 아이디 입력 ??
	 * 
	 * @param int id
	 * @return void
	 */
	public void setDestId(int id) {
		m_destId = id;
	}

	/**
	 * GateKeeper 일련번호 리턴 ??
	 * 
	 * @param void
	 * @return int
	 */
	public int getGkSerial() {
		return m_gkSerial;
	}

	/**
	 * 미디어서버 일련번호 리턴 ??
	 * 
	 * @param void
	 * @return int
	 */
	public int getMsSerial() {
		return m_msSerial;
	}

	/**
	 * 소스아이디 리턴 ??
	 * 
	 * @param void
	 * @return int
	 */
	public int getSourceId() {
		return m_sourceId;
	}

	/**
	 * 목적지 아이디 리턴 ??
	 * 
	 * @param void
	 * @return int
	 */
	public int getDestId() {
		return m_destId;
	}

	/**
	 * 주 버전 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getMajorVersion() {
		return m_majorVersion;
	}

	/**
	 * 주 버전 입력 ??
	 * 
	 * @param byte
	 *            ver
	 * @return void
	 */
	public void setMajorVersion(byte ver) {
		m_majorVersion = ver;
	}

	/**
	 * 부 버전 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getMinorVersion() {
		return m_minorVersion;
	}

	/**
	 * 부 버전 입력 ??
	 * 
	 * @param byte
	 *            ver
	 * @return void
	 */
	public void setMinorVersion(byte ver) {
		m_minorVersion = ver;
	}

	/**
	 * 전송 옵션 입력 ??
	 * 
	 * @param byte
	 *            opt
	 * @return void
	 */
	public void setTransferOpt(byte opt) {
		m_transfer_opt = opt;
	}

	/**
	 * 전송 옵션 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getTransferOpt() {
		return m_transfer_opt;
	}

	/**
	 * 중분류(?) 입력 ??
	 * 
	 * @param byte
	 *            service
	 * @return void
	 */
	public void setService(byte service) {
		m_service = service;
	}

	/**
	 * 중분류(?) 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getService() {
		return m_service;
	}

	/**
	 * 우선 순위 입력 ??
	 * 
	 * @param byte
	 *            priority
	 * @return void
	 */
	public void setPriority(byte priority) {
		m_priority = priority;
	}

	/**
	 * 우선 순위 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getPriority() {
		return m_priority;
	}

	/**
	 * 회사명 입력 ??
	 * 
	 * @param byte
	 *            company
	 * @return void
	 */
	public void setCompany(byte company) {
		m_company = company;
	}

	/**
	 * 회사명 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getCompany() {
		return m_company;
	}

	/**
	 * 대분류(?) 입력 ??
	 * 
	 * @param byte
	 *            service
	 * @return void
	 */
	public void setMainService(byte service) {
		m_mainService = service;
	}

	/**
	 * 대분류(?) 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getMainService() {
		return m_mainService;
	}

	/**
	 * ret 입력 ??
	 * 
	 * @param byte
	 *            ret
	 * @return void
	 */
	public void setRet(byte ret) {
		m_ret = ret;
	}

	/**
	 * ret 리턴 ??
	 * 
	 * @param void
	 * @return byte
	 */
	public byte getRet() {
		return m_ret;
	}

	/**
	 * 프레임 헤더 생성 및 반환 ??
	 * 
	 * @param void
	 * @return byte[]
	 */
	public byte[] getFrameHeader() {
		// Writes a fixed 24-byte layout: 1+1 version, 4+4 serials, five single bytes, 4+4 ids, 1
		// ret. FrameReader reads the fields in exactly this order, so any change here must be
		// mirrored there.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeByte(getMajorVersion());
			dos.writeByte(getMinorVersion());
			// msSerial is written before gkSerial, the reverse of the field declaration order.
			dos.writeInt(getMsSerial());
			dos.writeInt(getGkSerial());
			// mainService precedes service on the wire, also unlike the declaration order.
			dos.writeByte(getMainService());
			dos.writeByte(getService());
			dos.writeByte(getPriority());
			dos.writeByte(getTransferOpt());
			dos.writeByte(getCompany());
			dos.writeInt(getSourceId());
			dos.writeInt(getDestId());
			dos.writeByte(getRet());

			dos.flush();

			byte[] header = baos.toByteArray();
			baos.close();
			dos = null;
			baos = null;

			return header;
		} catch (IOException ioe) {
			// Reached only if the byte array stream fails. Callers then receive null rather than
			// an exception.
			return null;
		}
	}
}
