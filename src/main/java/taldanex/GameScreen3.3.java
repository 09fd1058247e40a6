package taldanex;

public final class GameScreen3 
extends BaseTask
implements Handler2 {

    public final void update() {
        Audio.stopAll();
        Progress.clear();
        Stats.score = 0;
        Stats.best = 0;
        init();
        Progress.cache = null;

        // a stored level above zero means there is progress to show
        int level=-1;
        String s=Settings.read(Strings.get("3A101D3155464259071B"));
        // A missing or empty stored value leaves level at -1, so no progress is shown.
        if(s!=null&&s.length()!=0){
            level=Integer.parseInt(s);
        }

        if(level>0){
            hasScore = true;
            Progress.setIndex(0);
        }

        ready = true;
        lines[2 + base].text = Config.K + Strings.get("5255") + labels[id];
        item = new ListItem("",
                this,
                lines[selected].label,
                null);
        lines[base + 1].text = Config.title;
        // Only a layout with a fourth line after base gets this text; otherwise the index would
        // fall outside lines.
        if(lines.length==4 + base){
            lines[3 + base].text = Config.other;
        }
        super.update();
    }

    public static void refresh() {
        reloadState();
    }

}
