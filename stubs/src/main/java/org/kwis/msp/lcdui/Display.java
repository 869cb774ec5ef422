/*
 * Stand-in for the WIPI platform: the phone's screen, a 240x320 image showing one card.
 */
package org.kwis.msp.lcdui;

import java.awt.Component;
import java.awt.image.BufferedImage;

public class Display {
	private static final Display m_default = new Display();

	final BufferedImage m_screen = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
	Card m_card = null;
	/** the host's window, once it is open */
	Component m_view = null;

	public static Display getDefaultDisplay() {
		return m_default;
	}

	public void pushCard(Card card) {
		m_card = card;
		card.repaint();
	}
}
