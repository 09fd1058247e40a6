/*
 * Covers two login-screen menus, driven by keypad ticks with the game loop stopped. handle(8)
 * opens the graphics list, whose highlight follows the saved choice. The utilities button leads
 * through a confirmation to clearing saved data, where key 13 only closes the prompt and fire
 * deletes.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LoginCommandsTest {
    /**
     * Keys of the saved values are decoded once and used with Text.loadInt and Text.loadString.
     */
    private static final String GRAPHICS = StringDecoder.decode("041A1920425541580116");
    private static final String NAME = StringDecoder.decode("09160D");

    @Test
    public void graphicsChoiceIsSavedAndTheListHighlightsIt() throws Exception {
        GameScreen3 screen = Emulator.loginScreen();
        screen.handle(8, null);
        assertEquals(1, Menus.menuView.selected);
        Emulator.tick(5);
        assertEquals(0, Text.loadInt(GRAPHICS));
        assertEquals(Texts.savedNotice, Menus.message);
        Emulator.tick(5);

        screen.handle(8, null);
        assertEquals(1, Menus.menuView.selected);
        // Key 2 moves the highlight from entry 1 to entry 0, and fire then saves 1, so the entry
        // index and the saved value run opposite; the list reopens at 0.
        Emulator.tick(2);
        Emulator.tick(5);
        assertEquals(1, Text.loadInt(GRAPHICS));
        Emulator.tick(5);
        screen.handle(8, null);
        assertEquals(0, Menus.menuView.selected);
    }

    @Test
    public void clearSavedDataFromTheUtilitiesMenuDeletesOnConfirmAndOnlyClosesOnCancel() throws Exception {
        GameScreen3 screen = Emulator.loginScreen();
        Text.saveString(NAME, "Ann");
        screen.showStart();
        openClearData(screen);
        // Key 13 cancels: confirmItem is cleared and the saved name survives.
        Emulator.tick(13);
        assertNull(Menus.confirmItem);
        assertEquals("Ann", Text.loadString(NAME));

        openClearData(screen);
        Emulator.tick(5);
        assertNull(Text.loadString(NAME));
        assertEquals(Texts.savedNotice, Menus.message);
        screen.showStart();
        // With the name deleted, the rebuilt first button offers a new player again.
        assertEquals(Texts.newPlayer, screen.buttons[0].text);
    }

    /**
     * Taps the utilities button under the login buttons and chooses the third entry.
     */
    private static void openClearData(GameScreen3 screen) throws Exception {
        // The utilities button sits in the private field dialog. A tap opens it, two steps down
        // reach the third entry, and fire asks for confirmation.
        ListItem utilities = (ListItem) Emulator.field(screen, "dialog");
        Emulator.tap(utilities.x + 1, utilities.y + 1);
        Emulator.tick(8);
        Emulator.tick(8);
        Emulator.tick(5);
        assertEquals(Texts.confirmText, Menus.message);
    }
}
