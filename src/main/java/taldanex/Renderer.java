package taldanex;

import app.worker.PollingThread;

/**
 * The requests the client sends, each a message with its tag, through the primary session.
 */
public final class Renderer {
    public static final byte LOGIN = 1;
    public static final byte MOVE = 2;
    public static final byte ATTACK = 3;
    public static final byte MODE = 4;
    public static final byte RENDER = 5;
    public static final byte BEANS = -34;
    private static Renderer instance = new Renderer();
    public Session session = Session.primary();

    public static Renderer getInstance() {
        return instance;
    }

    private void send(DataReader request) {
        session.send(request);
        request.close();
    }

    /**
     * Logs in on the server at host and port: the request goes out as soon as the session has
     * its key, and the map is asked for once a second until it shows.
     */
    public final void login(String host, int port, String account, String password, String version, byte kind) {
        DataReader request = new DataReader(LOGIN);
        try {
            request.getStream().writeUTF(account);
            request.getStream().writeUTF(password);
            request.getStream().writeUTF(version);
            request.getStream().writeByte(kind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        session.pending = request;
        PollingThread.running = true;
        new PollingThread().start();
        if (session.open) {
            Launcher.start();
        } else {
            session.connect(host, port);
        }
    }

    /**
     * Attacks the monsters and characters of the lists; kind says what the attack is.
     */
    public final void request(ElementList monsters, ElementList characters, int kind) {
        DataReader request = new DataReader(ATTACK);
        try {
            request.getStream().writeByte(kind);
            for (int i = 0; i < monsters.size(); i++) {
                if (monsters.elementAt(i) != null) {
                    request.getStream().writeInt(((ColumnSpec) monsters.elementAt(i)).id);
                }
            }
            request.getStream().writeInt(0);
            for (int i = 0; i < characters.size(); i++) {
                if (characters.elementAt(i) != null) {
                    request.getStream().writeInt(((Registry2) characters.elementAt(i)).charId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(request);
    }

    public final void setMode(byte kind, byte mode) {
        Registry2.getInstance().mode = mode;
        DataReader request = new DataReader(MODE);
        try {
            request.getStream().writeByte(kind);
            request.getStream().writeByte(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(request);
    }

    /**
     * Sends the player's place.
     */
    public final void refresh() {
        DataReader request = new DataReader(MOVE);
        try {
            request.getStream().writeShort(Registry2.getInstance().x);
            request.getStream().writeShort(Registry2.getInstance().y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(request);
    }

    public final void render(int mode) {
        DataReader request = new DataReader(RENDER);
        try {
            request.getStream().writeByte(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(request);
    }

    /**
     * A bean tree request: 1 harvests, 2 asks for beans.
     */
    public final void sendRequest(byte command) {
        DataReader request = new DataReader(BEANS);
        try {
            request.getStream().writeByte(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(request);
    }
}
