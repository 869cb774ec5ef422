/*
 * Drives ActiveRequestQueue through a RequestProcessor stub that records thread names, releases a
 * semaphore as each request starts and can block on a latch, so tests decide when workers are
 * busy. Per-module system properties set the worker minimum and maximum before each queue is
 * built. Worker count is read by scanning live threads named after the module. Tests cover thread
 * naming, growth limited by busy workers and the maximum, and stopping, which hands queued
 * requests to procExtraJobToFinishing.
 */
package servant.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ActiveRequestQueueTest {
	/** names gets each request's thread name, then the requests handed back on stop */
	private static RequestProcessor processor(final Semaphore started, final CountDownLatch gate,
			final List<String> names) {
		return new RequestProcessor() {
			public Object processRequest(Object obj) {
				names.add(Thread.currentThread().getName());
				started.release();
				try {
					// A latch of zero returns at once; otherwise the worker stays busy until the
					// test counts it down or five seconds pass.
					gate.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return null;
			}

			public boolean procExtraJobToFinishing(ArrayList buff) {
				names.addAll(buff);
				return true;
			}
		};
	}

	/**
	 * Counts live threads whose name starts with the module and a dot, the naming the first test
	 * checks.
	 */
	private static int workers(String module) {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getName().startsWith(module + "."))
				n++;
		return n;
	}

	@Test
	public void processesEveryRequestOnNamedThreads() throws Exception {
		System.setProperty("named.thread.min", "2");
		System.setProperty("named.thread.max", "2");
		List<String> names = new CopyOnWriteArrayList<String>();
		Semaphore started = new Semaphore(0);
		// The module name is padded with spaces, yet thread names must still match named followed
		// by a number.
		ActiveRequestQueue q = new ActiveRequestQueue(" named ", processor(started, new CountDownLatch(0), names));
		for (int i = 0; i < 50; i++)
			q.acceptRequest("r" + i);
		assertTrue(started.tryAcquire(50, 5, TimeUnit.SECONDS));
		for (String name : names)
			assertTrue(name, name.matches("named\\.\\d+"));
		q.stopService();
	}

	@Test
	public void growsTowardsMaximumOnlyWhileEveryWorkerIsBusyAndStops() throws Exception {
		System.setProperty("grow.thread.min", "1");
		System.setProperty("grow.thread.max", "2");
		Semaphore started = new Semaphore(0);
		CountDownLatch gate = new CountDownLatch(1);
		ActiveRequestQueue q = new ActiveRequestQueue("grow", processor(started, gate, new CopyOnWriteArrayList<String>()));
		assertEquals(1, workers("grow"));

		q.acceptRequest("a"); // the only worker is idle: no new worker
		assertTrue(started.tryAcquire(5, TimeUnit.SECONDS));
		assertEquals(1, workers("grow"));

		q.acceptRequest("b"); // every worker busy: one more
		assertTrue(started.tryAcquire(5, TimeUnit.SECONDS));
		assertEquals(2, workers("grow"));

		q.acceptRequest("c"); // at the maximum: it waits in the queue
		assertEquals(2, workers("grow"));
		// Both workers are blocked on the gate, so c stays buffered.
		assertEquals(1, q.getServerBufLen());

		gate.countDown();
		assertTrue(started.tryAcquire(5, TimeUnit.SECONDS));
		assertTrue(q.stopService());
		for (int i = 0; i < 100 && workers("grow") > 0; i++)
			Thread.sleep(50);
		assertEquals(0, workers("grow"));
	}

	@Test
	public void stoppingHandsTheQueuedRequestsToTheCallback() throws Exception {
		System.setProperty("backlog.thread.min", "1");
		System.setProperty("backlog.thread.max", "1");
		List<String> seen = new CopyOnWriteArrayList<String>();
		Semaphore started = new Semaphore(0);
		CountDownLatch gate = new CountDownLatch(1);
		ActiveRequestQueue q = new ActiveRequestQueue("backlog", processor(started, gate, seen));
		q.acceptRequest("r0");
		assertTrue(started.tryAcquire(5, TimeUnit.SECONDS));
		for (int i = 1; i <= 5; i++)
			q.acceptRequest("r" + i);
		q.stopService();
		// seen first holds r0's thread name from processRequest; the rest must be the five queued
		// requests, in order.
		assertEquals(Arrays.asList("r1", "r2", "r3", "r4", "r5"), seen.subList(1, seen.size()));
		assertEquals(0, q.getServerBufLen());
		gate.countDown();
	}
}
