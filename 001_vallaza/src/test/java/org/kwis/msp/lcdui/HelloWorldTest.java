/*
 * Starts the HelloWorld Jlet by reflection and checks the default display's screen pixels. The
 * first frame must show a white background with dark text near the top-left. Each press of the 8
 * key then steps the background through grays and wraps to black.
 */
package org.kwis.msp.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** HelloWorld, started and keyed as the host's start does it. */
public class HelloWorldTest {
	private static int pixel(int x, int y) {
		return Display.getDefaultDisplay().m_screen.getRGB(x, y) & 0xFFFFFF;
	}

	@Test
	public void keysStepTheBackgroundFromBlackToWhiteAndWrap() throws Exception {
		Jlet jlet = (Jlet) Class.forName("HelloWorld").getDeclaredConstructor().newInstance();
		jlet.startApp(new String[0]);
		Card card = Display.getDefaultDisplay().m_card;

		assertEquals(0xFFFFFF, pixel(200, 300));
		int text = 0;
		for (int x = 10; x < 110; x++)
			for (int y = 10; y < 22; y++)
				if (pixel(x, y) == 0)
					text++;
		assertTrue(text > 50);

		// Presses one to sixteen give 0x000000 up to 0xFFFFFF in steps of 0x111111, where step 15
		// is white; a seventeenth press wraps back to 0.
		for (int step = 0; step <= 15; step++) {
			assertTrue(card.keyNotify(KeyEvent.VK_8, KeyEvent.KEY_PRESSED));
			assertEquals(0x111111 * step, pixel(200, 300));
		}
		card.keyNotify(KeyEvent.VK_8, KeyEvent.KEY_PRESSED);
		assertEquals(0, pixel(200, 300));
	}
}
