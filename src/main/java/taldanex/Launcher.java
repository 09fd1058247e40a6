package taldanex;

/**
 * Sends the login once the server has sent its key and said it takes players.
 */
public final class Launcher {
    public static synchronized void start() {
        Session session = Session.primary();
        if (session.pending != null && session.ready) {
            DataReader login = session.pending;
            session.pending = null;
            session.send(login);
            login.close();
        }
    }
}
