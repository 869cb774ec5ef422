/*
 * Tests the echo server TestServer and the start and stop logic of NetworkStarter and
 * DedicateNetworkStarter over localhost sockets. One server runs for the whole class. Connections
 * are added and removed on other threads, so each test records the user count first and waits for
 * it to return at the end. echo writes a test frame and reads back the frame sent in reply, so
 * each call makes one round trip through the receive and send queues.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import transmission.Frame;
import transmission.io.FrameReader;

public class TestServerTest {
	private static TestServer server;

	@BeforeClass
	public static void start() {
		server = new TestServer();
	}

	@AfterClass
	public static void stop() {
		server.stopNwService();
	}

	/**
	 * Returns only once the server has counted the connection. The five-second read timeout makes
	 * a missing reply fail rather than hang.
	 */
	private static Socket connect(int users) throws Exception {
		Socket s = new Socket("localhost", server.m_serverPort);
		s.setSoTimeout(5000);
		waitForUsers(users);
		return s;
	}

	private static void waitForUsers(int n) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, then asserts, so a count that never
		// settles fails showing the actual number.
		for (int i = 0; i < 100 && server.m_users.getNumberOfUser() != n; i++)
			Thread.sleep(50);
		assertEquals(n, server.m_users.getNumberOfUser());
	}

	private static String echo(Socket s, String body) throws Exception {
		s.getOutputStream().write(new Frame().getTestFrame(body.getBytes()));
		DataInputStream in = new DataInputStream(s.getInputStream());
		// The first byte is read separately and handed to FrameReader as the major version, the
		// same split UnitReceiver makes.
		return new String(new FrameReader(in, in.readByte()).getBody().getFrameBody());
	}

	@Test
	public void eachClientGetsItsFrameBack() throws Exception {
		int users = server.m_users.getNumberOfUser();
		// Interleaving two open clients checks that each reply goes back to the socket that sent
		// the frame.
		try (Socket one = connect(users + 1); Socket two = connect(users + 2)) {
			assertEquals("one", echo(one, "one"));
			assertEquals("two", echo(two, "two"));
			assertEquals("one again", echo(one, "one again"));
		}
		waitForUsers(users);
	}

	@Test
	public void clientsOverTheLimitAreServedAndLeaveTheServerServing() throws Exception {
		int users = server.m_users.getNumberOfUser();
		List<Socket> all = new ArrayList<Socket>();
		// Connects eleven clients with the expected count capped at maxTestServerUser. Clients
		// past that cap are not counted, yet each must still get its echo.
		for (int i = 0; i < 11; i++)
			all.add(connect(Math.min(users + i + 1, server.maxTestServerUser)));
		for (int i = 0; i < all.size(); i++)
			assertEquals("c" + i, echo(all.get(i), "c" + i));
		for (Socket s : all)
			s.close();
		waitForUsers(users);
		// A fresh client after all have closed checks that the server still accepts and serves.
		try (Socket next = connect(users + 1)) {
			assertEquals("next", echo(next, "next"));
		}
		waitForUsers(users);
	}

	@Test
	public void wrongVersionClosesOnlyThatConnectionAndFreesItsId() throws Exception {
		int users = server.m_users.getNumberOfUser();
		try (Socket good = connect(users + 1)) {
			List<Object> before = Arrays.asList(server.m_users.getClientIDList());
			// Writing 7 over the frame byte at index breaks the version. The server must close
			// only that socket, so read returns -1.
			for (int index = 0; index < 2; index++) { // minor, then major version
				Socket bad = connect(users + 2);
				Object badId = null;
				// The bad connection's id is the one that was not in the list before it connected.
				for (Object id : server.m_users.getClientIDList())
					if (!before.contains(id))
						badId = id;
				byte[] frame = new Frame().getTestFrame("bad".getBytes());
				frame[index] = 7;
				bad.getOutputStream().write(frame);
				assertEquals(-1, bad.getInputStream().read());
				bad.close();
				waitForUsers(users + 1);

				// The next connection should be registered under the id the bad one freed.
				try (Socket next = connect(users + 2)) {
					assertNotNull(server.m_users.getClient(badId));
				}
				waitForUsers(users + 1);
			}
			// The good client, opened before both bad ones, must still get its echo.
			assertEquals("still served", echo(good, "still served"));
		}
		waitForUsers(users);
	}

	@Test
	public void secondStartOnTheSamePortIsRefused() {
		// The running server holds the port, so a second start returns ERR_SERVER_ALREADY_STARTUP.
		// getReporter maps codes to their names and START_OK to an empty string.
		assertEquals(NetworkInterface.ERR_SERVER_ALREADY_STARTUP, server.startNwService(server.m_serverPort));
		assertEquals("ERR_SERVER_ALREADY_STARTUP", server.getReporter(NetworkInterface.ERR_SERVER_ALREADY_STARTUP));
		assertEquals("ERR_UNKNOWN", server.getReporter(NetworkInterface.ERR_UNKNOWN));
		assertEquals("", server.getReporter(NetworkInterface.START_OK));
	}

	@Test
	public void theAcceptThreadFindsTheQueuesAndAStopClearsTheFlag() throws Exception {
		final BlockingQueue<Boolean> ready = new LinkedBlockingQueue<Boolean>();
		// run is overridden to report whether the alive flag and both queues are set when the
		// thread starts, so startNwService must set them before starting it.
		NetworkStarter starter = new NetworkStarter() {
			public void run() {
				ready.add(m_isAlive && m_clientReader != null && m_clientWriter != null);
			}
			public Object processReadRequest(Object request) {
				return request;
			}
			public boolean procExtraReadJobToFinishing(ArrayList buff) {
				return true;
			}
			public Object processWriteRequest(Object request) {
				return request;
			}
			public boolean procExtraWriteJobToFinishing(ArrayList buff) {
				return true;
			}
		};
		// Port 0 takes any free port. The second round checks that the starter can start again
		// after stopNwService has cleared m_isAlive.
		for (int start = 0; start < 2; start++) { // a start, then a start after a stop
			assertEquals(NetworkInterface.START_OK, starter.startNwService(0));
			assertEquals(Boolean.TRUE, ready.poll(5, TimeUnit.SECONDS));
			starter.stopNwService();
			assertFalse(starter.m_isAlive);
		}
	}

	@Test
	public void dedicateStarterStartsOnceAPort() {
		DedicateNetworkStarter first = new DedicateNetworkStarter() {
			public void run() {
			}
		};
		DedicateNetworkStarter second = new DedicateNetworkStarter() {
			public void run() {
			}
		};
		// The second starter asks for the port the first one bound and is refused; stopping the
		// first then releases its server socket.
		assertEquals(DedicateNetworkInterface.START_OK, first.startNwService(0));
		assertEquals(DedicateNetworkInterface.ERR_SERVER_ALREADY_STARTUP,
				second.startNwService(first.m_serverSoc.getLocalPort()));
		assertEquals("ERR_SERVER_ALREADY_STARTUP", second.getReporter(DedicateNetworkInterface.ERR_SERVER_ALREADY_STARTUP));
		assertEquals(DedicateNetworkInterface.STOP_OK, first.stopNwService());
		assertTrue(first.m_serverSoc == null);
	}
}
