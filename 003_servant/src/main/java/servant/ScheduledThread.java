/*
 * Runs a Runnable once on its own thread after a given Date has passed, checking the clock each
 * second.
 */
package servant;

import java.util.Date;

public class ScheduledThread extends Thread {
  private Runnable m_runnable = null;
  private Date m_when = null;

  private ScheduledThread() {
  }

  public ScheduledThread(Runnable runnable, Date when) {
    this.m_runnable = runnable;
    this.m_when = when;

    System.out.println("Input Date : " + when.toString());
  }

  public void run() {
    try {
      // Because of one-second polling, the job starts up to about a second late; an interrupt
      // skips it entirely.
      while (m_when.after(new Date())) {
        this.sleep(1 * 1000);
      }
      m_runnable.run();
    }
    catch(InterruptedException ie) {
    }
  }

  public static void main(String[] args) {
  }
}
