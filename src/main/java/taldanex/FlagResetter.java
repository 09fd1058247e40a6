package taldanex;

/**
 * The login's account state: which server it goes to, whether the saved account logs in at once,
 * and the name entry.
 */
public final class FlagResetter {
    /**
     * The name of the server the login goes to.
     */
    public static String serverName;
    public boolean active;
    public TokenStream input;

    public final void reset() {
        active = false;
        input = null;
    }

    /**
     * Asks for the player's name; OK logs in with the saved account (command 11).
     */
    public final void askName() {
        input = new TokenStream();
        input.add(Texts.namePrompt, new ListItem("", GameScreen3.instance, 11, null), 0);
    }

    public final void resetAll() {
        reset();
        serverName = null;
    }
}
