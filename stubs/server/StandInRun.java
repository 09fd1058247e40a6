/*
 * Runs the game in the emulator window with its primary session on the server stand-in's streams
 * in place of a socket (see ServerStandIn): a login from the login screen then reaches the
 * stand-in, and its answer opens the map.
 */
package server;

import taldanex.Session;

public final class StandInRun {
    public static void main(String[] args) throws Exception {
        ServerStandIn server = new ServerStandIn(new byte[] { 17, 42, 99, 5, 63 });
        server.start();
        org.microemu.app.Main.main(new String[] { "--appclassloader", "system", "taldanex.GameMidlet" });
        while (Session.primary().handler == null) {
            Thread.sleep(100);
        }
        Session.primary().connect(server.clientIn, server.clientOut);
    }
}
