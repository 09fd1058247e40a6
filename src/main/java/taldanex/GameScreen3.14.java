package taldanex;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class GameScreen3 extends BaseTask implements Handler2 {
    /**
     * Allocates the shared dialog once.
     */
    public static void ensureDialog() {
        if (dialog == null) {
            // Uma vez por aplicacao
            if (Globals.instance == null) {
                // The instance must exist before the dialog is built, because the dialog is given
                // it.
                Globals.instance = new GameScreen3();
            }
            dialog = new ListItem("", Globals.instance, 14, null);
            // For example, a baseWidth of 240 gives 162.
            dialog.width = Globals.baseWidth - 78;
            dialog.height = Globals.baseHeight - 26;
        }
    }

    /**
     * Reads the project data from a resource and parses its header and
     * variable declarations. When the payload is missing or holds the
     * PROJ2 marker, the default set-up runs instead.
     */
    public static void loadProjectData() {
        byte[] payload = Resources.readAll(
                Strings.decode("2627020E5E5F"));
        if (payload == null
                || new String(payload).indexOf("PROJ2") >= 0) {
            prepareDefaults();
            return;
        }

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        try {
            appConfig = new int[3];
            new StringBuffer(Strings.decode("483B3C0B595A5A105555"))
                    .append(in.available());
            Trace.flush();
            Reporter.report(in.readByte());
            // The count is a signed byte, so a stored value above 127 reads as negative and the
            // array allocations below fail.
            byte count = in.readByte();
            varNames = new String[count];
            flagSel = new String[count];
            flagIdx = new short[count];
            glowPhase = new byte[count];
            for (int i = 0; i < count; i++) {
                varNames[i] = in.readUTF();
                new StringBuffer(Strings.decode("481B0F0A556754421E101C470D14"))
                        .append(varNames[i]);
                Trace.flush();
                flagSel[i] = in.readUTF();
                flagIdx[i] = in.readShort();
                glowPhase[i] = in.readByte();
                byte typeCode = glowPhase[i];
                // Counts declarations per type code. appConfig has three slots, so each code must
                // be 0, 1 or 2; any other value throws an index exception that the IOException
                // handler does not catch.
                appConfig[typeCode] = appConfig[typeCode] + 1;
            }
            hudX = in.readByte();
            in.close();
            Cache.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
