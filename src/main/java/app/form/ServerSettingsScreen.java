package app.form;

import app.worker.BoundsThread;
import taldanex.GameScreen3;
import taldanex.GameHost;
import taldanex.GameMidlet;
import taldanex.LinkFix;
import taldanex.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public final class ServerSettingsScreen implements CommandListener {
	public Form form = new Form(StringDecoder.decode("3C1D07868A8B45102494D4CA40"));
	
	private Command okCommand;
	private Command clearCommand;
	private Command backCommand;

	private TextField addressField;

	private static RecordStore settingsStore;
	private static ByteArrayOutputStream bytesOut;
	private static DataOutputStream dataOut;
	private static ByteArrayInputStream recordInput;
	
	private static int[] settingsValues = { 5000, 0, 4, 1, 2 };

	static {
		// The default is assigned before the store is opened, so it stays in effect when the store
		// is empty or reading fails.
		try {
			// mặc định ban đầu
			BoundsThread.serverAddress = "PROJ1:203.0.113.10:14445:0,0,0";

			// mở kho lưu trữ server
			settingsStore = RecordStore.openRecordStore(StringDecoder.decode("241C1D136F6754421E101C"), true);
			if (settingsStore.getNumRecords() != 0) {
				// The store holds at most one record, always id 1, because saving either adds the
				// first record or overwrites record 1.
				byte[] data = settingsStore.getRecord(1);
				recordInput = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(recordInput);

				// cập nhật lại địa chỉ server mới
				BoundsThread.serverAddress = LinkFix.fix(dis.readUTF());
			}
			settingsStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public ServerSettingsScreen() {
		// tạo ô nhập địa chỉ server
		addressField = new TextField(StringDecoder.decode("21254E34756667753A4F"), BoundsThread.serverAddress, 5000,
				TextField.ANY);

		// thêm ô nhập vào form
		form.append(addressField);

		// nút OK
		okCommand = new Command(StringDecoder.decode("24B3DE12"), Command.OK, 1);
		form.addCommand(okCommand);

		// nút xóa nội dung
		clearCommand = new Command(StringDecoder.decode("30B6DD06"), Command.BACK, 1);
		form.addCommand(clearCommand);

		// nút quay lại
		backCommand = new Command(StringDecoder.decode("3C1D01A49140"), Command.BACK, 1);
		form.addCommand(backCommand);

		// gán sự kiện
		form.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		// khi bấm OK
		if (command == okCommand) {
			// lấy địa chỉ mới
			BoundsThread.serverAddress = addressField.getString().trim();

			try {
				// mở stream để lưu vào RMS
				bytesOut = new ByteArrayOutputStream();
				dataOut = new DataOutputStream(bytesOut);
				// writeUTF adds a two-byte length prefix, so a 22-character ASCII address takes 24
				// bytes. readUTF in the static block expects this same format.
				dataOut.writeUTF(BoundsThread.serverAddress);
				dataOut.flush();
				dataOut.close();
				bytesOut.flush();

				// mở lại recordstore
				settingsStore = RecordStore.openRecordStore(StringDecoder.decode("241C1D136F6754421E101C"), true);
				// The bytes are taken only after dataOut is flushed and closed, so no buffered
				// output is left out.
				byte[] data = bytesOut.toByteArray();
				bytesOut.close();

				// chưa có bản ghi nào thì thêm mới, nếu có thì ghi đè
				if (settingsStore.getNumRecords() == 0) {
					settingsStore.addRecord(data, 0, data.length);
				} else {
					settingsStore.setRecord(1, data, 0, data.length);
				}
				settingsStore.closeRecordStore();
			} catch (Exception e) {
			}

			// quay lại màn hình cấu hình
			Display.getDisplay(GameMidlet.instance).setCurrent(GameHost.canvas);

			GameScreen3.writeEntries();

			// hiển thị thông báo
			GameHost.showMessage(StringDecoder.decode(
					"ACE58FDCA55D117938551A0FF3945F584816ADD35E531D101E0007475CF7835E0F551A0F5FF7904448120F0A5514F5A189CEED47485BF29148118FDC9F145D5989CEE912"));
		}

		// khi bấm Quay lại
		if (command == backCommand) {
			Display.getDisplay(GameMidlet.instance).setCurrent(GameHost.canvas);
		}

		// khi bấm Xóa nội dung
		if (command == clearCommand) {
			addressField.setString("");
		}
	}
}
