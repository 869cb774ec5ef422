/*
 * A Jlet that shows a twelve-item ScrollList on one card and moves its selection with the 2 and 8
 * keys. startApp builds the card, which creates the list with itself as the adaptor. It then
 * pushes the card onto the default display and starts the list's marquee. Redraw requests from the
 * list arrive through drawScrollList, and paint clears the card to white before drawing the list.
 */
import org.kwis.msp.lcdui.Card;
import org.kwis.msp.lcdui.Display;
import org.kwis.msp.lcdui.Graphics;
import org.kwis.msp.lcdui.Jlet;

import vallaza.ListItem;
import vallaza.ScrollList;
import vallaza.ScrollListAdaptor;

/**
 * ScrollList 예제. 2번 키는 위로, 8번 키는 아래로 선택을 옮긴다.
 */
public class ScrollListExample extends Jlet {

	class ListCard extends Card implements ScrollListAdaptor {
		ScrollList m_list = null;

		ListCard() {
			ListItem[] items = new ListItem[12];
			for (int i = 0; i < items.length; i++) {
				// Indices 0, 3, 6 and 9 get long titles, so the marquee has titles to rotate.
				String title = (i % 3 == 0) ? "Item " + i + ": this title is wider than the list, so it turns" : "Item " + i;
				items[i] = new ListItem(null, null, title, "item" + i, true);
			}
			m_list = new ScrollList(this, 20, 20, 200, 136, items);
		}

		public void paint(Graphics g) {
			g.setColor(0x00FFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());
			m_list.drawList(g);
		}

		public boolean keyNotify(int key, int type) {
			if (key == '2')
				m_list.moveUp();
			else if (key == '8')
				m_list.moveDown();
			else
				return false;
			// Only a handled key repaints; any other key returns false before reaching here.
			repaint();
			return true;
		}

		public void drawScrollList() {
			repaint();
		}
	}

	protected void startApp(String[] args) {
		ListCard card = new ListCard();
		Display.getDefaultDisplay().pushCard(card);
		// The marquee is started only after the card is pushed, because its redraw callbacks
		// repaint this card.
		card.m_list.startMarque();
	}

	protected void pauseApp() {
	}

	protected void resumeApp() {
	}

	protected void destroyApp(boolean isUnconditional) {
	}
}
