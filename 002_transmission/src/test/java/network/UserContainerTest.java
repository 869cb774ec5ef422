/*
 * Checks UserContainer's id handing and client map, and SerialGenerator's range on its own. Ids
 * run from 1 up to the capacity, -1 means none is left, and a freed id is handed out again.
 * addClient refuses a value already stored and any add once the container is full, and a removed
 * key makes room again.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserContainerTest {
	@Test
	public void givesTheLowestFreeIdAndAFreedIdAgain() {
		UserInterface users = new UserContainer(4);
		assertEquals(1, users.getUniqueId());
		assertEquals(2, users.getUniqueId());
		assertEquals(3, users.getUniqueId());
		assertEquals(4, users.getUniqueId());
		assertEquals(-1, users.getUniqueId());
		users.freeUniqueId(2);
		assertEquals(2, users.getUniqueId());

		// The range runs from 10 up to but not including 12, so only 10 and 11 come out.
		SerialGenerator serials = new SerialGenerator(10, 12);
		assertEquals(10, serials.getAvaluableNum());
		assertEquals(11, serials.getAvaluableNum());
		assertEquals(-1, serials.getAvaluableNum());
	}

	@Test
	public void addClientRefusesDuplicatesAndAFullContainer() {
		UserInterface users = new UserContainer(2);
		assertTrue(users.addClient(1, "a"));
		assertFalse(users.addClient(2, "a"));
		assertTrue(users.addClient(2, "b"));
		assertFalse(users.addClient(3, "c"));
		assertEquals(2, users.getNumberOfUser());
		assertTrue(users.removeClient(1));
		assertFalse(users.removeClient(1));
		assertTrue(users.addClient(3, "c"));
		assertTrue(users.isClientExist("c"));
	}
}
