package network;

/**
 * 연결된 유저(Client)관리용 인터페이스
 *
 */
public interface UserInterface {
	/**
	 * 클라이언트를 등록한다(접속에 따른 콜됨).
	 * @param id 등록할 대상 ID값
	 * @param client 등록할 클라이언트 객체
	 * @return 작업결과수신
	 */
	public boolean addClient(Object id, Object client);
	
	/**
	 * 클라이언트를 제거한다(접속해제에 따라 콜됨).
	 * @param id 해당 셋의 ID값
	 * @return 작업결과수신
	 */
	public boolean removeClient(Object id);		

	/**
	 * 클라이언트 객체를 가져온다.
	 * @param id 원하는 정보의 ID값
	 * @return 클라이언트 객체
	 */
	public Object getClient(Object id);
	
	/**
	 * 클라이언트 모두 리스트를 들고 온다
	 * @return 클라이언트 객체 리스트
	 */
	public Object[] getClientList();

	/**
	 * 클라이언트 등록 ID 객체리스트 반환
	 * @return ID객체 리스트
	 */
	public Object[] getClientIDList();
	
	/**
	 * 클라이언트 존재여부 알림
	 * @param client 확인할 클라이언트 객체
	 * @return 존재유무
	 */
	public boolean isClientExist(Object client);

	/**
	 * 현재 접속자가 몇명나 되는지 뽑는다
	 * @return 접속자 카운트수
	 */
	public int getNumberOfUser();

    /**
     * 최대 허용할수 있는 접속자 수
     * @return 접속자 카운트수
     */
    public int getMaxUserNum();
    
    /**
     * In UserContainer this returns the lowest free id, or -1 when none are left.
     */
    public int getUniqueId();
    
    /**
     * removeClient does not release ids, so a removed client's id must be freed here to be reused.
     */
    public void freeUniqueId(int id);
	
}
