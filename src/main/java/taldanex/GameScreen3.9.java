package taldanex;

import javax.microedition.lcdui.Display;

import app.form.ServerSettingsScreen;

import app.worker.BoundsThread;
import app.worker.Connection;

import ui.records.RecordEditorScreen;

// Handles the commands that the screen receives by their number: builds and shows the menus
// and dialogs for each one and acts on the choices made in them.
public final class GameScreen3 extends BaseTask implements Handler2 {

    /**
     * The checks below are separate ifs, not else-ifs; each number matches one branch, except 1
     * and 4, which both open.
     */
    public final void handle(int command, Object source) {
        new StringBuffer(Strings.decode("18101C015F465C10")).append(command);
        Ui.refresh();
        if (command == 10000) {
            ServerSettingsScreen settingsScreen = BoundsThread.serverSettingsScreen;
            Display.getDisplay(GameMidlet.midlet).setCurrent(settingsScreen.screen);
        }
        if (command == 20000) {
            RecordEditorScreen editorScreen = BoundsThread.recordEditorScreen;
            Display.getDisplay(GameMidlet.midlet).setCurrent(editorScreen.screen);
        }
        if (command == 999) {
            // These entries send 10000 and 20000 back to this handler, which show the two screens
            // above.
            ElementList list = new ElementList(Strings.decode("1E380B0945"));
            ((ElementList) list).addElement(new ListItem(Strings.decode("ACE58FDCA55D117938"), this, 10000, null));
            ((ElementList) list).addElement(new ListItem(Strings.decode("39008FDD935A117CABC84E33F3945810231D01868A975F"), this, 20000, null));
            Menus.menuView.setList((ElementList) list);
        }
        if(command == 1000){
            Menus.resetMenu();
        }
        if (command == 1 || command == 4) {
            open();
        }
        if (command == 2) {
            confirmPending = false;
            exitDialog = new ListItem(Config.title, this, 4, null);
            exitDialog.dialogY = Menus.screenWidth / 2 - BaseTask.gapWide / 2;
            exitDialog.dialogX = Menus.contentTop + 65;
            menuItemCache = null;
            if (!Menus.paused) {
                // When not paused, the dialog moves to the bottom edge, gapNarrow plus one pixel
                // above the screen height, replacing the contentTop + 65 position.
                exitDialog.dialogY = Menus.screenWidth / 2 - BaseTask.gapWide / 2;
                exitDialog.dialogX = Menus.screenHeight - BaseTask.gapNarrow - 1;
            }
            dialogItem = new ListItem("", this, 4, null);
            // The dialogReady guard lets the engine selection and dialog activation happen only
            // once, until dialogReady is cleared elsewhere.
            if (!dialogReady) {
                Engine.current().select(1);
                if (!Menus.paused) {
                    exitDialog.active = true;
                    dialogItem = new ListItem("", this, 4, null);
                }
                dialogReady = true;
            }
        }
        if (command == 3) {
            // The resetter is created lazily on first use and shared through Menus.
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
            Ui.refresh();
            int firstSet = 0;
            if (Text.clean(Strings.decode("09160D")) != null && !Text.clean(Strings.decode("09160D")).equals("")) {
                firstSet = 1;
            }
            int secondSet = 0;
            if (Text.clean((new StringBuffer()).append(Strings.decode("1D060B15715B")).append(index).toString()) != null && !Text.clean((new StringBuffer()).append(Strings.decode("1D060B15715B")).append(index).toString()).equals("")) {
               secondSet = 1;
            }
            // The menu is reset and finished only when both stored values are null or empty;
            // otherwise the resetter is just marked ready.
            if (firstSet == 0 && secondSet == 0) {
                Menus.resetMenu();
                String value = Text.clean((new StringBuffer()).append(Strings.decode("1D060B15715B")).append(index).toString());
                if (value != null && !value.equals("")) {
                    Menus.flagResetter.active = true;
                    Menus.resetMenu();
                    Engine.current().tick();
                    Engine.current().find(value, "", Strings.decode("5A5B5D4901"), (byte) 1);
                } else {
                    Engine.current().setTitle("");
                    Ui.refresh();
                }
                Menus.finish();
            } else {
                Menus.flagResetter.ready();
            }
            // Runs on both paths, so index must be a valid position in items or this throws.
            FlagResetter.reset_all = items[index];
        }
        if (command == 10100) {
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
            Menus.resetMenu();
            Engine.current().setTitle("");
            Ui.refresh();
            Menus.finish();
            FlagResetter.reset_all = items[index];
        }
        if (command == 5) {
            clear();
            // With a single item there is nothing to choose, so no list is shown.
            if (items.length == 1) {
                return;
            }
            ElementList list = new ElementList("");
            for (int n = 0; n < items.length; n++) {
                // Every entry sends command 6, which reads the chosen position back from the menu
                // view.
                list.addElement(new ListItem(items[n], this, 6, null));
            }
            Menus.menuView.setList(list);
            // The current index is preselected only when not paused.
            if (!Menus.paused) {
                Menus.menuView.selected = index;
            }
        }
        if (command == 6) {
            index = Menus.menuView.selected;
            showAll();
        }
        if (command == 7) {
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
        }
        if (command == 8) {
            boolean enabled = Text.parse(Strings.decode("041A1920425541580116")) == 1;
            ElementList list = new ElementList(Strings.decode("0B141B47585D5F58"));
            list.addElement(new ListItem(Config.label1, this, 9, null));
            list.addElement(new ListItem(Config.label2, this, 10, null));
            Menus.menuView.setList(list);
            // Entry 0 sends command 9, which stores 1, and entry 1 sends command 10, which stores
            // 0, so the highlight follows the stored value.
            Menus.menuView.selected = enabled ? 0 : 1;
        }
        if (command == 9) {
            Text.show(Strings.decode("041A1920425541580116"), 1);
            Menus.setValue(Config.savedNotice, 8885);
        }
        if (command == 10) {
            Text.show(Strings.decode("041A1920425541580116"), 0);
            Menus.setValue(Config.savedNotice, 8885);
        }
        if (command == 11) {
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
            String value = Text.clean((new StringBuffer()).append(Strings.decode("1D060B15715B")).append(index).toString());
            if (value != null && !value.equals("")) {
                Menus.flagResetter.active = true;
                Menus.resetMenu();
                Engine.current().tick();
                Engine.current().find(value, "", Strings.decode("5A5B5D4901"), (byte) 1);
            } else {
                Engine.current().setTitle("");
            }
            Menus.setText(Config.text);
            Ui.refresh();
        }
        if (command == 12) {
            GameMidlet.midlet.start();
        }
        // Acts only before the dialog is ready or when allowMode is set, and only mode 1 has an
        // effect.
        if (command == 13 && (!dialogReady || allowMode)) {
            switch (Modes.mode) {
                case 1:
                    Modes.apply();
                    break;
                default: {
                    break;
                }
            }
        }
        if (command == 14) {
            // Both items report to Menus.owner, not this, so commands 15 and 16 reach the owner's
            // handler.
            ListItem confirmItem = new ListItem(Config.ok, Menus.owner, 15, null);
            ListItem cancelItem = new ListItem(Config.cancel, Menus.owner, 16, null);
            Menus.add(Config.confirmText, confirmItem, cancelItem);
        }
        if (command == 15) {
            Text.reset();
            Menus.setValue(Config.savedNotice, 8885);
        }
        if (command == 16) {
            Connection.load();
            Menus.exitDialog = null;
        }
        if (command == 17) {
            if (Menus.settings3 == null) {
                Menus.settings3 = new Settings3();
            }
            Menus.settings3.reset();
        }
    }

}
