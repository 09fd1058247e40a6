package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {

    @Override
    public final void update() {
        if (GameFlags.active) {
            prepare();

            if (first != null && first.isDone()) {
                first.run();
            }
            if (second != null && second.isDone()) {
                second.run();
            }

            if (!finished) {
                if (extra != null && extra.isDone()) {
                    extra.run();
                }
                super.update();
                // Return so super.update() runs only once per call; falling through would also
                // reach the call at the end.
                return;
            }

            // Once finished, every ready item runs and extra is no longer polled.
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && items[i].isDone()) {
                    items[i].run();
                }
            }
        } else {
            if (GameState.mode == 1 && GameFlags.flags[13]) {
                // The flag is cleared before running, so each time flag 13 is set, first.run()
                // fires once.
                GameFlags.flags[13] = false;
                first.run();
            }

            if (finished) {
                // Step the selection forward, wrapping to the first item
                if (GameFlags.flags[8]) {
                    final int last = items.length - 1;
                    // Clearing the flag makes one set flag move the selection exactly one step.
                    GameFlags.flags[8] = false;
                    if (++counter > last) {
                        counter = 0;
                    }
                    refresh();
                }
                // Step the selection back, wrapping to the last item
                if (GameFlags.flags[2]) {
                    final int last = items.length - 1;
                    GameFlags.flags[2] = false;
                    if (--counter < 0) {
                        counter = last;
                    }
                    refresh();
                }
            }
        }
        super.update();
    }
}
