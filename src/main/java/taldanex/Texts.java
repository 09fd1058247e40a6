package taldanex;

/**
 * The plain words of the game's screens and dialogs.
 */
public final class Texts {
    public static String splash = "Press any key";
    public static String ok = "OK";
    public static String cancel = "Cancel";
    public static String title = "Taldanex";
    public static String label = "Loading ";
    public static String start = "Start";
    public static String exit = "Exit";
    public static String footer = "5: select";
}
