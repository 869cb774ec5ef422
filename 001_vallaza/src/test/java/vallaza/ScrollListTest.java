/*
 * Tests ScrollList by drawing it through the lcdui Graphics wrapper into an offscreen 240x320
 * image and reading pixels, and by driving its moves, item replacement, text wrapping and marquee
 * thread. Lists are 51 pixels high, which at 17 pixels a row gives three visible rows. The NOBODY
 * adaptor ignores redraw requests, while the marquee tests count them with a latch.
 */
package vallaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.kwis.msp.lcdui.Font;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Image;

public class ScrollListTest {
	private static final int BACKGROUND = 0x123456;
	private static final ScrollListAdaptor NOBODY = new ScrollListAdaptor() {
		public void drawScrollList() {
		}
	};

	private static ListItem[] items(int n) {
		ListItem[] items = new ListItem[n];
		for (int i = 0; i < n; i++)
			items[i] = new ListItem(null, null, "Item " + i, "cmd" + i, true);
		return items;
	}

	/** Draws a list at (0, 0), 100 wide and 3 rows (51 / 17) high. */
	private static BufferedImage draw(ScrollList list) {
		BufferedImage screen = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
		Graphics g = new Graphics(screen.createGraphics());
		// Filling with BACKGROUND first lets assertions tell pixels the list painted from
		// untouched ones.
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, 240, 320);
		list.drawList(g);
		return screen;
	}

	/**
	 * Counts pure black pixels in columns 0 to 89, left of the scrollbar at x 96 and 97, from row
	 * top inclusive to bottom exclusive; more than 20 is taken as a drawn title.
	 */
	private static int black(BufferedImage screen, int top, int bottom) {
		int n = 0;
		for (int x = 0; x < 90; x++)
			for (int y = top; y < bottom; y++)
				if ((screen.getRGB(x, y) & 0xFFFFFF) == 0)
					n++;
		return n;
	}

	@Test
	public void drawListPaintsTheSelectionTitlesAndScrollbar() {
		// Five items in three rows need a scrollbar. After one moveDown the selection is on row 1,
		// so y 20 (inside 17 to 33) has the bar colour while y 3 in row 0 keeps the background.
		ScrollList list = new ScrollList(NOBODY, 0, 0, 100, 51, items(5));
		list.moveDown();
		BufferedImage screen = draw(list);
		assertEquals(0x85b8ff, screen.getRGB(50, 20) & 0xFFFFFF); // selection bar on row 1
		assertEquals(BACKGROUND, screen.getRGB(50, 3) & 0xFFFFFF);
		for (int row = 0; row < 3; row++)
			assertTrue(black(screen, row * 17, row * 17 + 15) > 20);
		assertEquals(0, black(screen, 51, 70)); // no fourth row
		assertEquals(0x540000, screen.getRGB(96, 5) & 0xFFFFFF); // scrollbar thumb at the top
		assertEquals(0xFFFFFF, screen.getRGB(97, 40) & 0xFFFFFF);

		// With three items every row fits, so x 97 keeps the background.
		screen = draw(new ScrollList(NOBODY, 0, 0, 100, 51, items(3)));
		assertEquals(BACKGROUND, screen.getRGB(97, 40) & 0xFFFFFF); // no scrollbar
	}

	@Test
	public void movesScrollTheWindowAtItsEdgesAndStopAtBothEnds() {
		ListItem[] items = items(5);
		ScrollList list = new ScrollList(NOBODY, 0, 0, 100, 51, items);
		// Each pair is (current index, first visible item). The window moves only once the
		// selection passes the last visible row: index 3 makes item 1 the top. At index 4 a
		// further moveDown changes nothing.
		int[][] downs = { { 1, 0 }, { 2, 0 }, { 3, 1 }, { 4, 2 }, { 4, 2 } };
		for (int[] expected : downs) {
			list.moveDown();
			assertEquals(expected[0], list.currentIndex());
			assertEquals(expected[1], list.m_startXItem);
		}
		assertSame(items[4], list.SelectPressed());
		// Going up, the top stays at 2 until the selection goes above it; index 1 pulls the top to
		// 1.
		int[][] ups = { { 3, 2 }, { 2, 2 }, { 1, 1 }, { 0, 0 }, { 0, 0 } };
		for (int[] expected : ups) {
			list.moveUp();
			assertEquals(expected[0], list.currentIndex());
			assertEquals(expected[1], list.m_startXItem);
		}

		list.moveDown();
		list.moveDown();
		list.moveDown();
		ListItem[] others = items(4);
		others[1].isActive = false;
		// Replacing the items resets the window to 0 and the selection to the first item, although
		// the selection was at index 3. One of the four is inactive, so getActiveCnt gives 3.
		list.ItemChanged(others);
		assertEquals(0, list.m_startXItem);
		assertSame(others[0], list.SelectPressed());
		assertEquals(0x540000, draw(list).getRGB(96, 5) & 0xFFFFFF); // thumb back at the top
		assertEquals(3, list.getActiveCnt());

		list = new ScrollList(NOBODY, 0, 0, 100, 51, items(2)); // fewer items than rows
		// With selection mode off and only two items, moveDown must not scroll, and the second row
		// must still show text.
		list.setSelectionMode(false);
		list.moveDown();
		assertEquals(0, list.m_startXItem);
		assertTrue(black(draw(list), 17, 32) > 20);
	}

	@Test
	public void getItemArrayWrapsALongStringIntoLinesThatFit() {
		// The tripled sentence is long enough to wrap into more than twenty lines at width 40.
		String str = "A long line of text that does not fit in one row of the list";
		str = str + ", " + str + ", " + str;
		Image img = new Image(8, 8);
		ListItem[] items = ScrollList.getItemArray(str, 40, img);
		assertTrue(items.length > 20);
		StringBuilder all = new StringBuilder();
		for (ListItem item : items) {
			all.append(item.title);
			// Each line must fit in 35 pixels, five less than the width passed in, and the lines
			// must join back into the whole string.
			assertTrue(item.title, Font.getDefaultFont().stringWidth(item.title) <= 35);
		}
		assertEquals(str, all.toString());
		// Only the first line carries the image and uses its own title as command; later lines
		// have neither.
		assertSame(img, items[0].item_img1);
		assertEquals(items[0].title, items[0].command);
		assertNull(items[1].item_img1);
		assertNull(items[1].command);
	}

	@Test
	public void marqueeRotatesAWideTitleWhenIdleUntilStopped() throws Exception {
		// Waits for two redraw calls from the marquee thread before reading the rotated text.
		final CountDownLatch drawn = new CountDownLatch(2);
		String title = "A title much wider than the list itself";
		ScrollList list = new ScrollList(new ScrollListAdaptor() {
			public void drawScrollList() {
				drawn.countDown();
			}
		}, 0, 0, 60, 51, new ListItem[] { new ListItem(null, null, title, null, true) });
		list.setTime();
		list.startMarque();
		assertTrue(drawn.await(8, TimeUnit.SECONDS));
		String shown = list.m_marquedStr;
		// The shown text must have moved, yet it must still be a rotation of the title plus two
		// spaces; doubling it and searching checks that.
		assertFalse(shown.equals(title + "  "));
		assertTrue(shown, (shown + shown).contains(title + "  "));

		list.stopMarque();
		// stopMarque must end the marquer thread within the five-second join.
		list.marquer.join(5000);
		assertFalse(list.marquer.isAlive());
	}

	@Test
	public void movingUpOntoATitleThatFitsEndsTheRotation() throws Exception {
		final CountDownLatch drawn = new CountDownLatch(2);
		ScrollList list = new ScrollList(new ScrollListAdaptor() {
			public void drawScrollList() {
				drawn.countDown();
			}
		}, 0, 0, 100, 51, new ListItem[] { new ListItem(null, null, "Item 0", null, true),
				new ListItem(null, null, "A title much wider than the list itself", null, true) });
		list.moveDown();
		list.startMarque();
		assertTrue(drawn.await(8, TimeUnit.SECONDS));
		// Moving onto a title that fits should end rotation, so after three seconds the marquee
		// text is the short title itself.
		list.moveUp();
		Thread.sleep(3000);
		assertEquals("Item 0", list.m_marquedStr);
		list.stopMarque();
	}
}
