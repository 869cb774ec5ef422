/*
 * Wraps a Runnable in a Thread subclass whose run simply delegates to it; main starts one with an
 * anonymous job that prints a line.
 */
package servant;

public class NormalThread extends Thread {
  private Runnable m_runnable = null; 

  private NormalThread() {

  }

  public NormalThread(Runnable runnable) {
    this.m_runnable = runnable;
  }

  public void run() {
    // The private no-argument constructor leaves m_runnable null, so only the public constructor
    // yields a runnable thread.
    m_runnable.run();    
  }

  public static void main(String[] args) throws Exception {
    // 테스트 코드
    Thread t = new NormalThread(new Runnable() {
                                  public void run() {
                                    System.out.println("This is NormalThread.");
                                  }
                                });
    t.start();
  }
}
