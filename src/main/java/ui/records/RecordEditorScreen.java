/*
 * Lets the player edit the saved name and the per-server values in a form. load builds one text
 * field per record, and the save command writes each field back to the store it was read from,
 * then returns to the game canvas. load must run before any command arrives, since fields is only
 * set there.
 */
package ui.records;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import taldanex.GameHost;
import taldanex.GameScreen3;
import taldanex.StringDecoder;
import taldanex.Text;
import taldanex.Texts;

/**
 * Shows and edits the saved account records that the login screen reads: the player's name and
 * the saved value of each server.
 */
public final class RecordEditorScreen implements CommandListener {
	public Form form = new Form(Texts.records);

	private Command saveCommand = new Command(Texts.save, Command.OK, 1);
	private Command backCommand = new Command(Texts.back, Command.BACK, 1);
	private TextField[] fields;

	public RecordEditorScreen() {
		form.addCommand(saveCommand);
		form.addCommand(backCommand);
		form.setCommandListener(this);
	}

	/**
	 * Fills the form from the saved records, one field for the name and one per server.
	 */
	public final void load() {
		// Clears the old fields so that a repeated load doesn't append a second set.
		form.deleteAll();
		int servers = GameScreen3.serverNames == null ? 0 : GameScreen3.serverNames.length;
		fields = new TextField[servers + 1];
		fields[0] = new TextField(Texts.playAs, Text.loadString(StringDecoder.decode("09160D")), 64, TextField.ANY);
		for (int i = 0; i < servers; i++) {
			// The store name for server i is the fixed prefix with i appended, so field i + 1
			// shows server i; a missing record gives null, which leaves the field empty.
			fields[i + 1] = new TextField(GameScreen3.serverNames[i], Text.loadString(StringDecoder.decode("1D060B15715B") + i), 64, TextField.ANY);
		}
		for (int i = 0; i < fields.length; i++) {
			form.append(fields[i]);
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			Text.saveString(StringDecoder.decode("09160D"), fields[0].getString());
			for (int i = 1; i < fields.length; i++) {
				// Mirrors load: field i is saved under index i - 1.
				Text.saveString(StringDecoder.decode("1D060B15715B") + (i - 1), fields[i].getString());
			}
			GameHost.show(GameHost.canvas);
			if (GameScreen3.instance != null) {
				GameScreen3.instance.showStart();
			}
			GameHost.showMessage(Texts.savedNotice);
		}
		// Back leaves the records as they were.
		if (command == backCommand) {
			GameHost.show(GameHost.canvas);
		}
	}
}
