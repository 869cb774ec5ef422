/*
 * Runs a Runnable repeatedly on its own thread, sleeping the given interval in milliseconds before
 * each run, until the thread is interrupted.
 */
package servant;

public class PeriodicThread extends Thread {
  private Runnable m_runnable = null; 
  private int m_interval = 0;

  private PeriodicThread() {

  }

  public PeriodicThread(Runnable runnable, int interval) {
    this.m_runnable = runnable;
    this.m_interval = interval;
  }

  public void run() {
    while (true) {
      try {
        // sleep is static and pauses the current thread; with 3000, the first run comes after
        // three seconds, then every three seconds plus the job's own run time.
        this.sleep(this.m_interval);
        m_runnable.run();    
      }
      catch(InterruptedException ie) {
        // Only an interrupt during the sleep ends the loop.
        return;
      }
    }
  }

  public static void main(String[] args) {
    // Test Code
    PeriodicThread t = new PeriodicThread(new Runnable() {
                                                public void run() {
                                                  System.out.println("31th Record Changed !");
                                                }
                                              }, 3 * 1000);

    t.start();
  }
}
