package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {

    public final void setupScreen() {
        GameState.score = 0;
        GameState.lives = 0;
        loadLevel();
        ScreenManager.current = null;
        String tmp = Table.lookup("3A101D3155464259071B");
        tmp = Text.trim(tmp);
        int subId = tmp != null && tmp != "" ? Integer.parseInt(tmp) : -1;
        // A missing or non-positive id leaves the bonus off.
        if (subId > 0) {
            hasBonus = true;
            ScreenManager.setPhase(0);
        }
        running = true;
        cells[2 + baseIdx].label = (new StringBuffer()).append(Config.K).append(Table.lookup("5255")).append(tags[tagIndex]).toString();
        listRef = new ListItem("", this, cells[cellIdx].cellRef, null);
        cells[1 + baseIdx].label = Config.title;

        // Only arrays with four cells past baseIdx have a caption slot; a shorter array skips it.
        if (cells.length == 4 + baseIdx) {
            cells[3 + baseIdx].label = Config.caption;
        }
        super.prepare();
    }
}
