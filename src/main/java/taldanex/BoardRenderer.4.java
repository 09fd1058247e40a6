package taldanex;

public final class BoardRenderer extends KeyTable implements Handler2 {

    public static void buildText(String s, ConstantTable c) {
        pendingText = s;
        // Loads at once only when nothing is cached; otherwise the text stays in pendingText.
        if (cachedText == null) {
            loadText(pendingText);
            pendingText = null;
        }
    }

    public static void render(String s, ConstantTable c) {
        // One-element array so it can be stored directly as board.items.
        String[] ss = new String[1];
        ss[0] = s;
        // Kind 5 leaves ready untouched; any other kind clears it while the state is enabled.
        if (c.kind != 5 && Game.state.enabled) {
            Game.state.ready = false;
        }
        Registry2.loaded = true;
        board = createBoard(ss[0], 100000, c);
        createBoard(ss[0], 100000, c).width = 5;
        // Center the board horizontally.
        board.left = Screen.centerX / 2 - board.span / 2 - 1;
        board.offset = Screen.baseline - 20 - board.origin;
        board.gap = 0;
        board.items = ss;
        tiles = new Builder();
        int length = board.cells.length;
        tiles.addSegment(length, 12, board.left, board.offset - board.width + 12, board.span + 2, board.origin - 25);

        Ui.finish();
    }
}
