/*
 * Contract for a self-serving request queue: accept work, shut down, and report the pending count.
 */
package servant.pool;

public interface ActiveRequestQueueManager {
  void acceptRequest(Object obj);
  boolean stopService();
  //큐에 쌓여있는 개수
  int getServerBufLen();
}
