package taldanex;

/**
 * The server choice of the login screen.
 */
public final class Settings3 {
    /**
     * Shows the server list (command 5).
     */
    public final void showServers() {
        GameScreen3.instance.handle(5, null);
    }
}
