/*
 * Stand-in for the WIPI platform: a plain Jlet and the host's start, which shows the pushed card
 * in a 240x320 window and hands it each key press.
 */
package org.kwis.msp.lcdui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

public abstract class Jlet {
	protected abstract void startApp(String[] args);

	protected abstract void pauseApp();

	protected abstract void resumeApp();

	protected abstract void destroyApp(boolean isUnconditional);

	/**
	 * java org.kwis.msp.lcdui.Jlet &lt;Jlet class&gt; [args...]
	 */
	public static void main(String[] args) throws Exception {
		final Jlet jlet = (Jlet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		jlet.startApp(Arrays.copyOfRange(args, 1, args.length));

		final Display display = Display.getDefaultDisplay();
		Canvas view = new Canvas() {
			public void paint(java.awt.Graphics g) {
				synchronized (display) {
					g.drawImage(display.m_screen, 0, 0, null);
				}
			}

			public void update(java.awt.Graphics g) {
				paint(g);
			}
		};
		view.setPreferredSize(new Dimension(display.m_screen.getWidth(), display.m_screen.getHeight()));
		view.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				display.m_card.keyNotify(e.getKeyCode(), e.getID());
			}
		});
		Frame frame = new Frame(args[0]);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				jlet.destroyApp(true);
				System.exit(0);
			}
		});
		frame.add(view);
		frame.pack();
		frame.setVisible(true);
		view.requestFocus();
		display.m_view = view;
	}
}
