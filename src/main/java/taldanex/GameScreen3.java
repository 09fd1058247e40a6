/*
 * Runs the login screen of the game. The static block fills a command-number table and a built-in
 * server list text. writeEntries parses that text (or the address held in BoundsThread) into
 * parallel server arrays and saves them as a byte record, and loadProjectData reads that record
 * back in the same order. showStart and setupScreen label the button column built by buildButtons,
 * and update polls key flags and finished items each frame. handle dispatches command numbers from
 * buttons, menus and dialogs to menus, server choice, settings, data deletion and login through
 * Renderer. Most state is static and shared between the single instance and the static helpers.
 */
package taldanex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import app.worker.BoundsThread;
import app.worker.CodeValidator;
import app.worker.ConstantTable;

import ui.records.RecordEditorScreen;

/**
 * The one instance lives in the static field instance, created lazily by init, ensureDialog or a
 * direct construction, and Menus and the static helpers reach the screen through it.
 */
public final class GameScreen3 extends Screen implements Handler2 {
	public static boolean isPaused;
	public static int frameCount;
	public static byte mode;
	public static boolean levelComplete;
	public static boolean hasKey;
	public static boolean isPlayerDead;
	public static String statusText;
	public static String captionText;
	/**
	 * Starts with one empty name, so index 0 is usable before any list parses; writeEntries and
	 * loadProjectData replace it with one name per parsed entry.
	 */
	public static String[] serverNames = { "" };
	/**
	 * One message per sprite frame; tick shows the entry for frameIndex unless it is the
	 * Text.EMPTY instance, and loadAssets fills it with that single empty entry.
	 */
	public static String[] messages;
	/**
	 * Holds the account name passed to the most recent login call.
	 */
	private static String playerName;
	/**
	 * writeEntries replaces this with a fresh two-slot array on each parse.
	 */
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
	private ListItem selectedItem;
	ListItem[] buttons;
	/**
	 * Index into buttons of the highlighted button; update wraps it at both ends, and select and
	 * draw mark only the button at this index.
	 */
	int selectedIndex;
	private ListItem previousItem;
	private static ListItem cursorItem;
	/**
	 * ensureDialog stores its first shared dialog here; the utilities list adds it as its last
	 * item and buildMessage falls back to it.
	 */
	private static ListItem fallback;

	/**
	 * The command numbers the screen uses, the built-in server address and its shared state.
	 */
	private static int[] codeTable;
	/**
	 * prepareDefaults copies this text into BoundsThread.serverAddress, so writeEntries parses it
	 * as the default list when no saved record is usable.
	 */
	private static String serverAddress;
	private static String serverAddressAlt;
	private static int[] buffer;
	private static boolean flag;
	/**
	 * The chosen server: an index into the entry arrays.
	 */
	static int serverIndex;
	/**
	 * Created lazily; show and refresh do nothing while it is null.
	 */
	public static GameScreen3 instance;
	static Panel popup;
	/**
	 * The button under the others: the utilities menu on the login screen.
	 */
	private static ListItem dialog;
	/**
	 * The server list as writeEntries parses it and loadProjectData reads it back: per entry its
	 * name, host, port and type, the count per type, and the trailer value. Until a list parses
	 * there is one empty entry.
	 */
	public static String[] serverHosts = { "" };
	public static short[] serverPorts = { 0 };
	public static byte[] serverTypes = { 0 };
	public static int[] typeCounts;
	public static byte trailerValue;
	/**
	 * Set when the stored level parses to a number above zero.
	 */
	private static boolean hasScore;
	private static Image[] buttonSprites;
	private static Image[] activeSprites;
	private static Image[] cursorSprites;
	/**
	 * Sprite tables indexed first by frameIndex; tick copies the row for the current frame into
	 * the button, active and cursor sprite fields.
	 */
	private static Image[][] sheetCache;
	private static Image[][] sheetCtrl;
	private static Image[][] cursorSheets;
	private static int minWidth;
	private static int minHeight;
	private int width;
	private int height;
	/**
	 * 1 when a saved name adds the second login button; later buttons move up one index.
	 */
	int nameFlag;
	/**
	 * Carries the command of the button selected when showStart runs; update runs it while ready
	 * is false.
	 */
	private ListItem item;
	/**
	 * False until showStart or setupScreen finish; until then update polls only item and skips the
	 * buttons.
	 */
	private boolean ready;
	/**
	 * Drives the reset sequence in updateRestart, which clears it once the primary session reports
	 * ready.
	 */
	private boolean resetPending;
	private int tickCount;
	/**
	 * Frames left before onCountdownEnd; updateRestart sets it to 30 and decrements it each call.
	 */
	private int countdown;
	private boolean idle;
	private int stepCount;
	private String pendingResult;
	private int cursor;
	private boolean dirty;
	private boolean pendingUpdate;
	private boolean confirmPending;
	private ListItem exitDialog;
	private ListItem menuItemCache;
	private ListItem dialogItem;
	/**
	 * Set the first time command 2 runs and cleared by resetState; command 13 acts only while it
	 * is false or allowMode is set.
	 */
	private boolean dialogReady;
	private boolean allowMode;
	private boolean hasValue;
	private boolean layoutDone;
	private boolean visible;
	private boolean needsRedraw;
	private int scrollPx;
	private ListItem listItem;
	private int pendingCount;
	private int tickWait;
	private int frameIndex;
	private int stage;

