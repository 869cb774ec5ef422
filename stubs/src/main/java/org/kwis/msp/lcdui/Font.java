/*
 * Stand-in for the WIPI platform: measures text with a java.awt font.
 */
package org.kwis.msp.lcdui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
	/** 12 pixels high, the row height that ScrollList counts on */
	private static final Font m_default = new Font(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9));

	final java.awt.Font m_font;
	private final FontMetrics m_metrics;

	private Font(java.awt.Font font) {
		m_font = font;
		m_metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
	}

	public static Font getDefaultFont() {
		return m_default;
	}

	public int getHeight() {
		return m_metrics.getHeight();
	}

	public int stringWidth(String str) {
		return m_metrics.stringWidth(str);
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return m_metrics.charsWidth(ch, offset, length);
	}
}
