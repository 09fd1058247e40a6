/*
 * MIDlet entry point. The static initializer fills a three-slot config array, takes decodedKey
 * from StringDecoder and copies config[2] into threshold. startApp then starts a GameHost thread,
 * gives both sessions new packet handlers, sets the secondary session inactive, installs a fresh
 * Cleanup and starts GameScreen2.
 */
package taldanex;

import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public static String decodedKey;
    public static int threshold;
    public static GameMidlet instance;
    private static boolean started;
    public static boolean loginOpen;

    public static String serverUrl;

    public final void exitApp() {
        // config[0] is 0, so this always clears GameScreen2.running before the MIDlet is
        // destroyed.
        GameScreen2.running = config[0] != 0;
        System.gc();
        notifyDestroyed();
    }

    public GameMidlet() {
        instance = this;
    }

    public static int counter;

    private static int[] config;

    static {
        config = new int[3];
        // evaluates to 0
        config[0] = 0x5c & ~0x5c;
        config[1] = 1;
        config[2] = 14445;

        decodedKey = StringDecoder.decode("59445C490205021E5141405503");

        // threshold therefore holds 14445.
        threshold = config[2];
    }

    public void startApp() {
        // Setup runs once, so a resume after pauseApp does not start a second host thread.
        if (!started) {
            GameHost host = new GameHost();
            new Thread(host).start();

            Session.primary().handler = PacketHandler.create();
            Session.secondary().handler = PacketHandler.create();
            // config[0] is 0, so the secondary session starts inactive.
            Session.secondary().active = config[0] != 0;

            Cleanup.reset();
            GameHost.cleanup = new Cleanup();
            GameScreen2.start(instance);
            // config[1] is 1, so started becomes true here.
            started = config[1] != 0;
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

}
