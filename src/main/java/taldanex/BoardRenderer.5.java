package taldanex;

public final class BoardRenderer extends KeyTable
    implements Handler2
{

    public static BoardRenderer create(String s, ConstantTable constanttable)
    {
        Bootstrap.init();
        Registry2.load();
        Bootstrap.init();
        baseWidth = 10;
        BoardRenderer boardrenderer = new BoardRenderer();
        boardrenderer.width = Config.mode - 30 - (Config.defaults.enabled ? Config.defaults.inset
            : 0);
        if(boardrenderer.width > 320)
            boardrenderer.width = 320;
        // Later rules override earlier ones: text under 10 characters forces width 64 whatever the
        // cap gave, and mode 128 forces 128 regardless of text length.
        if(s.length() < 10)
            boardrenderer.width = 64;
        if(Config.mode == 128)
            boardrenderer.width = 128;
        boardrenderer.textLayout = TextFactory.shared.layout(s, boardrenderer.width - 10);
        boardrenderer.timeout = 100000;
        boardrenderer.table = constanttable;
        boardrenderer.color = 5820;
        Registry2.current = boardrenderer;
        boardrenderer.offsetY = 15 - boardrenderer.indent + boardrenderer.textLayout.length * 12 + 10;
        if(boardrenderer.offsetY > Config.margin - 80)
            boardrenderer.offsetY = Config.margin - 80;
        KeyTable.entries.addElement(boardrenderer);
        flagged = false;
        if(constanttable.level == 5)
        {
            flagged = true;
            Messages.log.post("", 1);
        }
        // Added after the cap, so offsetY can reach Config.margin - 65; three lines with indent 0
        // give 61, then 76.
        boardrenderer.offsetY += 15;
        theme = loadedTheme = Defaults.load();
        return boardrenderer;
    }

    public static void scan(String s)
    {
        Messages.log.post(s, 0);
    }
}
