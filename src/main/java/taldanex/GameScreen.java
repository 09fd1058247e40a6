package taldanex;

import app.worker.PollingThread;
import app.worker.SecurityMonitor;

/**
 * The screen of the map being played: its objects, monsters and characters, the effects and
 * labels over them, and the menu page it shows at the top.
 */
public final class GameScreen extends Screen {
    /**
     * Game loop ticks per second.
     */
    public static int frameRate = 20;
    private static int shake;
    /**
     * Menu pages: rows of columns of text; layout picks the last page that is set.
     */
    public String[][][] menuTexts = new String[8][][];
    private String[][] page;
    public ConstantTable selectedUnit;
    /**
     * The player, and whether a refresh of the map waits.
     */
    public Registry2 game;
    public boolean pending;
    /**
     * The characters' frames: the player's own is the first, every other character's the second.
     */
    private final SpriteSheet sheet = new SpriteSheet(0);

    public final void layout() {
        for (int i = 0; i < menuTexts.length; i++) {
            if (menuTexts[i] != null) {
                page = menuTexts[i];
            }
        }
    }

    public final void show() {
        GameHost.current = this;
        PollingThread.resetMode();
    }

    /**
     * Shakes the map for a few frames.
     */
    public static void trigger() {
        shake = 4;
    }

    public final void update() {
        for (int i = 0; i < ArrayBlockOps.objects.size(); i++) {
            ((ConstantTable) ArrayBlockOps.objects.elementAt(i)).update();
        }
        for (int i = KeyTable.walkers.size() - 1; i >= 0; i--) {
            ((KeyTable) KeyTable.walkers.elementAt(i)).update();
        }
        for (int i = 0; i < KeyTable.labels.size(); i++) {
            ((KeyTable) KeyTable.labels.elementAt(i)).update();
        }
        SecurityMonitor.autoAttack();
        SecurityMonitor.monitor();
    }

    public final void draw(Canvas2 g) {
        int dx = shake > 0 ? (shake-- % 2) * 2 - 1 : 0;
        g.setColor(0x204020);
        g.fillRect(0, 0, GameHost.width, GameHost.height);
        g.translate(dx, 0);
        for (int i = 0; i < ArrayBlockOps.objects.size(); i++) {
            if (ArrayBlockOps.objects.elementAt(i) instanceof GameScene) {
                ((GameScene) ArrayBlockOps.objects.elementAt(i)).paint(g);
            }
        }
        for (int i = 0; i < ArrayBlockOps.entries.size(); i++) {
            ColumnSpec monster = (ColumnSpec) ArrayBlockOps.entries.elementAt(i);
            if (!monster.hidden) {
                g.setColor(monster.hp > 0 ? 0xC04040 : 0x604040);
                g.fillRect(monster.x - 4, monster.y - 8, 8, 8);
            }
        }
        g.sheet = sheet.image;
        for (int i = 0; i < ArrayBlockOps.characters.size(); i++) {
            Registry2 character = (Registry2) ArrayBlockOps.characters.elementAt(i);
            HeroState.draw(g, character.x - HeroState.bounds[2] / 2, character.y - HeroState.bounds[3], character == Registry2.getInstance() ? 0 : 1);
        }
        Stage.timer = 0;
        for (int i = 0; i < KeyTable.walkers.size(); i++) {
            ((KeyTable) KeyTable.walkers.elementAt(i)).draw(g);
        }
        for (int i = 0; i < KeyTable.labels.size(); i++) {
            ((KeyTable) KeyTable.labels.elementAt(i)).draw(g);
        }
        g.translate(-dx, 0);
        for (int i = 0; page != null && i < page.length; i++) {
            BitmapFont.DEFAULT.drawString(g, TextUtil.join(page[i][0], " ", ""), 2, 2 + i * 12, 0);
        }
    }
}
