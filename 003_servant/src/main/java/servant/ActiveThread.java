/*
 * Starts its own thread from the constructor, so creating one prints the completion message
 * asynchronously.
 */
package servant;

public class ActiveThread implements Runnable {
  public ActiveThread() {
    new Thread(this).start();
  }
  public void run() {
    System.out.println("Job Finished !");
  }

  public static void main(String[] args) {
    new ActiveThread();
  }
}
