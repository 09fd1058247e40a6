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
     * A popup about a map object: the object's id, the texts of its steps, the link its buttons
     * open, whether closing it resets the player's codes and the step hold, its three buttons
     * (caption and event, an empty caption for none) and, if it has one, its info panel: title,
     * lines and the first page dot drawn active.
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
                    SecurityMonitor.autoPlay = in.readByte() != 0;
                    SecurityMonitor.state = in.readByte();
                    ArrayBlockOps.characters.removeElement(player);
                    ArrayBlockOps.characters.addElement(player);
                    GameHost.messageItem = null;
                    GameHost.mainScreen = new GameScreen();
                    GameHost.mainScreen.game = player;
                    SecurityMonitor.enterMap();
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
                    if (clan != 0 && !Registry.isRegistered(clan)) {
                        Registry entry = new Registry();
                        entry.id = clan;
                        Registry.register(entry);
                    }
                    break;
                }
                case POPUP: {
                    int id = in.readInt();
                    String[] steps = new String[in.readByte()];
                    for (int i = 0; i < steps.length; i++) {
                        steps[i] = in.readUTF();
                    }
                    for (int i = 0; i < ArrayBlockOps.objects.size(); i++) {
                        if (((ConstantTable) ArrayBlockOps.objects.elementAt(i)).id == id) {
                            BoardRenderer.render(steps[0], (ConstantTable) ArrayBlockOps.objects.elementAt(i));
                            popup(BoardRenderer.defaultRenderer, steps, in);
                            break;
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
     * Gives the popup its sequence, its link, buttons, close and step flags and its info panel,
     * whose page dots are the steps.
     */
    private static void popup(BoardRenderer popup, String[] steps, DataInputStream in) throws java.io.IOException {
        popup.steps = steps;
        popup.stepTimeout = popup.timeout;
        popup.stepOwner = popup.owner;
        popup.sequenceTag = popup.owner.id;
        String link = app.worker.ConstantTable.linkUrl = in.readUTF();
        BoardRenderer.resetCodesOnClose = in.readBoolean();
        BoardRenderer.stepHold = in.readByte();
        popup.middleCommand = button(popup, link, in);
        popup.leftCommand = button(popup, link, in);
        popup.rightCommand = button(popup, link, in);
        if (in.readBoolean()) {
            Panel panel = new Panel();
            panel.titleLabel = new ListItem(in.readUTF(), null, 0, null);
            panel.lines = new String[in.readByte()];
            for (int i = 0; i < panel.lines.length; i++) {
                panel.lines[i] = in.readUTF();
            }
            panel.highlightFrom = in.readByte();
            panel.dotCount = steps.length;
            panel.filledDots = 1;
            // Above the popup, its text scrolled inside the frame above the page dots.
            panel.x = 15;
            panel.y = 25;
            panel.width = GameHost.width - 32;
            panel.height = popup.boxTop - 35;
            panel.clipped = true;
            panel.lineAscent = BitmapFont.DEFAULT.font.getBaselinePosition() / Canvas2.unit;
            panel.scrollMax = Math.max(0, panel.textTop + 12 - panel.lineAscent + panel.lines.length * 12 + 16 - panel.height);
            panel.middleCommand = popup.middleCommand;
            panel.visible = true;
            popup.panel = GameScreen3.popup = panel;
        }
    }

    private static ListItem button(BoardRenderer popup, String link, DataInputStream in) throws java.io.IOException {
        String caption = in.readUTF();
        int event = in.readShort();
        return caption.length() == 0 ? null : new ListItem(caption, popup, event, link);
    }

    /**
     * The connection was lost.
     */
    public final void connectionLost(boolean primary) {
        stop(Texts.connectionLost);
    }

    /**
     * The connection could not be made.
     */
    public final void connectionFailed(boolean primary) {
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
