package taldanex;

final class DelayedRunner implements Runnable {

    private GameScreen screen;
    private static int[] flags;
    static {
        DelayedRunner.flags = new int[2];
        DelayedRunner.flags[0] = 1;
        DelayedRunner.flags[1] = 0;
    }

    DelayedRunner(GameScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        // Wait 20 seconds before acting on the game state
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException ex) {
        }
        if (this.screen.game.ready) {
            // A failing refresh is ignored, so the flag updates and model reset below still run.
            try {
                ArrayBlockOps.nearest(this.screen.game).refresh();
            } catch (Exception ex2) {
            }
            // flags hold 1 and 0, so the labels become visible while ready and pending become false.
            GameScene.showLabel = (DelayedRunner.flags[0] != 0);
            this.screen.game.ready = (DelayedRunner.flags[1] != 0);
            this.screen.pending = (DelayedRunner.flags[1] != 0);
            this.screen.game.model.reset(this.screen.game.state);
        }
    }
}
