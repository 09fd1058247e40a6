package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {

    public final void tick() {
        tickWait = 30;
        Assets.playSound(Text.currentClip);
        if (Session.current().ready) {
            Session.current().advanceState();
        }
        // The sheetCache, sheetCtrl, messages and cursorSheets tables are all indexed by
        // frameIndex, so each needs an entry for every frame.
        GameMidlet.buttonSprites = sheetCache[frameIndex];
        GameMidlet.activeSprites = sheetCtrl[frameIndex];
        // Reference comparison: only the shared Text.EMPTY instance is skipped, so an equal but
        // distinct empty string is still shown.
        if (messages[frameIndex] != Text.EMPTY) {
            Text.showMessage(messages[frameIndex]);
        }
        Display.cursorSprites = cursorSheets[frameIndex];
        loadAssets();
        Assets.refresh();
    }

    public GameScreen3() {
        loadAssets();
        if (!Assets.locked) {
            stage = 0;
            resetCounters();
        }
        Layout.setSize(-1, -1);
        Layout.minWidth = 100;
        Layout.minHeight = 200;
        if (this.dialog == null) {
            this.dialog = new ListItem(Strings.decode("2F94D5EA5914595F1C19070955"), this, 13, null);
            this.dialog.timer = Assets.defaultTimer - 75;
            this.dialog.mode = (Status.state == 1 && !Assets.locked) ? Assets.delayTicks - 20 : 8;
        }
        if (Status.state == 1) {
            return;
        }
    }
}
