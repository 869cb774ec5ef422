package servant.pool;

import java.util.ArrayList;

public class PassiveRequestQueue {
  public boolean m_isAlive = true;

  // FIFO(First In First Out) 구조의 큐
  protected FIFO_Queue m_queue = new FIFO_Queue();

  /**
   * 큐에 요청을 추가한다.
   * notify()를 호출하여 releaseRequest()에서 대기중인 스레드로 하여금
   * 요청이 있음을 알린다.
   * Synchronize(sync)를 사용하여 하나의 스레드가 이 메소드를 수행하는 동한
   * 다른 스레드들이 동시에 이 메소드를 수행할 수 없도록 한다.
   */
  public synchronized void acceptRequest(Object request) {
    m_queue.add(request);
    // notify() wakes at most one waiting thread, one per added request.
    notify();
  }

  /**
   * 큐에 요청이 없으면 wait()를 호출하여 큐에 요청이 들어올 때까지 대기한다.
   * wait()를 호출하려면 synchronized가 필요하다.
   */
  public synchronized Object releaseRequest() {
    // Re-checks after every wake, since another thread may have taken the request first.
    while (m_isAlive) {
      // 큐에 쌓인 작업이 없으면 대기한다.
      if (m_queue.isEmpty()) {
        try {
          wait();
        }
        //스레드 종료를 시키기 위해 Interrupt Exception을 처리한다.
        catch (InterruptedException e) {
          // An interrupt ends the loop only when nothing is queued. Otherwise the remaining
          // requests are still handed out.
          int qSize = m_queue.getRequestObjectList().size();
          //작업 종료시 큐에 쌓여 있는 개수 확인
          if (qSize <= 0)
            m_isAlive = false;
        }
      }
      // 큐에 작업이 있으면 작업을 꺼내서 return
      if (!m_queue.isEmpty()) {
        return m_queue.pop();
      }
    }//end of while
    // null is returned only after m_isAlive has been cleared.
    return null;
  }

  //List 크기 반환
  public synchronized int getFIFOQueueSize() {
    return m_queue.getRequestObjectList().size();
  }

  //List 반환
  public synchronized ArrayList getFIFOQueue() {
    return m_queue.getRequestObjectList();
  }
}
