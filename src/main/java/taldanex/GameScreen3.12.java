package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {

    // Closes the popup if it is currently shown.
    private static void hidePopup() {
        if (popup != null && popup.isVisible()) {
            popup.hide();
        }
    }

    // --- view lifecycle ---
    public final void onReset() {
        // Clear both input flags so a press made before the reset does not carry over.
        InputState.pressed = 0;
        InputState.held = 0;
        resetState();
        layoutDone = false;
        selectedIndex = 0;
        visible = false;
        needsRedraw = false;
        scrollPx = 0;
        // layoutDone is cleared above, so this branch always runs and the button is rebuilt on
        // every reset.
        if (!layoutDone) {
            listItem = new ListItem(Icons.buttonImage, this, 2, null);
            listItem.active = true;
            listItem.x = GameUIR9Layout.UI_WIDTH / 2 - BaseTask.buttonWidth / 2;
            listItem.y = GameUIR9Layout.contentTop + 45;
            // keep the button clear of the bottom edge
            if (listItem.y > GameUIR9Layout.UI_HEIGHT - 26) {
                listItem.y = GameUIR9Layout.UI_HEIGHT - 26;
            }
        }
        if (!GameUIR9Layout.ready) {
            pendingCount = 0;
            clearPending();
        }
        super.reset();
    }
}
