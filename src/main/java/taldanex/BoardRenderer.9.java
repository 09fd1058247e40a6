package taldanex;

public final class BoardRenderer extends KeyTable implements Handler2 {

	public final void refreshOverlays() {
		if (dirty) {
			if (Settings.flags[8]) {
				Settings.flags[8] = false;
				shiftBy(1);
			}
			if (Settings.flags[2]) {
				Settings.flags[2] = false;
				shiftBy(-1);
			}
			if (Settings.inBounds(x, 0, y + 2, w)) {
				if (Settings.dragging) {
					// move the cursor by how far baseOffset changed since the last call, clamped to [0, limit]
					if (tmpA == 0) {
						tmpA = Settings.baseOffset;
					}
					// The cursor moves opposite to baseOffset: if tmpA is 100 and baseOffset falls
					// to 90, the cursor gains 10.
					tmpB = tmpA - Settings.baseOffset;
					if (tmpB != 0) {
						cursor += tmpB;
						tmpA = Settings.baseOffset;
					}
					if (cursor < 0) {
						cursor = 0;
					}
					if (cursor > limit) {
						cursor = limit;
					}
				} else {
					tmpA = 0;
					tmpA = 0;
				}
			}
		}

		if (panel != null) {
			if (Settings.redraw) {
				panel.update();
			}
			if (Settings.held[2]) {
				panel.scroll -= 12;
				if (panel.scroll < 0) {
					panel.scroll = 0;
				}
			}
			if (Settings.held[8]) {
				Settings.flags[8] = false;
				panel.scroll += 12;
				if (panel.scroll > panel.scrollMax) {
					panel.scroll = panel.scrollMax;
				}
			}
		}

		if (Settings.flags[5] || Animator.isActive(Settings.backButton.region)) {
			// Clearing flags[5] here means the rowB check below never sees it set in the same
			// call. Only the first non-null row is updated, rowA first.
			Settings.flags[5] = false;
			Animator.state = -1;
			if (rowA != null) {
				rowA.update();
			} else if (rowB != null) {
				rowB.update();
			} else if (rowC != null) {
				rowC.update();
			}
		}

		// Row shortcuts are handled only while no panel is visible.
		if (panel == null || !panel.visible) {
			if (rowB != null && (Settings.flags[12] || Settings.flags[5] || Animator.isActive(rowB))) {
				Settings.flags[12] = false;
				Settings.flags[5] = false;
				Settings.resetFlag = false;
				Settings.otherFlag = false;
				rowB.update();
				Animator.state = -1;
			}
			if (rowC != null && (Settings.flags[13] || Animator.isActive(rowC))) {
				Settings.flags[13] = false;
				Settings.resetFlag = false;
				Settings.otherFlag = false;
				rowC.update();
				Animator.state = -1;
			}
		}
	}

}
