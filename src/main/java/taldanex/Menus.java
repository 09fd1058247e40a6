package taldanex;

/**
 * The canvas's menu list and its dialogs. While the list or a dialog is open it takes the keys:
 * 2 and 8 move through the list, 5 or the left soft key chooses, the right soft key closes.
 */
public final class Menus {
    public static Menus menuView = new Menus();
    /**
     * The handler that the dialogs of the current screen report to.
     */
    public static Handler2 owner;
    /**
     * The open dialog's confirming item, or null when no dialog is open; cancelItem is its second
     * item, if it has one.
     */
    public static ListItem confirmItem;
    public static ListItem cancelItem;
    public static String message;
    public static FlagResetter flagResetter;
    public static Settings3 settings3;
    public static boolean paused;

    public ElementList list;
    public int selected;

    public final void setList(ElementList list) {
        this.list = list;
        this.selected = 0;
    }

    public static boolean isOpen() {
        return menuView.list != null || confirmItem != null;
    }

    public static void resetMenu() {
        menuView.list = null;
        confirmItem = null;
        cancelItem = null;
    }

    public static void finish() {
        resetMenu();
        refresh();
    }

    /**
     * Drops the keys already pressed, so the press that changed the menus acts only once.
     */
    public static void refresh() {
        GameFlags.clear();
    }

    /**
     * A notice with an OK button that sends id to the owner.
     */
    public static void showNotice(String text, int id) {
        showDialog(text, new ListItem(Texts.ok, owner, id, null), null);
    }

    public static void showDialog(String text, ListItem ok, ListItem cancel) {
        message = text;
        confirmItem = ok;
        cancelItem = cancel;
    }

    /**
     * Sets the text the dialogs show, without opening one.
     */
    public static void setText(String text) {
        message = text;
    }

    public static void update() {
        if (confirmItem != null) {
            ListItem chosen = null;
            if (GameFlags.flags[5] || GameFlags.flags[12] || GameFlags.tapped(confirmItem)) {
                chosen = confirmItem;
            } else if (GameFlags.flags[13] || GameFlags.tapped(cancelItem)) {
                chosen = cancelItem;
            }
            if (chosen != null || GameFlags.flags[13]) {
                resetMenu();
            }
            if (chosen != null) {
                chosen.run();
            }
            return;
        }
        int count = menuView.list.size();
        if (GameFlags.flags[8]) {
            menuView.selected = (menuView.selected + 1) % count;
        }
        if (GameFlags.flags[2]) {
            menuView.selected = (menuView.selected + count - 1) % count;
        }
        for (int i = 0; i < count; i++) {
            if (GameFlags.tapped((ListItem) menuView.list.elementAt(i))) {
                menuView.selected = i;
                GameFlags.flags[5] = true;
            }
        }
        if (GameFlags.flags[13]) {
            menuView.list = null;
        } else if (GameFlags.flags[5] || GameFlags.flags[12]) {
            ListItem chosen = (ListItem) menuView.list.elementAt(menuView.selected);
            menuView.list = null;
            chosen.run();
        }
    }

    public static void draw(Canvas2 g) {
        int lineHeight = 20;
        if (menuView.list != null) {
            int count = menuView.list.size();
            int top = GameHost.offsetY - count * lineHeight / 2;
            Panel.drawFrame(g, 15, top - 6, GameHost.width - 30, count * lineHeight + 12, 0xA0C0FF, true);
            for (int i = 0; i < count; i++) {
                ListItem item = (ListItem) menuView.list.elementAt(i);
                item.layout();
                item.x = 20;
                item.y = top + i * lineHeight;
                item.width = GameHost.width - 40;
                item.selected = i == menuView.selected;
                item.render(g);
            }
        }
        if (confirmItem != null) {
            String[] lines = BitmapFont.DEFAULT.wrap(message, GameHost.width - 40);
            int boxHeight = lines.length * 14 + 40;
            int top = GameHost.offsetY - boxHeight / 2;
            Panel.drawFrame(g, 10, top, GameHost.width - 20, boxHeight, 0xA0C0FF, true);
            for (int i = 0; i < lines.length; i++) {
                BitmapFont.DEFAULT.drawString(g, lines[i], GameHost.offsetX, top + 6 + i * 14, 2);
            }
            confirmItem.y = top + boxHeight - 26;
            confirmItem.x = cancelItem == null ? GameHost.offsetX - confirmItem.width / 2 : 20;
            confirmItem.selected = true;
            confirmItem.render(g);
            if (cancelItem != null) {
                cancelItem.x = GameHost.width - 20 - cancelItem.width;
                cancelItem.y = confirmItem.y;
                cancelItem.render(g);
            }
        }
    }
}
