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
    public static boolean flagB;

    private static int[] CODES = new int[10];

    public static int state;
    public static boolean flagC;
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

    public static void checkA() {
        if (GameHost.frameCount > CODES[0] * GameScreen.frameRate) {
            String[][][] texts = (GameHost.currentScreen = new GameScreen()).menuTexts;
            int i = CODES[1];
            String[][] rows = new String[CODES[2]][];
            int i2 = CODES[3];
            String[] row = new String[CODES[2]];
            row[CODES[3]] = "";
            rows[i2] = row;
            texts[i] = rows;
            GameHost.currentScreen.layout();
            GameHost.currentScreen.show();
        }
        GameHost.mainScreen.update();
        GameHost.mainScreen.show();
    }

    public static void checkB() {
        int index = 0;

        if (flagC && ArrayBlockOps.entries.size() != 0) {
            flagC = CODES[3] != 0;
            switch (state) {
                case 0: {
                    ElementList equipComponentsRaw = new ElementList("");
                    ColumnSpec lowestAttrComponent = null;
                    int attrLevel = CODES[5];
                    index = CODES[3];
                    // pick the nearest eligible entry
                    while (index < ArrayBlockOps.entries.size()) {
                        ColumnSpec component = (ColumnSpec) ArrayBlockOps.entries.elementAt(index);
                        if (component.type != 0
                                && component.type != CODES[2]
                                && component.hp > 0
                                && !component.hidden) {
                            int score = Geometry.distance(
                                    component.x,
                                    component.y,
                                    Registry2.getInstance().x,
                                    Registry2.getInstance().y
                            );
                            if (attrLevel > score) {
                                attrLevel = score;
                                lowestAttrComponent = component;
                            }
                        }
                        index++;
                    }
                    equipComponentsRaw.addElement(lowestAttrComponent);
                    Renderer.getInstance()
                            .request(
                                    equipComponentsRaw,
                                    new ElementList(""),
                                    CODES[2]
                            );
                    return;
                }

                case 1: {
                    if (Registry2.getInstance().mode != CODES[6]) {
                        Renderer.getInstance().setMode((byte) CODES[2], (byte) CODES[6]);
                    }
                    Renderer c = Renderer.getInstance();
                    ElementList newGameScreen1 = new ElementList(
                            "");
                    ElementList newGameScreen2 = new ElementList("");
                    newGameScreen2.addElement(Registry2.getInstance());
                    c.request(newGameScreen1, newGameScreen2, CODES[0]);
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
            ArrayBlockOps.getInstance().reset();
        }
        if (flagB && ((text.toLowerCase().indexOf(StringDecoder.decode("031DADD35E5311F4F9B6CF095814F5A101")) != CODES[4])
                || (text.toLowerCase().indexOf(StringDecoder.decode("1F1D17")) != CODES[4]))
        ) {
            flagC = CODES[2] != 0;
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
