/*
 * Holds the labels, prompts and notices that the screens and dialogs show, as public fields that
 * other classes read when they build their text.
 */
package taldanex;

/**
 * The plain words of the game's screens and dialogs.
 */
public final class Texts {
    public static String splash = "Press any key";
    public static String ok = "OK";
    public static String cancel = "Cancel";
    public static String title = "Taldanex";
    /**
     * Ends in a space, so whatever is appended after it stays apart.
     */
    public static String loading = "Loading ";
    public static String start = "Start";
    public static String exit = "Exit";
    public static String footer = "5: select";
    public static String newPlayer = "New player";
    public static String continueGame = "Continue";
    public static String playAs = "Play as";
    public static String register = "Register";
    public static String graphics = "Graphics";
    public static String server = "Server";
    public static String high = "High";
    public static String low = "Low";
    public static String savedNotice = "Saved";
    public static String confirmText = "Delete all saved data?";
    public static String connecting = "Connecting...";
    public static String namePrompt = "Enter your name";
    public static String nameMissing = "Please enter a name";
    /**
     * These fields are not final, so they can be replaced at run time, but a form or command built
     * earlier keeps the string it was given.
     */
    public static String records = "Saved account";
    public static String save = "Save";
    public static String back = "Back";
    public static String connectionFailed = "Could not connect to the server";
    public static String connectionLost = "The connection to the server was lost";
    public static String waitingText = "Waiting";
    public static String fullText = "Full";
    /**
     * Named for kinds 0, 1 and 2, in that order.
     */
    public static String kindZeroText = "Common";
    public static String kindOneText = "Good";
    public static String kindTwoText = "Rare";
}
