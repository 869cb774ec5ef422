package network;

import java.util.ArrayList;

import servant.pool.RequestProcessor;

/**
 * 서버 수신 Frame 처리 핸들러 클래스이다. 이것은 Frame 처리를 위해 별도의 스레드를 할당해서
 * 처리하기 위한 기능을 담당하는 객체로서 실 처리기능는 NetworkStarter의 해당 콜백 메소드에서
 * 양쪽 처리기능을 분리해서 핸들링하기 위해 존재한다.
 * 
 *
 */
public class NetworkReader implements RequestProcessor {
	/**
	 * 네트워크 운영 및 개별 클라이언트 유닛관리를 수행하는 클래스를 보유한다.
	 */
	private NetworkStarter m_starter = null;
	
	/**
	 * 내부생성 방지를 위한 디폴트 생성자 은닉
	 */
	private NetworkReader(){}
	
	/**
	 * @param starter 네트워크 유닛 운영을 실질적으로 관리하는 객체
	  */
	public NetworkReader(NetworkStarter starter){
		m_starter = starter;
	}
	
	/**
	 * 수신대행업체에게 자신의 일을 시킬때 사용되는 콜백 메소드
	 * @param request 개별 클라이언트 유닛에 대한 객체
	 * @see RequestProcessor#processRequest(Object)
	 */
	public Object processRequest(Object request){
		// Every queued read request goes to processReadRequest of the starter given at
		// construction, and its result is returned unchanged.
		return m_starter.processReadRequest(request);
	}
	
	/**
	 * 시스템 종료시 네트윅 입력(받는) 작업큐안의 일 처리 담당자 이벤트 핸들러
	 * @param buff 남아 있는 작업 유닛객체들
     * @return 마무리 작업 성공 유무값
	 */
	public boolean procExtraJobToFinishing(ArrayList buff) {
		// Jobs still queued at shutdown are handed to the starter's procExtraReadJobToFinishing.
		return m_starter.procExtraReadJobToFinishing(buff);
	}
}