    // Fills the lookup table, the server address strings and the initial state values
    static
    {
        // The table is built in place and stored before the remaining slots are filled, so
        // codeTable and table refer to the same 40-slot array.
        int[] table = new int[40];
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
        serverAddressAlt = "PROJ1:203.0.113.10:14445:0,0,0";
        StringDecoder.decode("3D1B071155464255484454034255565F065B0709545B5F510F1440045F590B015C415A520A051D014445");
        StringDecoder.decode("3D1B07115546425548445452021A060446475D571E06030A59415A53050E001C59595E");
        buffer = new int[3];
        flag = false;
        // Stays -1 until init sets it to 0; every lookup such as serverNames[serverIndex] needs
        // init to have run first.
        serverIndex = -1;
    }

    /**
     * Stops audio and clears progress, runs init so the instance exists and serverIndex is 0,
     * rebuilds the buttons, then labels them; the labelling must follow buildButtons because that
     * call replaces the buttons array.
     */
    public final void showStart() {
        Audio.stopAll();
        Progress.clear();
        gameScore = 0;
        maxLevel = 0;
        init();
        buildButtons();
        Progress.cache = null;

        // a stored level above zero means there is progress to show
        int level=-1;
        String s=Text.loadString(StringDecoder.decode("3A101D3155464259071B"));
        if(s!=null&&s.length()!=0){
            // Integer.parseInt throws NumberFormatException for stored text that is not a decimal
            // number, and that exception leaves this method.
            level=Integer.parseInt(s);
        }

        if(level>0){
            hasScore = true;
            Progress.setIndex(0);
        }

        ready = true;
        // Index 2 + nameFlag is the command-17 button, which has an empty label until here; it
        // becomes Texts.server, the decoded separator and the current server name.
        buttons[2 + nameFlag].text = Texts.server + StringDecoder.decode("5255") + serverNames[serverIndex];
        item = new ListItem("",
                this,
                buttons[selectedIndex].id,
                null);
        // Index 1 + nameFlag is the command-7 button, whose label is replaced with Texts.title.
        buttons[nameFlag + 1].text = Texts.title;
        // The graphics button exists only when buildButtons allotted 4 + nameFlag slots, that is
        // when trailerValue is at most 1.
        if(buttons.length==4 + nameFlag){
            buttons[3 + nameFlag].text = Texts.graphics;
        }
        super.update();
    }

    /**
     * Re-applies the selection marks after update steps selectedIndex.
     */
    public static void refresh() {
        reloadState();
    }

    /**
     * Does the same labelling as showStart but stops no audio, clears no progress and rebuilds no
     * buttons, so buttons must already hold an array built by buildButtons.
     */
    public final void setupScreen() {
        gameScore = 0;
        maxLevel = 0;
        init();
        Progress.cache = null;
        String text = StringDecoder.decode("3A101D3155464259071B");
        text = TextUtil.trim(text);
        int level = text != null && text != "" ? Integer.parseInt(text) : -1;
        // A missing or non-positive level leaves the bonus off.
        if (level > 0) {
            hasScore = true;
            Progress.setIndex(0);
        }
        ready = true;
        buttons[2 + nameFlag].text = (new StringBuffer()).append(Texts.server).append(StringDecoder.decode("5255")).append(serverNames[serverIndex]).toString();
        item = new ListItem("", this, buttons[selectedIndex].id, null);
        buttons[1 + nameFlag].text = Texts.title;

        if (buttons.length == 4 + nameFlag) {
            buttons[3 + nameFlag].text = Texts.graphics;
        }
        super.update();
    }

