package taldanex;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import app.worker.BoundsThread;

public final class GameScreen3 extends BaseTask implements Handler2 {
    /**
     * Parses menuText into the entry arrays, then saves them as: mode byte, count byte, then per
     * entry name, text, short value and type byte, then the trailer byte.
     */
    public static void writeEntries() {
        try {
            String menuString = BoundsThread.menuText;
            GameScreen3.typeCounts = new int[3];
            // The last two items are the mode and the trailer value; every other item is one entry.
            String[] menuEntryList = TextUtil.split(menuString.trim(), StringCodec.decode("44"), 0);
            GameState.setMode(Byte.parseByte(menuEntryList[menuEntryList.length - 2]));
            // Fewer than two items gives a negative size and aborts through the outer catch.
            GameScreen3.entryNames = new String[menuEntryList.length - 2];
            GameScreen3.entryTexts = new String[menuEntryList.length - 2];
            GameScreen3.entryValues = new short[menuEntryList.length - 2];
            GameScreen3.entryTypes = new byte[menuEntryList.length - 2];
            GameScreen3.flags = new boolean[2];
            for (int menuEntryIndex = 0; menuEntryIndex < menuEntryList.length - 2; ++menuEntryIndex) {
                // Each entry needs at least four fields, or indexing below throws.
                String[] menuEntry = TextUtil.split(menuEntryList[menuEntryIndex].trim(), StringCodec.decode("52"), 0);
                GameScreen3.entryNames[menuEntryIndex] = menuEntry[0];
                GameScreen3.entryTexts[menuEntryIndex] = menuEntry[1];
                GameScreen3.entryValues[menuEntryIndex] = Short.parseShort(menuEntry[2]);
                GameScreen3.entryTypes[menuEntryIndex] = Byte.parseByte(menuEntry[3].trim());
                byte entryType = GameScreen3.entryTypes[menuEntryIndex];
                // An entry type outside 0 to 2 overflows typeCounts; the outer catch then skips
                // both the save and MenuScreen.show.
                GameScreen3.typeCounts[entryType] = GameScreen3.typeCounts[entryType] + 1;
            }
            GameScreen3.trailerValue = Byte.parseByte(menuEntryList[menuEntryList.length - 1]);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(bytes);
            try {
                dataOutputStream.writeByte(GameState.currentMode);
                // Only the low 8 bits are written, so more than 255 entries would store a wrong
                // count.
                dataOutputStream.writeByte(GameScreen3.entryNames.length);
                for (int menuEntryIndex = 0; menuEntryIndex < GameScreen3.entryNames.length; ++menuEntryIndex) {
                    dataOutputStream.writeUTF(GameScreen3.entryNames[menuEntryIndex]);
                    new StringBuffer(StringCodec.decode("55485359104750460D55273710"))
                            .append(GameScreen3.entryNames[menuEntryIndex]);
                    TextUtil.trace();
                    dataOutputStream.writeUTF(GameScreen3.entryTexts[menuEntryIndex]);
                    dataOutputStream.writeShort(GameScreen3.entryValues[menuEntryIndex]);
                    dataOutputStream.writeByte(GameScreen3.entryTypes[menuEntryIndex]);
                }
                dataOutputStream.writeByte(GameScreen3.trailerValue);
                ScreenBanner.saveRecord(StringCodec.decode("2627020E5E5F"), bytes.toByteArray());
                dataOutputStream.close();
                ScreenManager.refresh();
            }
            catch (Exception menuEntry) {
                menuEntry.printStackTrace();
            }
            // Runs even when building or saving the record failed, but not when parsing failed.
            MenuScreen.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initEntries() {
        GameScreen3.writeEntries();
    }
}
