/*
 * Stand-in for the WIPI platform: an image held as a java.awt image.
 */
package org.kwis.msp.lcdui;

import java.awt.image.BufferedImage;

public class Image {
	final BufferedImage m_image;

	/**
	 * A transparent image of that size.
	 */
	public Image(int width, int height) {
		m_image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public int getWidth() {
		return m_image.getWidth();
	}
}
