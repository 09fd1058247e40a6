package taldanex;
import app.worker.FrameCache;

public final class BoardRenderer extends KeyTable implements Handler2 {
    
    public static BoardRenderer create(String blob, int width, ConstantTable owner) {
        Defaults.resetState();
        Registry2.loadDefaults();
        Defaults.resetState();
        
        cellSize = 10;
        
        BoardRenderer instance = new BoardRenderer();
        // Available width, less the side panel when it is shown
        instance.width = Screen.width - 30
                - (Screen.modeTable.active ? Screen.modeTable.size : 0);
        if (instance.width > 320) {
            instance.width = 320;
        }

        // Blobs under 10 characters get a fixed width of 64.
        if (blob.length() < 10) {
            instance.width = 64;
        }

        // Applied last, so a 128-wide screen keeps 128, overriding both the 320 cap and the
        // short-blob width.
        if (Screen.width == 128) {
            instance.width = 128;
        }

        instance.cells = Layouts.layout.build(blob, instance.width - 10);
        FrameCache.refresh(instance.cells);
        instance.limit = width;
        instance.owner = owner;
        Registry2.current = instance;
        // Grows by 12 per cell row; with inset 0 and 4 rows, 15 + 48 + 10 = 73.
        instance.shift = 15 - instance.inset
                + instance.cells.length * 12 + 10;
        if (instance.shift > Screen.maxScore - 80) {
            instance.shift = Screen.maxScore - 80;
        }
        
        KeyTable.entries.addElement(instance);
        started = false;
        // A null owner leaves started false.
        if (owner != null && owner.state == 5) {
            started = true;
            Sounds.player.play("", 1);
        }
        result = cachedResult = Helpers.compose();
        return instance;
    }
    
}
