package taldanex;

/**
 * Starts the game's data: the server list from the address setting.
 */
public final class AppStarter {
    public static void start() {
        GameScreen3.writeEntries();
    }
}
