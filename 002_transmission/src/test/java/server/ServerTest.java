/*
 * Runs the chat Server on a fresh free port for each test and drives it with socket clients that
 * speak its protocol. Every message starts with bytes 1 and 0 and a service code, followed by
 * bytes and strings through WriteStream and ReadStream. The server also sends room lists and
 * alarms to users who did not ask. Each test therefore reads every message a client is sent, in
 * order, before the reply it checks.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import transmission.io.ReadStream;
import transmission.io.WriteStream;

public class ServerTest {
	private Server server;
	private int port;
	private final List<Client> clients = new ArrayList<Client>();

	/** 채팅 프로토콜을 쓰는 소켓 클라이언트 */
	private class Client {
		final Socket soc;
		final WriteStream out;
		final ReadStream in;
		String id;
		byte no;

		Client() throws IOException {
			soc = new Socket("localhost", port);
			soc.setSoTimeout(5000);
			// Output is buffered, so a request's header and body go out together on flush.
			out = new WriteStream(new BufferedOutputStream(soc.getOutputStream()));
			in = new ReadStream(soc.getInputStream());
			clients.add(this);
		}

		/**
		 * Writes the 1, 0 header and the service code without flushing, so callers can add a body
		 * first.
		 */
		WriteStream request(int service) throws IOException {
			out.writeByte(1);
			out.writeByte(0);
			out.writeByte(service);
			return out;
		}

		/** 본문이 없는 요청 */
		void ask(int service) throws IOException {
			request(service);
			out.flush();
		}

		ReadStream answer(int service) throws IOException {
			// Every answer must repeat the 1, 0 header and the expected service, so a message read
			// out of order fails here.
			assertEquals(1, in.readByte());
			assertEquals(0, in.readByte());
			assertEquals(service, in.readByte());
			return in;
		}

		/** login(5): 결과, 대기실 번호, 대기실에서의 사용자 번호 */
		byte login(String usrId) throws IOException {
			request(5).writeString(usrId);
			out.flush();
			byte ret = answer(5).readByte();
			// 99 is the standby room that every login places the user in.
			assertEquals(99, in.readByte());
			id = usrId;
			no = in.readByte();
			return ret;
		}

		void makeRoom(String title) throws IOException {
			WriteStream w = request(6);
			// Room request body: maximum users 9, the title, a byte 2, then password pw; the room
			// list later shows 9 and pw again.
			w.writeByte(9);
			w.writeString(title);
			w.writeByte(2);
			w.writeString("pw");
			out.flush();
		}

		/** chat_login(13): 결과, 방에서의 사용자 번호, 방 번호 */
		void enter(int room) throws IOException {
			WriteStream w = request(13);
			w.writeString(id);
			w.writeByte(room);
			// The standby number is sent with the request, and the answer replaces it with the
			// user's number in the room.
			w.writeByte(no);
			out.flush();
			assertEquals(1, answer(13).readByte());
			no = in.readByte();
			assertEquals(room, in.readByte());
		}

		/** 방 목록(8)의 방 개수, 첫 방의 번호, 방제, 최대 인원, 비밀번호 */
		String rooms() throws IOException {
			StringBuilder sb = new StringBuilder().append(answer(8).readByte());
			// The count is read back from the builder's first character, so this works only for 0
			// to 9 rooms.
			for (int i = 0; i < sb.charAt(0) - '0'; i++)
				sb.append(' ').append(in.readByte()).append(' ').append(in.readString()).append(' ')
						.append(in.readByte()).append(' ').append(in.readString());
			return sb.toString();
		}

		/** 사용자 목록(10, 16): 아이디=번호 */
		String users(int service) throws IOException {
			int n = answer(service).readByte();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < n; i++)
				sb.append(in.readString()).append('=').append(in.readString()).append(' ');
			return sb.toString().trim();
		}

		/** 알림(15, 19): 번호 아이디 */
		String alarm(int service) throws IOException {
			return answer(service).readByte() + " " + in.readString();
		}
	}

	@Before
	public void start() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("tcp_port", String.valueOf(port));
		server = new Server();
	}

	@After
	public void stop() throws IOException {
		for (Client c : clients)
			c.soc.close();
		server.stopNwService();
	}

	private Client login(String id) throws IOException {
		Client c = new Client();
		assertEquals(1, c.login(id));
		return c;
	}

	/** alice와 bob이 로그인하고 alice가 1번 방을 만든다. 방 목록은 둘 다 받는다. */
	private Client[] twoAndARoom() throws IOException {
		Client alice = login("alice");
		// bob logs in before the room exists, so he is also sent the room list when alice makes
		// it.
		Client bob = login("bob");
		alice.makeRoom("fun");
		assertEquals(1, alice.answer(6).readByte());
		assertEquals("1 1 fun 9 pw", alice.rooms());
		assertEquals("1 1 fun 9 pw", bob.rooms());
		return new Client[] { alice, bob };
	}

	/** 두 사용자가 alice가 만든 1번 방에 입장한다. */
	private Client[] roomOfTwo() throws IOException {
		Client[] two = twoAndARoom();
		Client alice = two[0];
		Client bob = two[1];
		alice.enter(1);
		// Entering sends alarm 19 to the new user and to everyone already in the room, so alice
		// reads bob's alarm too.
		assertEquals(alice.no + " alice", alice.alarm(19));
		bob.enter(1);
		assertEquals(bob.no + " bob", bob.alarm(19));
		assertEquals(bob.no + " bob", alice.alarm(19));
		return new Client[] { alice, bob };
	}

	@Test
	public void loginRefusesATakenIdInOtherCase() throws IOException {
		Client alice = login("alice");
		assertEquals(1, alice.no);
		Client other = new Client();
		// Ids are compared ignoring case, so ALICE is refused with result 16.
		assertEquals(16, other.login("ALICE"));
	}

	@Test
	public void makeRoomReachesEveryUserAndRefusesTheSameTitle() throws IOException {
		Client[] two = twoAndARoom();
		Client alice = two[0];
		Client bob = two[1];
		// A title differing only in case is refused with 16, but both users are still sent a room
		// list. Asking again with 8 then still shows only fun.
		bob.makeRoom("FUN");
		assertEquals(16, bob.answer(6).readByte());
		bob.rooms();
		alice.rooms();
		alice.ask(8);
		assertEquals("1 1 fun 9 pw", alice.rooms());
	}

	@Test
	public void enteringARoomAnswersSuccessAndMovesTheUser() throws IOException {
		Client carol = login("carol");
		Client[] room = roomOfTwo();
		// carol stayed in standby while the room was made, so her pending room list is read first.
		// Service 16 then lists only standby users, and service 10 with room 1 lists the room's
		// members.
		carol.rooms();
		carol.ask(16);
		assertEquals("carol=" + carol.no, carol.users(16));
		carol.request(10).writeByte(1);
		carol.out.flush();
		String users = carol.users(10);
		assertTrue(users, users.contains("alice=" + room[0].no) && users.contains("bob=" + room[1].no));
	}

	@Test
	public void aFullRoomRefusesTheTenthUserWhoStaysInStandby() throws IOException {
		Client[] users = new Client[10];
		for (int i = 0; i < users.length; i++)
			users[i] = login("u" + i);
		users[0].makeRoom("full");
		assertEquals(1, users[0].answer(6).readByte());
		// Each entry sends alarm 19 to the users already inside and to the one entering, so users
		// 0 to i each read one.
		for (int i = 0; i < 9; i++) {
			users[i].rooms();
			users[i].enter(1);
			for (int j = 0; j <= i; j++)
				users[j].alarm(19);
		}
		Client tenth = users[9];
		tenth.rooms();
		WriteStream w = tenth.request(13);
		w.writeString("u9");
		w.writeByte(1);
		w.writeByte(tenth.no);
		w.flush();
		// A tenth entry into a room of nine gets result 0, a number, then room 1. The user stays
		// in standby, and no alarm goes to the members, so user 8's next message is the list of
		// nine.
		assertEquals(0, tenth.answer(13).readByte());
		tenth.in.readByte();
		assertEquals(1, tenth.in.readByte());
		users[8].request(10).writeByte(1);
		users[8].out.flush();
		assertEquals(9, users[8].users(10).split(" ").length); // the list comes first: no alarm 19
		tenth.ask(16);
		assertEquals("u9=" + tenth.no, tenth.users(16));

		// Closing the tenth user's socket must free its place, so a new login works and standby
		// lists only next.
		tenth.soc.close();
		Client next = login("next");
		next.ask(16);
		assertEquals("next=" + next.no, next.users(16));
	}

	@Test
	public void messageReachesEveryUserInTheRoom() throws IOException {
		Client[] room = roomOfTwo();
		// Message body: room, sender number, sender id, text. Every member, the sender included,
		// gets service 12 with result 1 and the same fields.
		WriteStream w = room[0].request(12);
		w.writeByte(1);
		w.writeByte(room[0].no);
		w.writeString("alice");
		w.writeString("hello");
		w.flush();
		for (Client c : room) {
			assertEquals(1, c.answer(12).readByte());
			assertEquals(room[0].no, c.in.readByte());
			assertEquals("alice", c.in.readString());
			assertEquals("hello", c.in.readString());
		}
	}

	@Test
	public void invitationReachesTheStandbyUserAndRejectionTheRoom() throws IOException {
		Client carol = login("carol");
		Client[] room = roomOfTwo();
		carol.rooms();
		// Invitation body: room 1, inviter, 99 for the standby room, invitee and their number. The
		// inviter gets result 1, and carol gets service 18 with the inviter, the room title and
		// both numbers.
		WriteStream w = room[0].request(17);
		w.writeByte(1);
		w.writeString("alice");
		w.writeByte(99);
		w.writeString("carol");
		w.writeByte(carol.no);
		w.flush();
		assertEquals(1, room[0].answer(17).readByte());
		assertEquals(1, carol.answer(18).readByte());
		assertEquals("alice", carol.in.readString());
		assertEquals("fun", carol.in.readString());
		assertEquals(99, carol.in.readByte());
		assertEquals(carol.no, carol.in.readByte());

		// Rejection (20) with room 1 and carol's id is delivered to every member of the room.
		carol.request(20).writeByte(1);
		carol.out.writeString("carol");
		carol.out.flush();
		for (Client c : room)
			assertEquals("carol", c.answer(20).readString());
	}

	@Test
	public void leavingARoomGoesBackToStandbyAndAnEmptyRoomDisappears() throws IOException {
		Client carol = login("carol");
		Client[] room = roomOfTwo();
		carol.rooms();
		byte bobNo = room[1].no;
		// Leaving (14) sends room, number and id. The leaver gets result 1 and a standby number,
		// carol and alice each get a room list, and alice also gets alarm 15.
		WriteStream w = room[1].request(14);
		w.writeByte(1);
		w.writeByte(bobNo);
		w.writeString("bob");
		w.flush();
		assertEquals(1, room[1].answer(14).readByte());
		assertTrue(room[1].in.readByte() >= 1);
		assertEquals("1 1 fun 9 pw", carol.rooms());
		assertEquals("1 1 fun 9 pw", room[0].rooms());
		assertEquals(bobNo + " bob", room[0].alarm(15));

		w = room[0].request(14);
		w.writeByte(1);
		w.writeByte(room[0].no);
		w.writeString("alice");
		w.flush();
		assertEquals(1, room[0].answer(14).readByte());
		// When the last user leaves, the room disappears and room lists show a count of 0.
		assertEquals("0", carol.rooms());
		assertEquals("0", room[1].rooms());
		room[0].in.readByte(); // alice's standby number

		// The empty room's number 1 is handed out again.
		room[0].makeRoom("again"); // the empty room's number is given again
		assertEquals(1, room[0].answer(6).readByte());
		assertEquals("1 1 again 9 pw", carol.rooms());
	}

	@Test
	public void aUserInStandbyDestroysARoomButNeverTheStandbyRoom() throws IOException {
		Client[] two = twoAndARoom();
		// Destroy (7) with room 99 leaves the list unchanged, while with room 1 the list becomes
		// empty; a later login shows that the server still serves.
		two[1].request(7).writeByte(99);
		two[1].ask(8);
		assertEquals("1 1 fun 9 pw", two[1].rooms());
		two[1].request(7).writeByte(1);
		two[1].ask(8);
		assertEquals("0", two[1].rooms());
		login("carol");
	}

	@Test
	public void exitAnswersThenClosesAndLeavesStandby() throws IOException {
		Client alice = login("alice");
		Client bob = login("bob");
		// Exit (11) gets an empty answer, then the server closes the socket so read returns -1,
		// and alice is left alone in standby.
		bob.ask(11);
		bob.answer(11);
		assertEquals(-1, bob.in.read());
		alice.ask(16);
		assertEquals("alice=" + alice.no, alice.users(16));
	}

	@Test
	public void wrongMinorVersionClosesOnlyThatConnection() throws IOException {
		Client alice = login("alice");
		Client bad = new Client();
		// The header carries minor version 1 instead of 0, with service 5. The server must close
		// that socket and keep serving the others.
		bad.out.write(new byte[] { 1, 1, 5 });
		bad.out.flush();
		assertEquals(-1, bad.in.read());
		alice.ask(16);
		assertEquals("alice=" + alice.no, alice.users(16));
		login("bob");
	}
}
