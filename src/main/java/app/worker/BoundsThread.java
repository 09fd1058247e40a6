package app.worker;

import app.form.ServerSettingsScreen;
import taldanex.GameHost;
import taldanex.GameScreen3;
import taldanex.Texts;
import ui.records.RecordEditorScreen;

/**
 * The game's start-up settings and the screens it builds once at start.
 */
public final class BoundsThread {
    /**
     * Milliseconds per frame of the game loop.
     */
    public static final long FRAME_TIME = 50L;
    /**
     * The server list text: entries name:host:port:type, then the mode and the trailer value, all
     * separated by commas.
     */
    public static String serverAddress;
    public static ServerSettingsScreen serverSettingsScreen;
    public static RecordEditorScreen recordEditorScreen;

    public static void initialize() {
        GameHost.firstScreen = new SplashCanvas(Texts.splash);
        GameScreen3.ensureDialog();
        serverSettingsScreen = new ServerSettingsScreen();
        GameScreen3.loadProjectData();
        recordEditorScreen = new RecordEditorScreen();
    }
}