    /**
     * Advances the per-frame timers, then refreshes the selection marks on every button and calls
     * super.update.
     */
    public final void updateRestart() {
        int i;
        // While the timer runs, open panel 3 every 100 frames
        if (ConstantTable.timerRunning) {
            // frameCounter goes back to 0 at 100, so panel 3 opens once per 100 frames while the
            // timer runs.
            ConstantTable.frameCounter++;
            if (ConstantTable.frameCounter == 100) {
                instance.openPanel(3, null);
                ConstantTable.frameCounter = 0;
            }
        }

        // Reset sequence: on the 50th frame it reselects the current server, clears status and
        // mode and resets the selection; from the 100th frame on it waits for the primary session
        // to be ready, then resets all flags, clears the cache and ends.
        if (this.resetPending) {
            this.tickCount++;
            if (this.tickCount == 50) {
                this.countdown = 30;
                startLevel(serverIndex);
                statusText = null;
                mode = 0;
                GameScreen3.instance.resetState();
            }
            if (this.tickCount >= 100 && Session.primary().ready) {
                if (Menus.flagResetter == null) {
                    Menus.flagResetter = new FlagResetter();
                }
                Menus.flagResetter.resetAll();
                Cache.clear();
                this.resetPending = false;
            }
        }
        // The pre-decrement means a countdown of 30 set at frame 50 is decremented in that same
        // call and fires on the 30th call counting that one.
        if (this.countdown > 0 && --this.countdown == 0) {
            onCountdownEnd();
        }
        // An out-of-range selectedIndex leaves every button unselected.
        for (i = 0; i < this.buttons.length; ++i) {
            this.buttons[i].selected = (i == this.selectedIndex);
        }

        Clock.ticks++;
        // The pending result is dropped only while not idle and either paused or after 100 steps.
        if (!this.idle && (isPaused || this.stepCount == 100)) {
            this.pendingResult = null;
        }
        super.update();
    }

