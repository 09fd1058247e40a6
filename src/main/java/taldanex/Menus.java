package taldanex;

/**
 * The canvas's menu list and its dialogs; only what the popups use.
 */
public final class Menus {
    public static Menus menuView = new Menus();
    public static ListItem exitDialog;
    public ElementList list;

    /**
     * Closes the menu list and the dialog.
     */
    public static void finish() {
        menuView.list = null;
        exitDialog = null;
    }
}
