/*
 * Pushes one card that fills the screen with a gray and draws black text; each key event steps the
 * gray and repaints.
 */
import org.kwis.msp.lcdui.Card;
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Jlet;

public class HelloWorld extends Jlet {

	protected void startApp(String[] args) {

		Display display = Display.getDefaultDisplay();
		display.pushCard(new Card(){

			int color = 0x00FFFFFF;

			public void paint(Graphics g) {
				g.setColor( color);
				g.fillRect( 0, 0, getWidth(), getHeight());
				g.setColor( 0);
				g.drawString("Hello WIPI !!! ", 10, 10, 0 | 4);
			}
			public boolean keyNotify(int key, int type) {
				
				// White wraps to black; otherwise each channel gains 17, so fifteen keys climb
				// from 0 back to 0xFFFFFF.
				if( color == 0x00FFFFFF)
					color = 0x00000000;
				else color += 0x00111111;
				repaint();
				return true;
			}			
		});
	}

	protected void pauseApp() {
	}

	protected void resumeApp() {
	}

	protected void destroyApp(boolean isUnconditional) {
	}
}
