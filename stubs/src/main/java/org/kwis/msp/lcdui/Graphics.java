/*
 * Stand-in for the WIPI platform: draws with java.awt.
 */
package org.kwis.msp.lcdui;

import java.awt.Color;
import java.awt.Graphics2D;

public class Graphics {
	private Graphics2D m_g = null;

	public Graphics(Graphics2D g) {
		m_g = g;
		m_g.setFont(Font.getDefaultFont().m_font);
	}

	public void setColor(int rgb) {
		m_g.setColor(new Color(rgb));
	}

	public void setColor(int r, int g, int b) {
		m_g.setColor(new Color(r, g, b));
	}

	public int getColor() {
		return m_g.getColor().getRGB() & 0xFFFFFF;
	}

	public void fillRect(int x, int y, int width, int height) {
		m_g.fillRect(x, y, width, height);
	}

	public void drawRect(int x, int y, int width, int height) {
		m_g.drawRect(x, y, width, height);
	}

	/**
	 * (x, y) is the top left corner of the text, the one anchor its callers use.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		m_g.drawString(str, x, y + m_g.getFontMetrics().getAscent());
	}

	/**
	 * (x, y) is the top left corner of the image, the one anchor its callers use.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		m_g.drawImage(img.m_image, x, y, null);
	}

	public Font getFont() {
		return Font.getDefaultFont();
	}
}
