/*
 * Holds one list row's two images, title, command string and active flag; the flag picks which
 * image is drawn, and dispose clears the references.
 */
package vallaza;

import org.kwis.msp.lcdui.Image;

public class ListItem {

	public Image item_img1 = null;
	public Image item_img2 = null;
	public String title = null;
	public String command = null;
	public boolean isActive = true;
	

	public ListItem(Image img1, Image img2, String _title, String _command, boolean _active) {
		item_img1 = img1;
		item_img2 = img2;
		title = _title;
		command = _command;
		isActive = _active;
	}

	public void dispose() {
		item_img1 = null;
		item_img2 = null;
		title = null;
		command = null;
	}

}
