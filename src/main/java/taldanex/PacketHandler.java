package taldanex;

import java.io.DataInputStream;

import app.worker.PollingThread;
import app.worker.SecurityMonitor;

/**
 * Acts on each message a session receives, by its tag, and on a failed or lost connection.
 */
public final class PacketHandler implements Handler {
    /**
     * The login's answer: the player's id and place, and the auto play settings.
     */
    public static final byte LOGIN = 1;
    /**
     * A bean tree on the map, and the change of its beans (the tag of its requests too).
     */
    public static final byte TREE = 6;
    public static final byte BEANS = -34;
    public static final byte CHAT = 8;
    /**
     * A character: its id, place and clan.
     */
    public static final byte CHARACTER = 9;
    /**
     * A pet's state: its kind of change, then what HeroState.applyState reads.
     */
    public static final byte PET = 10;
    /**
     * A popup about a map object: the object's id and the text.
     */
    public static final byte POPUP = 12;
    /**
     * The monsters of the map; a long message.
     */
    public static final byte MONSTERS = 66;

    public static PacketHandler create() {
        return new PacketHandler();
    }

    public final void handle(DataReader message) {
        DataInputStream in = message.stream();
        try {
            switch (message.tag) {
                case LOGIN: {
                    Registry2 player = Registry2.getInstance();
                    player.charId = in.readInt();
                    player.x = in.readShort();
                    player.y = in.readShort();
                    player.lastY = player.y;
                    SecurityMonitor.flagB = in.readByte() != 0;
                    SecurityMonitor.state = in.readByte();
                    ArrayBlockOps.characters.removeElement(player);
                    ArrayBlockOps.characters.addElement(player);
                    GameHost.pending = null;
                    GameHost.mainScreen = new GameScreen();
                    GameHost.mainScreen.game = player;
                    SecurityMonitor.checkA();
                    new Thread(new DelayedRunner(GameHost.mainScreen)).start();
                    break;
                }
                case TREE: {
                    GameScene tree = new GameScene(in.readInt(), in.readByte(), in.readShort(), in.readShort(), 0, 0);
                    tree.name = in.readUTF();
                    tree.imageId = in.readShort();
                    tree.capacity = in.readByte();
                    tree.tokenOffsetX = new int[tree.capacity];
                    tree.tokenOffsetY = new int[tree.capacity];
                    for (int i = 0; i < tree.capacity; i++) {
                        tree.tokenOffsetX[i] = in.readByte();
                        tree.tokenOffsetY[i] = in.readByte();
                    }
                    ArrayBlockOps.objects.addElement(tree);
                    beans(tree, in);
                    break;
                }
                case BEANS: {
                    int id = in.readInt();
                    for (int i = 0; i < ArrayBlockOps.objects.size(); i++) {
                        if (((ConstantTable) ArrayBlockOps.objects.elementAt(i)).id == id) {
                            beans((GameScene) ArrayBlockOps.objects.elementAt(i), in);
                        }
                    }
                    break;
                }
                case MONSTERS: {
                    ArrayBlockOps.entries.removeAllElements();
                    for (int n = in.readByte(); n > 0; n--) {
                        ColumnSpec monster = new ColumnSpec();
                        monster.id = in.readInt();
                        monster.type = in.readByte();
                        monster.hp = in.readShort();
                        monster.x = in.readShort();
                        monster.y = in.readShort();
                        monster.hidden = in.readByte() != 0;
                        ArrayBlockOps.entries.addElement(monster);
                    }
                    break;
                }
                case CHARACTER: {
                    int id = in.readInt();
                    Registry2 character = ArrayBlockOps.findById(id);
                    if (character == null) {
                        character = new Registry2();
                        character.charId = id;
                        ArrayBlockOps.characters.addElement(character);
                    }
                    character.x = character.targetX = in.readShort();
                    character.y = character.targetY = in.readShort();
                    int clan = in.readShort();
                    // A clan's image is asked for once; its entry is kept for the later ones.
                    if (clan != 0 && !Registry.isActive(clan)) {
                        Registry entry = new Registry();
                        entry.id = clan;
                        Registry.register(entry);
                    }
                    break;
                }
                case POPUP: {
                    int id = in.readInt();
                    String text = in.readUTF();
                    for (int i = 0; i < ArrayBlockOps.objects.size(); i++) {
                        if (((ConstantTable) ArrayBlockOps.objects.elementAt(i)).id == id) {
                            BoardRenderer.render(text, (ConstantTable) ArrayBlockOps.objects.elementAt(i));
                        }
                    }
                    break;
                }
                case CHAT:
                    SecurityMonitor.check(in.readUTF());
                    break;
                case PET:
                    HeroState.applyState(message, in.readByte());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tree's beans as the server counts them: count, capacity, cooldown in seconds, whether
     * it waits, and the count to eat down to.
     */
    private static void beans(GameScene tree, DataInputStream in) throws java.io.IOException {
        tree.count = in.readByte();
        tree.capacity = in.readByte();
        tree.cooldown = in.readShort();
        tree.waiting = in.readByte() != 0;
        tree.targetCount = in.readByte();
        tree.consuming = tree.targetCount < tree.count;
        tree.labelDirty = true;
    }

    /**
     * The connection was lost.
     */
    public final void reset(boolean primary) {
        stop(Texts.connectionLost);
    }

    /**
     * The connection could not be made.
     */
    public final void send(boolean primary) {
        stop(Texts.connectionFailed);
    }

    private static void stop(String text) {
        PollingThread.running = false;
        Session.primary().pending = null;
        Session.primary().close();
        if (GameHost.current instanceof GameScreen && GameScreen3.instance != null) {
            GameHost.current = GameScreen3.instance;
        }
        GameHost.showMessage(text);
    }
}
