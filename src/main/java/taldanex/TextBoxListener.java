package taldanex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import app.worker.CodeValidator;

/**
 * Listener for the text entry box. On OK the entered text is stored in the
 * buffer; afterwards the main menu is shown again, and validation is run when
 * no non-empty text was accepted.
 */
final class TextBoxListener implements CommandListener {
	private Buffer2 buffer;
	private final TextBox box;
	private static int[] flags;

	static {
		TextBoxListener.flags = new int[] { 0, 1 };
	}

	@Override
	public final void commandAction(Command command, Displayable displayable) {
		// Stays 0 unless OK is pressed with non-empty text; 0 makes validation run below.
		int accepted = TextBoxListener.flags[0];
		if (command.getLabel().equals(Texts.ok)) {
			// Any OK stores the text, even an empty string.
			buffer.setText(box.getString());
			if (!box.getString().equals("")) {
				accepted = TextBoxListener.flags[1];
			}
		}
		GameHost.show(GameHost.canvas);
		// flags[1] is always 1, so full-screen mode is always switched on.
		GameHost.canvas.setFullScreenMode(TextBoxListener.flags[1] != 0);
		buffer.fullScreen = (TextBoxListener.flags[1] != 0);
		if (accepted == 0) {
			CodeValidator.validate();
		}
	}

	TextBoxListener(Buffer2 buffer, TextBox box) {
		this.buffer = buffer;
		this.box = box;
	}
}
