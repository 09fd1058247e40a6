package taldanex;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the game's resources, and serves as one table of cell types.
 */
public final class AppStarter {
    public ImageSlot[] entries;

    /**
     * The bytes of a resource named relative to this package, or null when there is none.
     */
    public static byte[] readResource(String name) {
        InputStream in = AppStarter.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
