/*
 * Plays one MIDI resource at a time: play first closes any running player through stopAll, then
 * creates and starts a new one, so at most one player is ever held.
 */
package taldanex;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one sound resource at a time.
 */
public final class Audio {
    public static String currentClip;
    private static Player player;

    public static void play(String clip) {
        stopAll();
        // Recorded before the null check, so play(null) stops the sound and clears the clip name.
        currentClip = clip;
        if (clip == null) {
            return;
        }
        try {
            player = Manager.createPlayer(Audio.class.getResourceAsStream(clip), "audio/midi");
            player.start();
        } catch (Exception e) {
            // A clip that fails to load or start leaves no player, though currentClip still names
            // it.
            player = null;
        }
    }

    public static void stopAll() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
