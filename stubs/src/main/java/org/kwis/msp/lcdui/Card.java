/*
 * Stand-in for the WIPI platform: a full-screen card that paints itself on the Display.
 */
package org.kwis.msp.lcdui;

import java.awt.Graphics2D;

public abstract class Card {
	public int getWidth() {
		return Display.getDefaultDisplay().m_screen.getWidth();
	}

	public int getHeight() {
		return Display.getDefaultDisplay().m_screen.getHeight();
	}

	/**
	 * Paints this card on the screen at once, if it is the one shown, and refreshes the window.
	 */
	public void repaint() {
		Display display = Display.getDefaultDisplay();
		synchronized (display) {
			if (display.m_card != this)
				return;
			Graphics2D g = display.m_screen.createGraphics();
			paint(new Graphics(g));
			g.dispose();
		}
		if (display.m_view != null)
			display.m_view.repaint();
	}

	public abstract void paint(Graphics g);

	public boolean keyNotify(int key, int type) {
		return false;
	}
}
