/*
 * An unbounded first-in first-out list backed by an ArrayList; it does no locking itself.
 */
package servant.pool;

import java.util.ArrayList;

public class FIFO_Queue {
  private ArrayList buff = new ArrayList();

  public void add(Object o) {
    buff.add(o);
  }

  public Object pop() {
    // An empty queue throws IndexOutOfBoundsException. Removing index 0 shifts all remaining
    // elements.
    Object o = buff.get(0); // get first element
    buff.remove(0);         // remove first element
    return o;
  }

  public boolean isEmpty() {
    return buff.isEmpty();
  }

  /**
   * Returns the live list, so a caller's changes alter the queue.
   */
  public ArrayList getRequestObjectList() {
    return buff;
  }
}
