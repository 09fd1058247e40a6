package taldanex;

public final class BoardRenderer extends KeyTable implements Handler2 {

    // Starts with an empty selection and zeroed counters.
    public BoardRenderer() {
        // These inherited fields are set after KeyTable's constructor runs, overriding its values.
        pieceCount = 0;
        selectedRow = 0;
        selectedColumn = 0;
        dirty = false;
        moveCount = 0;
        turnIndex = 0;
    }

}
