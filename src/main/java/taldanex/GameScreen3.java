package taldanex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;

import app.form.ServerSettingsScreen;
import app.worker.BoundsThread;
import app.worker.Connection;
import app.worker.ConstantTable;

import ui.records.RecordEditorScreen;

public final class GameScreen3 extends BaseTask implements Handler2 {
	/**
	 * These static fields are shared by every GameScreen3 instance; arrays and strings stay null
	 * until something assigns them.
	 */
	public static boolean isPaused;
	public static int frameCount;
	public static byte mode;
	public static boolean levelComplete;
	public static boolean hasKey;
	public static boolean isPlayerDead;
	public static String statusText;
	public static String captionText;
	public static String[] labels;
	public static String[] messages;
	private static String playerName;
	public static boolean[] flags;
	public static short[] tiles;
	public static int maxLevel;
	public static int gameScore;
	public static int[] scores;
	public static int enemyCount;
	public static byte[] saveBuffer;
	public static boolean soundEnabled;
	public static boolean musicEnabled;
	public static int speed;
	private static int lastTick;
	private static int retryCount;
	private static int bonusCount;
	private static int[] spawnPoints;
	private static String hudText;
	/**
	 * These four fields are per instance, while cursorItem and defaultItem below are static and
	 * shared.
	 */
	private ListItem selectedItem;
	private ListItem[] listItems;
	private int currentIndex;
	private ListItem previousItem;
	private static ListItem cursorItem;
	private static ListItem defaultItem;

    // Fills the lookup table, the server address strings and the initial state values
    static
    {
        // Forty slots cover indices 0 to 39, and each is written exactly once below; reading index
        // 40 or above throws ArrayIndexOutOfBoundsException.
        int[] table = new int[40];
        // The field refers to the same array as the local, so writes through either name land in
        // the one table.
        codeTable = table;
        table[0] = 0;
        codeTable[1] = -1;
        codeTable[2] = 100;
        codeTable[3] = 200;
        codeTable[4] = 13;
        codeTable[5] = 75;
        codeTable[6] = 1;
        codeTable[7] = 20;
        codeTable[8] = 8;
        codeTable[9] = 999;
        codeTable[10] = 3;
        codeTable[11] = 4;
        codeTable[12] = 15;
        codeTable[13] = 28;
        codeTable[14] = 23;
        codeTable[15] = 10100;
        codeTable[16] = 7;
        codeTable[17] = 2;
        codeTable[18] = 17;
        codeTable[19] = 32;
        codeTable[20] = 24;
        codeTable[21] = 50;
        codeTable[22] = 45;
        codeTable[23] = 25;
        codeTable[24] = 10;
        codeTable[25] = 14;
        codeTable[26] = 9;
        codeTable[27] = 30;
        codeTable[28] = 10000;
        codeTable[29] = 20000;
        codeTable[30] = 1000;
        codeTable[31] = 65;
        codeTable[32] = 5;
        codeTable[33] = 6;
        codeTable[34] = 8885;
        codeTable[35] = 11;
        codeTable[36] = 12;
        codeTable[37] = 16;
        codeTable[38] = 26;
        codeTable[39] = 78;
        serverAddress = "PROJ1:203.0.113.10:14445:0,0,0";
        // Both address strings start out identical.
        serverAddressAlt = "PROJ1:203.0.113.10:14445:0,0,0";
        StringUtil.decodeHex("3D1B071155464255484454034255565F065B0709545B5F510F1440045F590B015C415A520A051D014445");
        StringUtil.decodeHex("3D1B07115546425548445452021A060446475D571E06030A59415A53050E001C59595E");
        // Java sets all three entries of a new int array to 0.
        buffer = new int[3];
        flag = false;
        index = -1;
    }

    public final void showStart() {
        Audio.stopAll();
        Progress.clear();
        Stats.score = 0;
        Stats.best = 0;
        init();
        Progress.cache = null;

        // a stored level above zero means there is progress to show
        int level=-1;
        String s=Settings.read(Strings.get("3A101D3155464259071B"));
        // A missing or empty stored value leaves level at -1, so no progress is shown.
        if(s!=null&&s.length()!=0){
            level=Integer.parseInt(s);
        }

        if(level>0){
            hasScore = true;
            Progress.setIndex(0);
        }

        ready = true;
        lines[2 + base].text = Config.K + Strings.get("5255") + labels[id];
        item = new ListItem("",
                this,
                lines[selected].label,
                null);
        lines[base + 1].text = Config.title;
        // Only a layout with a fourth line after base gets this text; otherwise the index would
        // fall outside lines.
        if(lines.length==4 + base){
            lines[3 + base].text = Config.other;
        }
        super.update();
    }

