package taldanex;

public final class BoardRenderer extends KeyTable implements Handler2 {

    public final void update() {
        if (target != null) {
            Boss.active.partnerMoving = false;
            target.refresh();
        } else {
            Boss.active.partnerMoving = true;
        }
        // centre horizontally; the vertical position depends on what else is shown
        if (Layout.display.visible) {
            mode = 0;
            total = Layout.width / 2 - height / 2 - 1;
            current = Layout.display.bottom - dumped;
        } else if (Boss.current().menuList == null && Boss.current().entries == null && Boss.current().dialog == null && menuA == null && menuB == null) {
            mode = 0;
            total = Layout.width / 2 - height / 2 - 1;
            current = Layout.pad - 5 - dumped;
        } else {
            // Mode 5 sits 20 above pad whenever any menu, entry list or dialog is open.
            mode = 5;
            total = Layout.width / 2 - height / 2 - 1;
            current = Layout.pad - 20 - dumped;
        }    // end if

        if (steps > 0) --steps;

        if (ticks > 0) --ticks;

        // frames counts down to 1 and never reaches 0.
        if (frames > 1) --frames;

        // drop from both lists once the owner lost focus or the time ran out
        if ((owner != null && Cursor.active != null && Cursor.active != this) || (owner != null && Cursor.active == null) || steps == 0) {
            // Removal happens whenever steps is zero, including an entry that started at zero, or
            // when owner is set and the cursor points elsewhere.
            KeyTable.activeList.removeElement(this);
            KeyTable.pendingList.removeElement(this);
        }    // end if
    }
}