    @Override
    public final void update() {
        // In active mode finished dialogs and buttons are run; otherwise key flags move the
        // selection.
        if (GameFlags.active) {
            updateRestart();

            if (dialog != null && dialog.isDone()) {
                dialog.run();
            }
            if (exitDialog != null && exitDialog.isDone()) {
                exitDialog.run();
            }

            // Before ready only the item built from the selected button is polled.
            if (!ready) {
                if (item != null && item.isDone()) {
                    item.run();
                }
                super.update();
                return;
            }

            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] != null && buttons[i].isDone()) {
                    buttons[i].run();
                }
            }
        } else {
            if (mode == 1 && GameFlags.flags[13]) {
                // Clearing the flag first makes one press run the dialog once.
                GameFlags.flags[13] = false;
                dialog.run();
            }

            if (ready) {
                // Step the selection forward, wrapping to the first item
                if (GameFlags.flags[8]) {
                    // With four buttons last is 3; stepping forward from 3 wraps to 0, and
                    // stepping back from 0 wraps to 3.
                    final int last = buttons.length - 1;
                    GameFlags.flags[8] = false;
                    if (++selectedIndex > last) {
                        selectedIndex = 0;
                    }
                    refresh();
                }
                // Step the selection back, wrapping to the last item
                if (GameFlags.flags[2]) {
                    final int last = buttons.length - 1;
                    GameFlags.flags[2] = false;
                    if (--selectedIndex < 0) {
                        selectedIndex = last;
                    }
                    refresh();
                }
            }
        }
        super.update();
    }

    // Creates the shared instance if needed, resets its state and opens a new dialog
    public final void init() {
        if (GameScreen3.instance == null) {
            GameScreen3.instance = new GameScreen3();
        }
        // Setting 0 makes serverNames[serverIndex] usable as long as the server list is not empty.
        serverIndex = 0;
        cursor = 0;
        dirty = true;
        // Resets the shared instance, which is a different object from this one when this screen
        // was constructed separately.
        GameScreen3.instance.resetState();
        pendingUpdate = false;
        Cache.loaded = true;
        Menus.owner = GameScreen3.instance;
        // Command 2 builds the exit button; buildButtons replaces this dialog with the utilities
        // button.
        dialog = new ListItem("",
                this, 2, null);
    }

    /**
     * Rebuilds the button column from scratch: derives nameFlag from saved text, creates each
     * button by its slot, centres it horizontally, stacks the buttons 30 pixels apart and places
     * the utilities button below the last one.
     */
    private void buildButtons() {
        // nameFlag becomes 1 when s is non-empty or the suffixed Text entry exists; it adds one
        // button and moves each later button up one index.
        nameFlag = 0;
        // The saved name; a non-empty value puts the player name on the first button.
        String s = Text.loadString(StringDecoder.decode("09160D"));
        if (s != null) {
            if (!s.equals("")
                    || Text.loadString(StringDecoder.decode("1D060B15715B") + serverIndex) != null) {
                nameFlag = 1;
            }
        } else {
            if (Text.loadString(StringDecoder.decode("1D060B15715B") + serverIndex) != null) {
                nameFlag = 1;
            }
        }

        // Command 999 opens the utilities list built in handle.
        dialog = new ListItem(StringDecoder.decode("3C1C8FDCB75A11F3E51606"), this, 999, null);

        // The button count ranges from 3 to 5. Five happens only when trailerValue is at most 1 and
        // nameFlag is 1, which is the only way case 4 is reached.
        ListItem[] buttons = new ListItem[(trailerValue > 1) ? (3 + nameFlag) : (4 + nameFlag)];

        // Vertically centre the buttons, 30 pixels apart
        int y = GameHost.offsetY - buttons.length * 15 + 28;

        // With three buttons y starts at offsetY - 17, the buttons sit at offsetY - 17, offsetY +
        // 13 and offsetY + 43, and the utilities button ends at offsetY + 73.
        for (int i = 0; i < buttons.length; i++) {
            switch (i) {
                case 0:
                    buttons[0] = new ListItem("", this, 3, null);
                    // A null s and an empty s get the same label. Continue replaces it when the
                    // suffixed entry exists.
                    if (s == null) {
                        buttons[0].text = Texts.newPlayer;
                        if (Text.loadString(StringDecoder.decode("1D060B15715B") + serverIndex) != null) {
                            buttons[0].text = Texts.continueGame;
                        }
                    } else if (s.equals("")) {
                        buttons[0].text = Texts.newPlayer;
                        if (Text.loadString(StringDecoder.decode("1D060B15715B") + serverIndex) != null) {
                            buttons[0].text = Texts.continueGame;
                        }
                    } else {
                        // A saved name labels the button with Texts.playAs, the decoded separator
                        // and the name.
                        buttons[0].text = Texts.playAs + StringDecoder.decode("5255") + s;
                        // Truncate long labels and mark them as shortened
                        if (buttons[0].text.length() > 23) {
                            // A 30-character label keeps its first 23 characters and then gets the
                            // decoded suffix.
                            buttons[0].text = buttons[0].text.substring(0, 23);
                            buttons[0].text = buttons[0].text + StringDecoder.decode("465B40");
                        }
                    }
                    break;
                case 1:
                    if (nameFlag == 1) {
                        // Command 10100 starts a new player without reading the saved account.
                        buttons[1] = new ListItem("", this, 10100, null);
                        buttons[1].text = Texts.newPlayer;
                    } else {
                        buttons[1] = new ListItem(Texts.register, this, 7, null);
                    }
                    break;
                case 2:
                    if (nameFlag == 1) {
                        buttons[2] = new ListItem(Texts.register, this, 7, null);
                    } else {
                        buttons[2] = new ListItem("", this, 17, null);
                    }
                    break;
                case 3:
                    if (nameFlag == 1) {
                        buttons[3] = new ListItem("", this, 17, null);
                    } else {
                        buttons[3] = new ListItem(Texts.graphics, this, 8, null);
                    }
                    break;
                case 4:
                    buttons[4] = new ListItem(Texts.graphics, this, 8, null);
                    break;
            }
            buttons[i].y = y;
            buttons[i].layout();
            // x is derived from width, so it is set after layout().
            buttons[i].x = (GameHost.width - buttons[i].width) / 2;
            y += 30;
        }

        dialog.layout();
        dialog.x = (GameHost.width - dialog.width) / 2;
        // With 4 buttons, the first sits at BASE_Y - 32 and the dialog lands 30 below the last
        // slot, at BASE_Y + 88.
        dialog.y = y;
        // Filled before the canvas, which paints on another thread, sees it.
        this.buttons = buttons;
    }

    // Handles the commands that the screen receives by their number: builds and shows the menus
    // and dialogs for each one and acts on the choices made in them.
    public final void handle(int command, Object source) {
        new StringBuffer(StringDecoder.decode("18101C015F465C10")).append(command);
        Menus.refresh();
        // Command 10000, from the utilities list, shows the server settings form.
        if (command == 10000) {
            Display.getDisplay(GameMidlet.instance).setCurrent(BoundsThread.serverSettingsScreen.form);
        }
        if (command == 20000) {
            RecordEditorScreen editorScreen = BoundsThread.recordEditorScreen;
            // The record editor loads its data before its form becomes current.
            editorScreen.load();
            Display.getDisplay(GameMidlet.instance).setCurrent(editorScreen.form);
        }
        if (command == 999) {
            // Builds the utilities list from two commands, 10000 and 20000, followed by the shared
            // fallback dialog.
            ElementList list = new ElementList(StringDecoder.decode("1E380B0945"));
            list.addElement(new ListItem(StringDecoder.decode("ACE58FDCA55D117938"), this, 10000, null));
            list.addElement(new ListItem(StringDecoder.decode("39008FDD935A117CABC84E33F3945810231D01868A975F"), this, 20000, null));
            list.addElement(fallback);
            Menus.menuView.setList(list);
        }
        if(command == 1000){
            Menus.resetMenu();
        }
        // Both commands leave for the title screen; 4 is the command of the exit button built by
        // command 2.
        if (command == 1 || command == 4) {
            showTitle();
        }
        if (command == 2) {
            confirmPending = false;
            exitDialog = new ListItem(Texts.title, this, 4, null);
            // The exit button sits below the header while paused and otherwise moves near the
            // bottom edge.
            exitDialog.x = GameHost.width / 2 - Screen.gapWide / 2;
            exitDialog.y = GameHost.headerHeight + 65;
            menuItemCache = null;
            if (!Menus.paused) {
                exitDialog.x = GameHost.width / 2 - Screen.gapWide / 2;
                exitDialog.y = GameHost.height - Screen.gapNarrow - 1;
            }
            dialogItem = new ListItem("", this, 4, null);
            // Only the first command 2 after resetState selects button 1 and, when not paused,
            // activates the exit button.
            if (!dialogReady) {
                GameScreen3.instance.select(1);
                if (!Menus.paused) {
                    exitDialog.active = true;
                    dialogItem = new ListItem("", this, 4, null);
                }
                dialogReady = true;
            }
        }
        // Command 3, from the first button: resets the flag resetter, then either logs in or asks
        // for a name, and in both cases records the chosen server name.
        if (command == 3) {
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
            Menus.refresh();
            int firstSet = 0;
            if (Text.loadString(StringDecoder.decode("09160D")) != null && !Text.loadString(StringDecoder.decode("09160D")).equals("")) {
                firstSet = 1;
            }
            int secondSet = 0;
            if (Text.loadString((new StringBuffer()).append(StringDecoder.decode("1D060B15715B")).append(serverIndex).toString()) != null && !Text.loadString((new StringBuffer()).append(StringDecoder.decode("1D060B15715B")).append(serverIndex).toString()).equals("")) {
               secondSet = 1;
            }
            // Taken when neither the saved name nor the account for the current server holds text;
            // otherwise the flag resetter asks for a name.
            if (firstSet == 0 && secondSet == 0) {
                Menus.resetMenu();
                String value = Text.loadString((new StringBuffer()).append(StringDecoder.decode("1D060B15715B")).append(serverIndex).toString());
                if (value != null && !value.equals("")) {
                    Menus.flagResetter.active = true;
                    Menus.resetMenu();
                    GameScreen3.instance.tick();
                    GameScreen3.instance.login(value, "", StringDecoder.decode("5A5B5D4901"), (byte) 1);
                } else {
                    GameScreen3.instance.loginAsNew("");
                    Menus.refresh();
                }
                Menus.finish();
            } else {
                Menus.flagResetter.askName();
            }
            // Runs on both paths, so serverIndex must be a valid position in serverNames or this
            // throws.
            FlagResetter.serverName = serverNames[serverIndex];
        }
        // Like command 3 but always logs in as a new player with an empty name.
        if (command == 10100) {
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
            Menus.resetMenu();
            GameScreen3.instance.loginAsNew("");
            Menus.refresh();
            Menus.finish();
            FlagResetter.serverName = serverNames[serverIndex];
        }
        if (command == 5) {
            Menus.resetMenu();
            // With a single server there is nothing to choose, so no list is shown.
            if (serverNames.length == 1) {
                return;
            }
            ElementList list = new ElementList("");
            for (int n = 0; n < serverNames.length; n++) {
                list.addElement(new ListItem(serverNames[n], this, 6, null));
            }
            Menus.menuView.setList(list);
            if (!Menus.paused) {
                // Opens the list on the current server, but only when not paused.
                Menus.menuView.selected = serverIndex;
            }
        }
        if (command == 6) {
            // Command 6 comes from an item of the server list; the menu's selected position
            // becomes the new server index.
            serverIndex = Menus.menuView.selected;
            showServer();
        }
        if (command == 7) {
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
        }
        if (command == 8) {
            // A stored 1 opens the list on the first item, Texts.high; any other value opens it on
            // the second.
            boolean enabled = Text.loadInt(StringDecoder.decode("041A1920425541580116")) == 1;
            ElementList list = new ElementList(StringDecoder.decode("0B141B47585D5F58"));
            list.addElement(new ListItem(Texts.high, this, 9, null));
            list.addElement(new ListItem(Texts.low, this, 10, null));
            Menus.menuView.setList(list);
            Menus.menuView.selected = enabled ? 0 : 1;
        }
        if (command == 9) {
            // Commands 9 and 10 store 1 and 0 under the same key that command 8 reads.
            Text.saveInt(StringDecoder.decode("041A1920425541580116"), 1);
            Menus.showNotice(Texts.savedNotice, 8885);
        }
        if (command == 10) {
            Text.saveInt(StringDecoder.decode("041A1920425541580116"), 0);
            Menus.showNotice(Texts.savedNotice, 8885);
        }
        if (command == 11) {
            if (Menus.flagResetter == null) {
                Menus.flagResetter = new FlagResetter();
            }
            Menus.flagResetter.reset();
            // Logs in with the saved account for this server when one is stored, otherwise as a
            // new player, then shows the connecting text.
            String value = Text.loadString((new StringBuffer()).append(StringDecoder.decode("1D060B15715B")).append(serverIndex).toString());
            if (value != null && !value.equals("")) {
                Menus.flagResetter.active = true;
                Menus.resetMenu();
                GameScreen3.instance.tick();
                GameScreen3.instance.login(value, "", StringDecoder.decode("5A5B5D4901"), (byte) 1);
            } else {
                GameScreen3.instance.loginAsNew("");
            }
            Menus.setText(Texts.connecting);
            Menus.refresh();
        }
        if (command == 12) {
            // Command 12 runs the midlet's startApp again.
            GameMidlet.instance.startApp();
        }
        // Reparses the server list only in mode 1.
        if (command == 13 && (!dialogReady || allowMode)) {
            switch (mode) {
                case 1:
                    writeEntries();
                    break;
                default: {
                    break;
                }
            }
        }
        if (command == 14) {
            // Both choices go to Menus.owner, which init sets to the shared instance, so 15 and 16
            // come back to handle.
            ListItem confirmItem = new ListItem(Texts.ok, Menus.owner, 15, null);
            ListItem cancelItem = new ListItem(Texts.cancel, Menus.owner, 16, null);
            Menus.showDialog(Texts.confirmText, confirmItem, cancelItem);
        }
        if (command == 15) {
            // Command 15 deletes all saved text after the confirm dialog.
            Text.deleteAll();
            Menus.showNotice(Texts.savedNotice, 8885);
        }
        if (command == 16) {
            // Command 16 cancels and reloads the server list from the saved record.
            GameScreen3.loadProjectData();
            Menus.confirmItem = null;
        }
        if (command == 17) {
            // Command 17, from the server button, shows the server list through a Settings3
            // created on first use.
            if (Menus.settings3 == null) {
                Menus.settings3 = new Settings3();
            }
            Menus.settings3.showServers();
        }
    }

    /**
     * Replaces the shared dialog with one carrying the selected button's command when hasValue is
     * set, and otherwise restores the fallback dialog.
     */
    private void buildMessage() {
        StringBuffer buffer = new StringBuffer(StringDecoder.decode("041A0F03106752420D10005A10"));

        buffer.append(hasValue).append(StringDecoder.decode("48060B0B5557450D48")).append(selectedIndex);

        Cleanup.reset();

        if (hasValue) {
            // selectedIndex must lie inside buttons here.
            dialog = new ListItem("", this, buttons[selectedIndex].id, null);
        } else {
            dialog = fallback;
        }
    }

    /**
     * Parses the server address text into the server arrays, then saves them as: mode byte, count
     * byte, then per entry name, host, port and type byte, then the trailer byte.
     */
    public static void writeEntries() {
        try {
            String address = BoundsThread.serverAddress;
            GameScreen3.typeCounts = new int[3];
            // The last two items are the mode and the trailer value; every other item is one entry.
            String[] entries = TextUtil.split(address.trim(), StringDecoder.decode("44"), 0);
            // With five items, entries 0 to 2 are servers, item 3 is the mode and item 4 is the
            // trailer value.
            setMode(Byte.parseByte(entries[entries.length - 2]));
            GameScreen3.serverNames = new String[entries.length - 2];
            GameScreen3.serverHosts = new String[entries.length - 2];
            GameScreen3.serverPorts = new short[entries.length - 2];
            GameScreen3.serverTypes = new byte[entries.length - 2];
            GameScreen3.flags = new boolean[2];
            for (int i = 0; i < entries.length - 2; ++i) {
                // Each entry needs four fields: name, host, port and type. A shorter entry throws
                // out to the outer catch, leaving the arrays filled only up to that entry.
                String[] fields = TextUtil.split(entries[i].trim(), StringDecoder.decode("52"), 0);
                GameScreen3.serverNames[i] = fields[0];
                GameScreen3.serverHosts[i] = fields[1];
                // Short.parseShort throws NumberFormatException for a port above 32767.
                GameScreen3.serverPorts[i] = Short.parseShort(fields[2]);
                GameScreen3.serverTypes[i] = Byte.parseByte(fields[3].trim());
                byte type = GameScreen3.serverTypes[i];
                // An entry type outside 0 to 2 overflows typeCounts; the outer catch then skips
                // both the save and show().
                GameScreen3.typeCounts[type] = GameScreen3.typeCounts[type] + 1;
            }
            GameScreen3.trailerValue = Byte.parseByte(entries[entries.length - 1]);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                // The write order must match the read order in loadProjectData. The count is a
                // single byte, so a list of more than 127 entries reads back as a negative count.
                out.writeByte(GameScreen3.mode);
                out.writeByte(GameScreen3.serverNames.length);
                for (int i = 0; i < GameScreen3.serverNames.length; ++i) {
                    out.writeUTF(GameScreen3.serverNames[i]);
                    new StringBuffer(StringDecoder.decode("55485359104750460D55273710"))
                            .append(GameScreen3.serverNames[i]);
                    TextUtil.trace();
                    out.writeUTF(GameScreen3.serverHosts[i]);
                    out.writeShort(GameScreen3.serverPorts[i]);
                    out.writeByte(GameScreen3.serverTypes[i]);
                }
                out.writeByte(GameScreen3.trailerValue);
                Text.saveBytes(StringDecoder.decode("2627020E5E5F"), bytes.toByteArray());
                out.close();
                // Progress is refreshed only after the record is saved.
                Progress.refresh();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the save failed, because the inner catch handles that failure; a
            // parse failure skips it.
            show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses and saves the server list by delegating to writeEntries.
     */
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
        // Clears the pressed and held keys so input from the earlier screen does not carry over.
        GameFlags.pressed = 0;
        GameFlags.heldKeys = 0;
        resetState();
        layoutDone = false;
        selectedIndex = 0;
        visible = false;
        needsRedraw = false;
        scrollPx = 0;
        if (!layoutDone) {
            // Command 2 builds the exit button.
            listItem = new ListItem(Icons.buttonImage, this, 2, null);
            listItem.active = true;
            listItem.x = GameHost.width / 2 - Screen.buttonWidth / 2;
            listItem.y = GameHost.headerHeight + 45;
            // keep the button clear of the bottom edge
            if (listItem.y > GameHost.height - 26) {
                listItem.y = GameHost.height - 26;
            }
        }
        // Before ready, the pending count is cleared and the popup hidden.
        if (!ready) {
            pendingCount = 0;
            hidePopup();
        }
        super.reset();
    }

    /**
     * Switches the sprite rows and message to the current frameIndex, which must be a valid index
     * into every sheet table and into messages.
     */
    public final void tick() {
        // A wait of 30 frames starts on each tick.
        tickWait = 30;
        Audio.play(Audio.currentClip);
        if (Session.primary().ready) {
            Session.primary().advanceState();
        }
        buttonSprites = sheetCache[frameIndex];
        activeSprites = sheetCtrl[frameIndex];
        // The comparison is by reference, so only the Text.EMPTY instance itself suppresses the
        // message.
        if (messages[frameIndex] != Text.EMPTY) {
            GameHost.showMessage(messages[frameIndex]);
        }
        cursorSprites = cursorSheets[frameIndex];
        // Called after the sprite rows are copied; it refills the tables only while they are null.
        loadAssets();
        Assets.refresh();
    }

    public GameScreen3() {
        // Fills the sprite tables before anything reads them, so frameIndex 0 always finds a row.
        loadAssets();
        if (!Assets.locked) {
            stage = 0;
            resetCounters();
        }
        // Width and height start at -1 until a size is set.
        setSize(-1, -1);
        minWidth = 100;
        minHeight = 200;
        // dialog is static, so only the first construction, before any other method has set it,
        // creates this command-13 button.
        if (this.dialog == null) {
            this.dialog = new ListItem(StringDecoder.decode("2F94D5EA5914595F1C19070955"), this, 13, null);
            this.dialog.timer = Assets.defaultTimer - 75;
            // In mode 1 without the asset lock the delay is Assets.delayTicks - 20; otherwise it
            // is 8.
            this.dialog.mode = (mode == 1 && !Assets.locked) ? Assets.delayTicks - 20 : 8;
        }
        if (mode == 1) {
            return;
        }
    }

    /**
     * Allocates the shared dialog once.
     */
    public static void ensureDialog() {
        if (dialog == null) {
            // Uma vez por aplicacao
            if (GameScreen3.instance == null) {
                GameScreen3.instance = new GameScreen3();
            }
            // Command 14 opens the confirm dialog for deleting all saved data.
            dialog = new ListItem("", GameScreen3.instance, 14, null);
            // For example, a width of 240 gives 162.
            dialog.width = GameHost.width - 78;
            // For example, a height of 320 gives 294.
            dialog.height = GameHost.height - 26;
            // The login screen replaces the shared dialog; the utilities menu keeps this one.
            fallback = dialog;
        }
    }

    /**
     * Reads the project data from a resource and parses its header and
     * variable declarations. When the payload is missing or holds the
     * PROJ2 marker, the default set-up runs instead.
     */
    public static void loadProjectData() {
        byte[] payload = Text.loadBytes(
                StringDecoder.decode("2627020E5E5F"));
        if (payload == null
                || new String(payload).indexOf("PROJ2") >= 0) {
            prepareDefaults();
            return;
        }

        // Reads in the order writeEntries wrote: mode, count, per entry name, host, port and type,
        // then the trailer byte.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        try {
            typeCounts = new int[3];
            new StringBuffer(StringDecoder.decode("483B3C0B595A5A105555"))
                    .append(in.available());
            TextUtil.trace();
            setMode(in.readByte());
            // The count is a signed byte, so a stored value above 127 reads as negative.
            byte count = in.readByte();
            serverNames = new String[count];
            serverHosts = new String[count];
            serverPorts = new short[count];
            serverTypes = new byte[count];
            for (int i = 0; i < count; i++) {
                serverNames[i] = in.readUTF();
                new StringBuffer(StringDecoder.decode("481B0F0A556754421E101C470D14"))
                        .append(serverNames[i]);
                TextUtil.trace();
                serverHosts[i] = in.readUTF();
                serverPorts[i] = in.readShort();
                serverTypes[i] = in.readByte();
                byte typeCode = serverTypes[i];
                // Counts declarations per type code. typeCounts has three slots, so each code must
                // be 0, 1 or 2; any other value throws an index exception that the IOException
                // handler does not catch.
                typeCounts[typeCode] = typeCounts[typeCode] + 1;
            }
            // The trailer byte decides in buildButtons whether the graphics button exists.
            trailerValue = in.readByte();
            in.close();
            // The cache is cleared only after the whole record has been read.
            Cache.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the login screen: the frame, the buttons with the chosen one lit, and the button
     * under them.
     */
    public final void draw(Canvas2 g) {
        GameHost.drawFrame(g);
        BitmapFont.TITLE.drawString(g, Texts.title, GameHost.offsetX, 8, 2);
        // Reading the field once keeps the whole loop on one array even if buildButtons replaces
        // it.
        ListItem[] buttons = this.buttons;
        for (int i = 0; buttons != null && i < buttons.length; i++) {
            // The selection marks are refreshed on every paint.
            buttons[i].selected = i == selectedIndex;
            buttons[i].render(g);
        }
        if (dialog != null) {
            dialog.render(g);
        }
        if (exitDialog != null && exitDialog.active) {
            exitDialog.render(g);
        }
    }

    /**
     * Leaves the login screen for the title screen.
     */
    private void showTitle() {
        // Replaces the current screen, so this screen stops drawing and updating.
        GameHost.current = new TitleScreen();
    }

    /**
     * Shows the chosen server on its button.
     */
    private void showServer() {
        // Uses the same label format as showStart, so it must stay in step with that method.
        buttons[2 + nameFlag].text = Texts.server + StringDecoder.decode("5255") + serverNames[serverIndex];
    }

    /**
     * Shows the login screen again with the new server list.
     */
    public static void show() {
        // writeEntries can run before any instance exists; then only the arrays are updated.
        if (instance != null) {
            instance.showStart();
        }
    }

    private void resetState() {
        // Moves the selection back to the first button and lets command 2 rebuild the exit button.
        selectedIndex = 0;
        dialogReady = false;
    }

    private static void reloadState() {
        // Does nothing until an instance exists with its buttons built.
        if (instance != null && instance.buttons != null) {
            instance.select(instance.selectedIndex);
        }
    }

    public final void select(int n) {
        // An n outside the array leaves every button unselected.
        selectedIndex = n;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].selected = i == n;
        }
    }

    /**
     * Loads the button sprite tables once; each table has an entry per frame.
     */
    private void loadAssets() {
        // Each table gets one row, for frame 0.
        if (sheetCache == null) {
            sheetCache = new Image[][] { { Icons.buttonImage } };
            sheetCtrl = new Image[][] { { Icons.buttonImage } };
            cursorSheets = new Image[][] { { Panel.blink } };
            messages = new String[] { Text.EMPTY };
        }
    }

    private void resetCounters() {
        tickCount = 0;
        countdown = 0;
        stepCount = 0;
        frameIndex = 0;
    }

    private void setSize(int w, int h) {
        width = w;
        height = h;
    }

    private static void setMode(byte value) {
        mode = value;
    }

    private static void prepareDefaults() {
        // Makes the built-in list the one that writeEntries parses and saves, so a later
        // loadProjectData finds a saved record.
        BoundsThread.serverAddress = serverAddress;
        writeEntries();
    }

    private void openPanel(int kind, String text) {
        // Shows the given text, or Texts.title when the text is null.
        GameHost.showMessage(text == null ? Texts.title : text);
    }

    private void startLevel(int server) {
        serverIndex = server;
    }

    private void onCountdownEnd() {
        Menus.resetMenu();
    }

    /**
     * Logs in with the given account on the chosen server.
     */
    public final void login(String account, String password, String version, byte kind) {
        // serverIndex must be a valid index into serverHosts and serverPorts.
        playerName = account;
        GameHost.showMessage(Texts.connecting);
        Renderer.getInstance().login(serverHosts[serverIndex], serverPorts[serverIndex], account, password, version, kind);
    }

    /**
     * Logs in as a new player with the given name.
     */
    public final void loginAsNew(String name) {
        // New players log in with an empty password, Texts.title as the version argument and kind
        // 0, where saved accounts use kind 1.
        login(name, "", Texts.title, (byte) 0);
    }
}