    public static void refresh() {
        reloadState();
    }

    public final void setupScreen() {
        GameState.score = 0;
        GameState.lives = 0;
        loadLevel();
        ScreenManager.current = null;
        String tmp = Table.lookup("3A101D3155464259071B");
        tmp = Text.trim(tmp);
        int subId = tmp != null && tmp != "" ? Integer.parseInt(tmp) : -1;
        // A missing or non-positive id leaves the bonus off.
        if (subId > 0) {
            hasBonus = true;
            ScreenManager.setPhase(0);
        }
        running = true;
        cells[2 + baseIdx].label = (new StringBuffer()).append(Config.K).append(Table.lookup("5255")).append(tags[tagIndex]).toString();
        listRef = new ListItem("", this, cells[cellIdx].cellRef, null);
        cells[1 + baseIdx].label = Config.title;

        // Only arrays with four cells past baseIdx have a caption slot; a shorter array skips it.
        if (cells.length == 4 + baseIdx) {
            cells[3 + baseIdx].label = Config.caption;
        }
        super.prepare();
    }

    public final void updateRestart() {
        int i;
        // While the timer runs, open panel 3 every 100 frames
        if (ConstantTable.timerRunning) {
            ConstantTable.frameCounter++;
            if (ConstantTable.frameCounter == 100) {
                GameState.activeScreen.openPanel(3, null);
                ConstantTable.frameCounter = 0;
            }
        }

        if (this.resetPending) {
            this.tickCount++;
            // Equality means the level restart runs once, on the fiftieth update of a pending
            // reset.
            if (this.tickCount == 50) {
                final String pendingText = null;
                final GameScreen3 instance = GameState.activeScreen;
                this.countdown = 30;
                GameState.startLevel(LevelInfo.levelIndex);
                GameMidlet.pendingText = pendingText;
                GameMidlet.pendingMode = 0;
                instance.resetState();
                GameState.showText(pendingText);
            }
            // From tick 100 this is checked on every update, so cleanup waits until the resource
            // loader reports ready.
            if (this.tickCount >= 100 && ResourceLoader.getInstance().isReady()) {
                if (GameState.panel == null) {
                    GameState.panel = new FlagResetter();
                }
                GameState.panel.resetAll();
                CacheRegistry.getManager().clearAll();
                this.resetPending = false;
            }
        }
        // Decrements only while positive, so onCountdownEnd fires once, on the thirtieth update
        // counting the restart's own.
        if (this.countdown > 0 && --this.countdown == 0) {
            GameState.onCountdownEnd();
        }
        // An out-of-range selectedIndex leaves every slot unselected.
        for (i = 0; i < this.slots.length; ++i) {
            this.slots[i].selected = (i == this.selectedIndex);
        }

        GameClock.elapsed++;
        if (!this.idle && (this.paused || this.stepCount == 100)) {
            this.pendingResult = null;
        }
        super.update();
    }

