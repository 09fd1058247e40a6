package taldanex;

public final class HeroState {
    public HeroState(int x, int y, int frameWidth, int frameHeight, int scaleMode) {
        this.startTime = 0L;
        this.duration = 150L;
        this.active = true;
        this.frameX = new int[2];
        this.frameY = new int[2];
        this.baseY = y;
        this.baseX = x;
        this.scale = 1.0F;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.playbackMode = HeroTuning.defaultPlaybackMode;
        this.tableA = HeroTuning.defaultTableA;
        // Replaces the 0L set above, so timing counts from construction.
        this.startTime = System.currentTimeMillis();

        // Both slots start at the given position, so they agree until one is updated.
        for (int i = 0; i < 2; i++) {
            frameX[i] = x;
            frameY[i] = y;
        }

        // The scaleMode argument is stored as frameDelay; scale stays 1.0F.
        this.frameDelay = scaleMode;
    }

    public static void draw(Canvas2 gc, int posX, int posY, int frameIndex) {
        gc.applyAlpha(frameIndex);
        gc.drawFrame(
            posX,
            posY,
            HeroState.bounds[2],
            HeroState.bounds[3]
        );
    }
}
