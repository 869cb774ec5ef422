/*
 * A pool of worker threads drains one shared FIFO queue into a RequestProcessor. The public
 * constructor builds the owner, which holds the inherited queue and starts the minimum number of
 * workers. Each worker is a private-constructor instance whose run loop takes requests from the
 * owner's releaseRequest. acceptRequest adds one worker, up to the maximum, when none is idle.
 * stopService hands pending requests to the processor's callback, then interrupts the workers.
 */
package servant.pool;

import java.util.ArrayList;

public class ActiveRequestQueue extends PassiveRequestQueue
      implements ActiveRequestQueueManager,
                 Runnable {
  /**
   * Static, so thread numbering continues across every pool in the JVM: a first "test" pool names
   * its threads test.1 and test.2, and a second pool starts at 3.
   */
  private static int m_queueSerial = 1;

  /**
   * These are only defaults; the public constructor replaces both from system properties.
   */
  private int MINIMUM_NUM_SERVERS = 1;
  private int MAXIMUM_NUM_SERVERS = 2;

  /**
   * Set only on the owner; it stays null in worker instances.
   */
  private ActiveRequestQueue[] m_servers = null;
  private RequestProcessor m_requestProcessor;
  private Thread myThread;

  /**
   * The owner whose queue and monitor this worker uses; null in the owner itself.
   */
  private ActiveRequestQueue queueServer;
  /**
   * Written by the worker thread and read by the owner in acceptRequest, hence volatile.
   */
  private volatile boolean isAvailable = true;
  private String m_ModuleName = "";

  private ActiveRequestQueue(ActiveRequestQueue q,
                             RequestProcessor proc) {
    this.queueServer = q;
    this.m_requestProcessor = proc;
    m_isAlive = true;
  }

  public ActiveRequestQueue(String moduleName, RequestProcessor proc) {
    moduleName = moduleName.trim();
    this.m_requestProcessor = proc;

    //테스트 비교
    if (moduleName.equalsIgnoreCase("test"))
      this.m_ModuleName = "test";
    else
      this.m_ModuleName = moduleName;

    // A non-numeric property makes parseInt throw NumberFormatException out of the constructor.
    MINIMUM_NUM_SERVERS = getMinimumServer();
    MAXIMUM_NUM_SERVERS = getMaximumServer();

    // For example, min=3 and max=2 gives max=3, so the pool never shrinks below its start size.
    if (MAXIMUM_NUM_SERVERS < MINIMUM_NUM_SERVERS)
      MAXIMUM_NUM_SERVERS = MINIMUM_NUM_SERVERS;

System.out.println("min=" + MINIMUM_NUM_SERVERS);
System.out.println("max=" + MAXIMUM_NUM_SERVERS);


    // The pool starts at the minimum size; acceptRequest adds workers later.
    int num_servers = MINIMUM_NUM_SERVERS;

    // ActiveRequestQueue를 스레드 풀(thread pool)로 구성
    m_servers = new ActiveRequestQueue[num_servers];
    for (int i = m_servers.length - 1; i >= 0; --i){
      //num_servers개 ActiveRequestQueue를 생성하고 작업 개시
      m_servers[i] = new ActiveRequestQueue(this, m_requestProcessor);

      Thread thread = new Thread(m_servers[i]);
      // A worker may already be blocked in the owner's releaseRequest before its name and myThread
      // are set below.
      thread.start();

      //Thread Name을 지정한다.
      setSerial(thread);
      m_servers[i].myThread = thread;
    }

    m_isAlive = true;
  }

  public Thread getMyThread() {
    return myThread;
  }
  
  
  /**
   * Clears this worker's loop flag, so run exits once its current releaseRequest returns.
   */
  protected boolean stop(){
	  m_isAlive = false;
	  return !m_isAlive;
  }

  /**
   * Draining runs first because procExtraJobToFinishing dereferences the m_servers entries that
   * the interrupt pass then sets to null.
   */
  public boolean stopService() {
	//현재 쌓여있는 큐작업을 정리한다.
	procExtraJobToFinishing();
	//현재 작업중인 스레드를 중지시킨다.
	procThreadServiceToFinishing();
	return true;
  }  
  
  
  private int getMaximumServer() {
    String strName = this.m_ModuleName;
    strName = strName.trim();
    // The key is "<module>.thread.max", for example "test.thread.max", with a default of 2.
    return Integer.parseInt(System.getProperty(strName.concat(".thread.max"), "2"));
  }

  private int getMinimumServer() {
    String strName = this.m_ModuleName;
    strName = strName.trim();
    return Integer.parseInt(System.getProperty(strName.concat(".thread.min"), "1"));
  }

  public synchronized void acceptRequest(Object request) {
    // Holding the owner's monitor, which releaseRequest also uses, keeps workers from taking
    // requests while the pool resizes.
    if (this.m_servers.length >= MAXIMUM_NUM_SERVERS) {
      super.acceptRequest(request);
      return;
    }

    // Server 스레드가 작업 중이 아닌지 확인하여 큐에
    // acceptRequest(request)를 호출한다.
    for (int i = m_servers.length - 1; i >= 0; i--) {
      // Workers start with isAvailable true, so a new worker counts as idle before its first
      // request.
      if (m_servers[i].isAvailable()) {
        super.acceptRequest(request);
        return;
      }
    }

    // The pool grows by copying into an array one longer. With min=1 and max=2 and one busy
    // worker, a second worker starts and the request is enqueued.
    ActiveRequestQueue[] tmp_servers = m_servers;

    m_servers = new ActiveRequestQueue[tmp_servers.length + 1];
    System.arraycopy(tmp_servers, 0, m_servers, 0, tmp_servers.length);

    //추가된 썹스레드 할당
    m_servers[tmp_servers.length] = new ActiveRequestQueue(this, m_requestProcessor);

    Thread thread = new Thread(m_servers[tmp_servers.length]);
    thread.start();

    setSerial(thread);
    m_servers[tmp_servers.length].myThread = thread;

    super.acceptRequest(request);
  }

  /**
    큐(queueServer)를 확인하여 요청이 없으면 대기, 요청이 들어오면
    m_requestProcessor.processRequest()를 호출하여 요청을 처리한다.
    processRequest()가 리턴되면 다시 큐를 확인하여
    계속해서 요청을 처리한다.
  */
  public void run() {
    while (m_isAlive) {
      Object request = queueServer.releaseRequest();
      // Set busy as soon as releaseRequest returns; a null result leaves it false.
      this.isAvailable = false;

      // Null means the owner's queue stopped: an interrupt arrived while the queue was empty. The
      // loop then ends if stop has cleared this worker's flag.
      if (request != null) {
        m_requestProcessor.processRequest(request);
        this.isAvailable = true;
      }
    }

    //Service 제거시 Debug용
    System.out.println("ActiveRequestQueue.run().stopped !");
  }

  public boolean isAvailable() {
    return this.isAvailable;
  }

  public synchronized int getServerBufLen() {
    // Counts requests still waiting in the owner's queue, not those being processed.
    return getFIFOQueueSize();
  }

  private synchronized boolean procThreadServiceToFinishing() {
    if (m_servers != null) {
      for (int i = 0; i < m_servers.length; i++) {
        ActiveRequestQueue tmp = m_servers[i];

        Thread tmpT = null;
        if (tmp != null) {
          tmpT = tmp.getMyThread();
        }
        if (tmpT != null) {
          // The interrupt wakes a worker waiting in the owner's releaseRequest.
          tmpT.interrupt();
          tmpT = null;
        }

        if (tmp != null) {
          // 참조를 제거한다.
          m_servers[i] = null;
        }
      }

      return true;
    }

    return false;
  }

  /**
   * Must run before procThreadServiceToFinishing, which nulls the entries dereferenced here. The
   * owner's queue, where requests wait for the workers, goes to the callback and is then cleared.
   */
  private synchronized boolean procExtraJobToFinishing() {
    if (m_servers != null) {
      for (int n = 0; n < m_servers.length; n++) {
        ArrayList list = null;
        ActiveRequestQueue requestQ = m_servers[n];
        //현재 작업중인 작업을 중지 시킨다.
        requestQ.stop();
        //현재 작업중인 작업을 불러온다.
        list = getFIFOQueue();

        //Callback으로 외부처리하게 만든다.
        m_requestProcessor.procExtraJobToFinishing(list);

        // getFIFOQueue returns the owner's live list, so clearing it empties the real queue. With
        // two workers, the callback gets the pending requests first and an empty list second.
        if (list != null) list.clear();
        list = null;
      }

      return true;
    }

    return false;
  }

  private ActiveRequestQueue[] getQueueContainer() {
    return m_servers;
  }

  private final void setSerial(Thread thread) {
    // For example, module "test" with serial 1 gives "test.1".
    thread.setName(m_ModuleName + "." + m_queueSerial);

    m_queueSerial++;
  }

  public static void main(String[] args) throws Exception {
    // Test Code
    String strName = "test";
    System.setProperty(strName.concat(".thread.min"), "1");
    System.setProperty(strName.concat(".thread.max"), "2");

    // The processor discards every request, and its shutdown callback only prints the buffer size.
    ActiveRequestQueue q = new ActiveRequestQueue(strName,
                                    new RequestProcessor() {
                                      public Object processRequest(Object request) {
                                        return null;
                                      }

                                      //비정상종료시 큐에 있는 내용 정리
                                      public boolean procExtraJobToFinishing (ArrayList buff) {
                                        System.out.println("to do............");
                                        System.out.println("buff.size()=" + buff.size());

                                        return true;
                                      }

                                    });

    int activeQSize = q.m_servers.length;
    System.out.println("ActiveRequestQueue 갯수 =" + activeQSize);
    // i cycles 0..9: at i=9, ++i is 10, which resets i to 0. The loop never ends, submitting one
    // request per millisecond.
    for(int i = 0; true; i = ++i == 10? 0 : i) {
      String str = "str=" + i;

      q.acceptRequest(str);

      try {
        Thread.sleep(1);
      }
      catch(Exception ex) {}
    }
  }
}
