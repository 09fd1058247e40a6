package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {

    // Creates the shared instance if needed, resets its state and opens a new dialog
    public final void init() {
        // Created lazily so the resetState call below never runs on a null instance.
        if (Screens.instance == null) {
            Screens.instance = new GameScreen3();
        }
        index = 0;
        cursor = 0;
        dirty = true;
        Screens.instance.resetState();
        pendingUpdate = false;
        stateHolder.loaded = true;
        // Every call replaces any earlier dialog.
        dialog = new ListItem("",
                this, 2, null);
    }
}