    @Override
    public final void update() {
        if (GameFlags.active) {
            prepare();

            if (first != null && first.isDone()) {
                first.run();
            }
            if (second != null && second.isDone()) {
                second.run();
            }

            if (!finished) {
                if (extra != null && extra.isDone()) {
                    extra.run();
                }
                super.update();
                // Return so super.update() runs only once per call; falling through would also
                // reach the call at the end.
                return;
            }

            // Once finished, every ready item runs and extra is no longer polled.
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && items[i].isDone()) {
                    items[i].run();
                }
            }
        } else {
            if (GameState.mode == 1 && GameFlags.flags[13]) {
                // The flag is cleared before running, so each time flag 13 is set, first.run()
                // fires once.
                GameFlags.flags[13] = false;
                first.run();
            }

            if (finished) {
                // Step the selection forward, wrapping to the first item
                if (GameFlags.flags[8]) {
                    final int last = items.length - 1;
                    // Clearing the flag makes one set flag move the selection exactly one step.
                    GameFlags.flags[8] = false;
                    if (++counter > last) {
                        counter = 0;
                    }
                    refresh();
                }
                // Step the selection back, wrapping to the last item
                if (GameFlags.flags[2]) {
                    final int last = items.length - 1;
                    GameFlags.flags[2] = false;
                    if (--counter < 0) {
                        counter = last;
                    }
                    refresh();
                }
            }
        }
        super.update();
    }

    // Creates the shared instance if needed, resets its state and opens a new dialog
    public final void init() {
        // Created lazily so the resetState call below never runs on a null instance.
        if (Screens.instance == null) {
            Screens.instance = new GameScreen3();
        }
        index = 0;
        cursor = 0;
        dirty = true;
        Screens.instance.resetState();
        pendingUpdate = false;
        stateHolder.loaded = true;
        // Every call replaces any earlier dialog.
        dialog = new ListItem("",
                this, 2, null);
    }

    private void buildButtons() {
        // nameFlag becomes 1 when s is non-empty or the suffixed Text entry exists; it adds one
        // slot and moves each later button up one index.
        nameFlag = 0;
        String s = Text.get(Strings.decode("09160D"));
        if (s != null) {
            if (!s.equals("")
                    || Text.find(Strings.decode("1D060B15715B") + suffix) != null) {
                nameFlag = 1;
            }
        } else {
            if (Text.find(Strings.decode("1D060B15715B") + suffix) != null) {
                nameFlag = 1;
            }
        }

        dialog = new ListItem(Strings.decode("3C1C8FDCB75A11F3E51606"), this, 999, null);

        // The slot count ranges from 3 to 5. Five happens only when SLOT_COUNT is at most 1 and
        // nameFlag is 1, which is the only way case 4 is reached.
        slots = new ListItem[(Limits.SLOT_COUNT > 1) ? (3 + nameFlag) : (4 + nameFlag)];

        // Vertically centre the buttons, 30 pixels apart
        int y = Layout.BASE_Y - slots.length * 15 + 28;

        for (int i = 0; i < slots.length; i++) {
            switch (i) {
                case 0:
                    slots[0] = new ListItem("", this, 3, null);
                    // A null s and an empty s get the same label. LABEL_2 replaces it when the
                    // suffixed entry exists.
                    if (s == null) {
                        slots[0].text = Labels.LABEL_1;
                        if (Text.find(Strings.decode("1D060B15715B") + suffix) == null) {}
                        else {
                            slots[0].text = Labels.LABEL_2;
                        }
                    } else if (s.equals("")) {
                        slots[0].text = Labels.LABEL_1;
                        if (Text.find(Strings.decode("1D060B15715B") + suffix) == null) {}
                        else {
                            slots[0].text = Labels.LABEL_2;
                        }
                    } else {
                        slots[0].text = Labels.LABEL_4 + Strings.decode("5255") + s;
                        // Truncate long labels and mark them as shortened
                        if (slots[0].text.length() > 23) {
                            // The marker is added after the cut, so the final text is longer than
                            // 23 by the marker's length.
                            slots[0].text = slots[0].text.substring(0, 23);
                            slots[0].text = slots[0].text + Strings.decode("465B40");
                        }
                    }
                    break;
                case 1:
                    if (nameFlag == 1) {
                        slots[1] = new ListItem("", this, 10100, null);
                        slots[1].text = Labels.LABEL_1;
                    } else {
                        slots[1] = new ListItem(Labels.LABEL_6, this, 7, null);
                    }
                    break;
                case 2:
                    if (nameFlag == 1) {
                        slots[2] = new ListItem(Labels.LABEL_6, this, 7, null);
                    } else {
                        slots[2] = new ListItem("", this, 17, null);
                    }
                    break;
                case 3:
                    if (nameFlag == 1) {
                        slots[3] = new ListItem("", this, 17, null);
                    } else {
                        slots[3] = new ListItem(Labels.LABEL_8, this, 8, null);
                    }
                    break;
                case 4:
                    slots[4] = new ListItem(Labels.LABEL_8, this, 8, null);
                    break;
            }
            slots[i].index = y;
            slots[i].layout();
            // width is derived from height, so it is set after layout().
            slots[i].width = (Layout.BASE_W - slots[i].height) / 2;
            y += 30;
        }

        dialog.layout();
        dialog.width = (Layout.BASE_W - dialog.height) / 2;
        // With 4 slots, the first slot sits at BASE_Y - 32 and the dialog lands 30 below the last
        // slot, at BASE_Y + 88.
        dialog.index = y;
    }

    // Handles the commands that the screen receives by their number: builds and shows the menus
    // and dialogs for each one and acts on the choices made in them.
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

    private void buildMessage() {
        StringBuffer buffer = new StringBuffer(Texts.decode("041A0F03106752420D10005A10"));

        buffer.append(hasValue).append(Texts.decode("48060B0B5557450D48")).append(selectedIndex);

        Setup.init();

        // When hasValue is set, selectedIndex must be a valid index into items; otherwise fallback
        // is assigned.
        if (hasValue) {
            dialog = new ListItem("", this, items[selectedIndex].text, null);
        } else {
            dialog = fallback;
        }
    }

    /**
     * Parses menuText into the entry arrays, then saves them as: mode byte, count byte, then per
     * entry name, text, short value and type byte, then the trailer byte.
     */
    public static void writeEntries() {
        try {
            String menuString = BoundsThread.menuText;
            GameScreen3.typeCounts = new int[3];
            // The last two items are the mode and the trailer value; every other item is one entry.
            String[] menuEntryList = TextUtil.split(menuString.trim(), StringCodec.decode("44"), 0);
            GameState.setMode(Byte.parseByte(menuEntryList[menuEntryList.length - 2]));
            // Fewer than two items gives a negative size and aborts through the outer catch.
            GameScreen3.entryNames = new String[menuEntryList.length - 2];
            GameScreen3.entryTexts = new String[menuEntryList.length - 2];
            GameScreen3.entryValues = new short[menuEntryList.length - 2];
            GameScreen3.entryTypes = new byte[menuEntryList.length - 2];
            GameScreen3.flags = new boolean[2];
            for (int menuEntryIndex = 0; menuEntryIndex < menuEntryList.length - 2; ++menuEntryIndex) {
                // Each entry needs at least four fields, or indexing below throws.
                String[] menuEntry = TextUtil.split(menuEntryList[menuEntryIndex].trim(), StringCodec.decode("52"), 0);
                GameScreen3.entryNames[menuEntryIndex] = menuEntry[0];
                GameScreen3.entryTexts[menuEntryIndex] = menuEntry[1];
                GameScreen3.entryValues[menuEntryIndex] = Short.parseShort(menuEntry[2]);
                GameScreen3.entryTypes[menuEntryIndex] = Byte.parseByte(menuEntry[3].trim());
                byte entryType = GameScreen3.entryTypes[menuEntryIndex];
                // An entry type outside 0 to 2 overflows typeCounts; the outer catch then skips
                // both the save and MenuScreen.show.
                GameScreen3.typeCounts[entryType] = GameScreen3.typeCounts[entryType] + 1;
            }
            GameScreen3.trailerValue = Byte.parseByte(menuEntryList[menuEntryList.length - 1]);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(bytes);
            try {
                dataOutputStream.writeByte(GameState.currentMode);
                // Only the low 8 bits are written, so more than 255 entries would store a wrong
                // count.
                dataOutputStream.writeByte(GameScreen3.entryNames.length);
                for (int menuEntryIndex = 0; menuEntryIndex < GameScreen3.entryNames.length; ++menuEntryIndex) {
                    dataOutputStream.writeUTF(GameScreen3.entryNames[menuEntryIndex]);
                    new StringBuffer(StringCodec.decode("55485359104750460D55273710"))
                            .append(GameScreen3.entryNames[menuEntryIndex]);
                    TextUtil.trace();
                    dataOutputStream.writeUTF(GameScreen3.entryTexts[menuEntryIndex]);
                    dataOutputStream.writeShort(GameScreen3.entryValues[menuEntryIndex]);
                    dataOutputStream.writeByte(GameScreen3.entryTypes[menuEntryIndex]);
                }
                dataOutputStream.writeByte(GameScreen3.trailerValue);
                ScreenBanner.saveRecord(StringCodec.decode("2627020E5E5F"), bytes.toByteArray());
                dataOutputStream.close();
                ScreenManager.refresh();
            }
            catch (Exception menuEntry) {
                menuEntry.printStackTrace();
            }
            // Runs even when building or saving the record failed, but not when parsing failed.
            MenuScreen.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initEntries() {
        GameScreen3.writeEntries();
    }

    // Closes the popup if it is currently shown.
    private static void hidePopup() {
        if (popup != null && popup.isVisible()) {
            popup.hide();
        }
    }

    // --- view lifecycle ---
    public final void onReset() {
        // Clear both input flags so a press made before the reset does not carry over.
        InputState.pressed = 0;
        InputState.held = 0;
        resetState();
        layoutDone = false;
        selectedIndex = 0;
        visible = false;
        needsRedraw = false;
        scrollPx = 0;
        // layoutDone is cleared above, so this branch always runs and the button is rebuilt on
        // every reset.
        if (!layoutDone) {
            listItem = new ListItem(Icons.buttonImage, this, 2, null);
            listItem.active = true;
            listItem.x = GameUIR9Layout.UI_WIDTH / 2 - BaseTask.buttonWidth / 2;
            listItem.y = GameUIR9Layout.contentTop + 45;
            // keep the button clear of the bottom edge
            if (listItem.y > GameUIR9Layout.UI_HEIGHT - 26) {
                listItem.y = GameUIR9Layout.UI_HEIGHT - 26;
            }
        }
        if (!GameUIR9Layout.ready) {
            pendingCount = 0;
            clearPending();
        }
        super.reset();
    }

    public final void tick() {
        tickWait = 30;
        Assets.playSound(Text.currentClip);
        if (Session.current().ready) {
            Session.current().advanceState();
        }
        // The sheetCache, sheetCtrl, messages and cursorSheets tables are all indexed by
        // frameIndex, so each needs an entry for every frame.
        GameMidlet.buttonSprites = sheetCache[frameIndex];
        GameMidlet.activeSprites = sheetCtrl[frameIndex];
        // Reference comparison: only the shared Text.EMPTY instance is skipped, so an equal but
        // distinct empty string is still shown.
        if (messages[frameIndex] != Text.EMPTY) {
            Text.showMessage(messages[frameIndex]);
        }
        taldanex.Display.cursorSprites = cursorSheets[frameIndex];
        loadAssets();
        Assets.refresh();
    }

    public GameScreen3() {
        loadAssets();
        if (!Assets.locked) {
            stage = 0;
            resetCounters();
        }
        Layout.setSize(-1, -1);
        Layout.minWidth = 100;
        Layout.minHeight = 200;
        if (this.dialog == null) {
            this.dialog = new ListItem(Strings.decode("2F94D5EA5914595F1C19070955"), this, 13, null);
            this.dialog.timer = Assets.defaultTimer - 75;
            this.dialog.mode = (Status.state == 1 && !Assets.locked) ? Assets.delayTicks - 20 : 8;
        }
        if (Status.state == 1) {
            return;
        }
    }

    /**
     * Allocates the shared dialog once.
     */
    public static void ensureDialog() {
        if (dialog == null) {
            // Uma vez por aplicacao
            if (Globals.instance == null) {
                // The instance must exist before the dialog is built, because the dialog is given
                // it.
                Globals.instance = new GameScreen3();
            }
            dialog = new ListItem("", Globals.instance, 14, null);
            // For example, a baseWidth of 240 gives 162.
            dialog.width = Globals.baseWidth - 78;
            dialog.height = Globals.baseHeight - 26;
        }
    }

    /**
     * Reads the project data from a resource and parses its header and
     * variable declarations. When the payload is missing or holds the
     * PROJ2 marker, the default set-up runs instead.
     */
    public static void loadProjectData() {
        byte[] payload = Resources.readAll(
                Strings.decode("2627020E5E5F"));
        if (payload == null
                || new String(payload).indexOf("PROJ2") >= 0) {
            prepareDefaults();
            return;
        }

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        try {
            appConfig = new int[3];
            new StringBuffer(Strings.decode("483B3C0B595A5A105555"))
                    .append(in.available());
            Trace.flush();
            Reporter.report(in.readByte());
            // The count is a signed byte, so a stored value above 127 reads as negative and the
            // array allocations below fail.
            byte count = in.readByte();
            varNames = new String[count];
            flagSel = new String[count];
            flagIdx = new short[count];
            glowPhase = new byte[count];
            for (int i = 0; i < count; i++) {
                varNames[i] = in.readUTF();
                new StringBuffer(Strings.decode("481B0F0A556754421E101C470D14"))
                        .append(varNames[i]);
                Trace.flush();
                flagSel[i] = in.readUTF();
                flagIdx[i] = in.readShort();
                glowPhase[i] = in.readByte();
                byte typeCode = glowPhase[i];
                // Counts declarations per type code. appConfig has three slots, so each code must
                // be 0, 1 or 2; any other value throws an index exception that the IOException
                // handler does not catch.
                appConfig[typeCode] = appConfig[typeCode] + 1;
            }
            hudX = in.readByte();
            in.close();
            Cache.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
