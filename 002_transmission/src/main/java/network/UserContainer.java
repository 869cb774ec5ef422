package network;

import java.util.Collection;
import java.util.HashMap;

/**
 * Every public method that touches the map or the id generator is synchronized on this instance.
 */
public class UserContainer implements UserInterface{
    private HashMap m_buff = new HashMap();		/* 접속 클라이언트 보관용 (ID -> 클라이언트 객체) */
    
    /** 최대 접속자 수 */
	private int m_maxUser = -1;
	private SerialGenerator m_idMaker = null;
	
    /**
     * 생성자.
     */
    public UserContainer(int maxUser){
    	// The upper bound is exclusive, so ids run from 1 to maxUser, one for each entry that
    	// addClient accepts. With 3, ids 1 to 3 are issued and the fourth call returns -1.
    	m_idMaker = new SerialGenerator(1, maxUser + 1);
    	m_maxUser = maxUser;
    }

    public int getMaxUserNum(){
    	return m_maxUser;
    }
    
    public synchronized int getUniqueId(){
    	return m_idMaker.getAvaluableNum();
    }
    
    public synchronized void freeUniqueId(int id){
    	m_idMaker.free(id);
    }
    
    /* (non-Javadoc)
	 * @see network.UserInterface#addClient(java.lang.Object, java.lang.Object)
	 */
	public synchronized boolean addClient(Object id, Object client){
		// 현재 보유한 접속유저수가 최대값을 넘었는 여부 체크
		int currentUserNum = m_buff.size();
		// The capacity check runs before the duplicate check. A full container rejects every
		// client.
		if(currentUserNum >= m_maxUser){
			return false;
		}
		
		// 이미 등록된 클라이언트는 다시 등록하지 않는다.
		boolean isFirstConnect = !(m_buff.containsValue(client));
		if(isFirstConnect == true){
			m_buff.put(id, client);
		}else{
            return false;
        }
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see network.UserInterface#removeClient(java.lang.Object)
	 */
	public synchronized boolean removeClient(Object id){
		// The id is not released here; freeUniqueId must be called separately. A key mapped to
		// null also yields false.
		Object ret = m_buff.remove(id);
		
		if(ret != null){
			return true;
		}else{
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see network.UserInterface#getClient(java.lang.Object)
	 */
	public synchronized Object getClient(Object id){
		return m_buff.get(id);
	}
	
	/* (non-Javadoc)
	 * @see network.UserInterface#getClientList()
	 */
	public synchronized Object[] getClientList(){
		Collection col = m_buff.values();
		// The result is a new array, so later additions or removals are not reflected in it.
		return col.toArray();
	}

	/* (non-Javadoc)
	 * @see network.UserInterface#getClientIDList()
	 */
	public synchronized Object[] getClientIDList(){
		return m_buff.keySet().toArray();
	}
	
	/* (non-Javadoc)
	 * @see network.UserInterface#isClientExist(java.lang.Object)
	 */
	public synchronized boolean isClientExist(Object client){
		return m_buff.containsValue(client);
	}
	
	/* (non-Javadoc)
	 * @see network.UserInterface#getNumberOfUser()
	 */
	public synchronized int getNumberOfUser(){
		return m_buff.size();
	}
	
    public static void main(String[] args) {
        UserInterface c = new UserContainer(3);
        int id = c.getUniqueId();
        Integer obj = new Integer(id);
        // Integer compares by value, so the separate Integer(2) below is found and the result is
        // true.
        c.addClient(obj, new Integer(2));
        boolean ret = c.isClientExist(new Integer(2));
        System.out.println("is client exist? =" + ret);
    }
}
