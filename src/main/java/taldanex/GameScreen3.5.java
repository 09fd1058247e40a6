package taldanex;
import app.worker.ConstantTable;

public final class GameScreen3 extends BaseTask implements Handler2 {

    public final void update() {
        int i;
        // While the timer runs, open panel 3 every 100 frames
        if (ConstantTable.timerRunning) {
            ConstantTable.frameCounter++;
            if (ConstantTable.frameCounter == 100) {
                GameState.activeScreen.openPanel(3, null);
                ConstantTable.frameCounter = 0;
            }
        }

        if (this.resetPending) {
            this.tickCount++;
            // Equality means the level restart runs once, on the fiftieth update of a pending
            // reset.
            if (this.tickCount == 50) {
                final String pendingText = null;
                final GameScreen3 instance = GameState.activeScreen;
                this.countdown = 30;
                GameState.startLevel(LevelInfo.levelIndex);
                GameMidlet.pendingText = pendingText;
                GameMidlet.pendingMode = 0;
                instance.resetState();
                GameState.showText(pendingText);
            }
            // From tick 100 this is checked on every update, so cleanup waits until the resource
            // loader reports ready.
            if (this.tickCount >= 100 && ResourceLoader.getInstance().isReady()) {
                if (GameState.panel == null) {
                    GameState.panel = new FlagResetter();
                }
                GameState.panel.resetAll();
                CacheRegistry.getManager().clearAll();
                this.resetPending = false;
            }
        }
        // Decrements only while positive, so onCountdownEnd fires once, on the thirtieth update
        // counting the restart's own.
        if (this.countdown > 0 && --this.countdown == 0) {
            GameState.onCountdownEnd();
        }
        // An out-of-range selectedIndex leaves every slot unselected.
        for (i = 0; i < this.slots.length; ++i) {
            this.slots[i].selected = (i == this.selectedIndex);
        }

        GameClock.elapsed++;
        if (!this.idle && (this.paused || this.stepCount == 100)) {
            this.pendingResult = null;
        }
        super.update();
    }
}
