/*
 * Runs each servant thread type with a latch or timestamp as its task and waits under a timeout,
 * so a thread that never runs fails instead of hanging.
 */
package servant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;

public class ThreadsTest {
	@Test
	public void normalThreadRunsItsRunnable() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		Thread t = new NormalThread(ran::countDown);
		t.start();
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void periodicThreadRepeatsUntilInterrupted() throws Exception {
		CountDownLatch runs = new CountDownLatch(3);
		Thread t = new PeriodicThread(runs::countDown, 20);
		t.start();
		assertTrue(runs.await(5, TimeUnit.SECONDS));
		// Interrupting should end the periodic loop; join's timeout bounds the wait before isAlive
		// checks it.
		t.interrupt();
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	public void scheduledThreadRunsNotBeforeItsDate() throws Exception {
		AtomicLong ranAt = new AtomicLong();
		Date when = new Date(System.currentTimeMillis() + 1200);
		Thread t = new ScheduledThread(() -> ranAt.set(System.currentTimeMillis()), when);
		t.start();
		t.join(5000);
		// Had the task never run, ranAt would stay 0 and this fails.
		assertTrue(ranAt.get() >= when.getTime());
	}

	@Test
	public void scheduledThreadRunsAtOnceForAPastDate() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		// A date a minute past should start the task at once, within the 500 ms wait.
		new ScheduledThread(ran::countDown, new Date(System.currentTimeMillis() - 60000)).start();
		assertTrue(ran.await(500, TimeUnit.MILLISECONDS));
	}
}
