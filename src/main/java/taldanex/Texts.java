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
    public static String LABEL_1 = "New player";
    public static String LABEL_2 = "Continue";
    public static String LABEL_4 = "Play as";
    public static String LABEL_6 = "Register";
    public static String LABEL_8 = "Graphics";
    public static String K = "Server";
    public static String other = "Graphics";
    public static String label1 = "High";
    public static String label2 = "Low";
    public static String savedNotice = "Saved";
    public static String confirmText = "Delete all saved data?";
    public static String text = "Connecting...";
    public static String namePrompt = "Enter your name";
    public static String nameMissing = "Please enter a name";
    public static String records = "Saved account";
    public static String save = "Save";
    public static String back = "Back";
    public static String connectionFailed = "Could not connect to the server";
    public static String connectionLost = "The connection to the server was lost";
    public static String waitingText = "Waiting";
    public static String fullText = "Full";
    public static String kindZeroText = "Common";
    public static String kindOneText = "Good";
    public static String kindTwoText = "Rare";
}
