package app.worker;

import taldanex.GameScreen3;

/**
 * The saved server list.
 */
public final class Connection {
    public static void load() {
        GameScreen3.loadProjectData();
    }
}
