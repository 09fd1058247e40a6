package app.worker;

import taldanex.ElementList;
import taldanex.Registry2;
import taldanex.ColumnSpec;
import taldanex.StringDecoder;
import taldanex.Renderer;
import taldanex.GameScreen;
import taldanex.Geometry;
import taldanex.GameHost;
import taldanex.ArrayBlockOps;

public final class SecurityMonitor {
    public static boolean flagA;
    public static boolean autoPlay;

    private static int[] CODES = new int[10];

    public static int state;
    public static boolean attackArmed;
    private static long lastCheck;

    static {
        CODES[0] = 2;
        CODES[1] = 7;
        CODES[2] = 1;
        CODES[3] = 0;
        CODES[4] = -1;
        CODES[5] = 9999;
        CODES[6] = 8;
        CODES[7] = 14;
        CODES[8] = 20;
        CODES[9] = 40;
        state = CODES[4]; //-1
    }

    public static void enterMap() {
        if (GameHost.frameCount > CODES[0] * GameScreen.frameRate) {
            String[][][] texts = (GameHost.currentScreen = new GameScreen()).menuTexts;
            String[][] rows = new String[CODES[2]][];
            String[] row = new String[CODES[2]];
            row[CODES[3]] = "";
            rows[CODES[3]] = row;
            texts[CODES[1]] = rows;
            GameHost.currentScreen.layout();
            GameHost.currentScreen.show();
        }
        GameHost.mainScreen.update();
        GameHost.mainScreen.show();
    }

    public static void autoAttack() {
        int index = 0;

        if (attackArmed && ArrayBlockOps.entries.size() != 0) {
            attackArmed = CODES[3] != 0;
            switch (state) {
                case 0: {
                    ElementList monsters = new ElementList("");
                    ColumnSpec nearest = null;
                    int nearestDistance = CODES[5];
                    index = CODES[3];
                    // pick the nearest eligible entry
                    while (index < ArrayBlockOps.entries.size()) {
                        ColumnSpec monster = (ColumnSpec) ArrayBlockOps.entries.elementAt(index);
                        if (monster.type != 0
                                && monster.type != CODES[2]
                                && monster.hp > 0
                                && !monster.hidden) {
                            int distance = Geometry.distance(
                                    monster.x,
                                    monster.y,
                                    Registry2.getInstance().x,
                                    Registry2.getInstance().y
                            );
                            if (nearestDistance > distance) {
                                nearestDistance = distance;
                                nearest = monster;
                            }
                        }
                        index++;
                    }
                    monsters.addElement(nearest);
                    Renderer.getInstance()
                            .request(
                                    monsters,
                                    new ElementList(""),
                                    CODES[2]
                            );
                    return;
                }

                case 1: {
                    if (Registry2.getInstance().mode != CODES[6]) {
                        Renderer.getInstance().setMode((byte) CODES[2], (byte) CODES[6]);
                    }
                    ElementList monsters = new ElementList(
                            "");
                    ElementList characters = new ElementList("");
                    characters.addElement(Registry2.getInstance());
                    Renderer.getInstance().request(monsters, characters, CODES[0]);
                    return;
                }

                case 2: {
                    if (Registry2.getInstance().mode != CODES[6]) {
                        Renderer.getInstance().setMode((byte) CODES[2], (byte) CODES[6]);
                    }
                    ElementList targets = new ElementList("");
                    targets.addElement(ArrayBlockOps.findById(-Registry2.getInstance().charId));
                    Renderer.getInstance().request(new ElementList(""), targets, CODES[0]);
                    break;
                }

                default:
                    break;
            }
        }
    }

    public static void check(String text) {
        if ((text.toLowerCase().indexOf(StringDecoder.decode("0B1D0147535B5F10ACE48FDD9D4111440094D4C05E")) != CODES[4])
                ||
                (text.toLowerCase().indexOf(StringDecoder.decode("015500025550")) != CODES[4])
        ) {
            ArrayBlockOps.getInstance().useBean();
        }
        if (autoPlay && ((text.toLowerCase().indexOf(StringDecoder.decode("031DADD35E5311F4F9B6CF095814F5A101")) != CODES[4])
                || (text.toLowerCase().indexOf(StringDecoder.decode("1F1D17")) != CODES[4]))
        ) {
            attackArmed = CODES[2] != 0;
        }
    }

    public static void monitor() {
        try {
            if ((Registry2.getInstance().action != CODES[7] || Registry2.getInstance().busyTime > 0)
                    && System.currentTimeMillis() - lastCheck > 1000L) {
                // step back toward the previous position when drifted too far, otherwise step the other way
                if (Math.abs(Registry2.getInstance().y - Registry2.getInstance().lastY) > CODES[8]) {
                    Registry2.getInstance().y += CODES[9];
                    Renderer.getInstance().refresh();
                    lastCheck = System.currentTimeMillis();
                    return;
                }
                Registry2.getInstance().y -= CODES[9];
                Renderer.getInstance().refresh();
                lastCheck = System.currentTimeMillis();
            }
        } catch (Exception e) {}
    }
}
