/*
 * Checks that the login buttons are built from the saved name. With a name there are five buttons,
 * the first playing as that name; with an empty name there are four, the first being newPlayer.
 * Keys 8 and 5, and a tap, reach the graphics button's list, and key 13 closes it. The second test
 * also pins how a long name is cut.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LoginScreenTest {
    private static final String NAME = StringDecoder.decode("09160D");

    @Test
    public void buttonsComeFromTheSavedAccountAndKeysAndPointerPressThem() throws Exception {
        Emulator.start();
        Text.saveString(NAME, "Bob");
        GameScreen3 screen = Emulator.loginScreen();
        assertEquals(5, screen.buttons.length);
        assertEquals(Texts.playAs + "5255Bob", screen.buttons[0].text);
        // The second button carries id 10100, the id LoginTest passes to handle to log in.
        assertEquals(10100, screen.buttons[1].id);

        Emulator.tick(8);
        Emulator.tick(8);
        Emulator.tick(8);
        Emulator.tick(8);
        // Four presses of 8 move the selection from 0 to 4, the fifth and last button.
        assertEquals(4, screen.selectedIndex);
        Emulator.tick(5);
        assertNotNull(Menus.menuView.list);
        Emulator.tick(13);
        assertEquals(null, Menus.menuView.list);

        ListItem graphics = screen.buttons[4];
        Emulator.tap(graphics.x + 1, graphics.y + 1);
        assertNotNull(Menus.menuView.list);
    }

    @Test
    public void slotCountAndLongNameCut() throws Exception {
        Emulator.start();
        Text.saveString(NAME, "");
        GameScreen3 screen = Emulator.loginScreen();
        assertEquals(4, screen.buttons.length);
        assertEquals(Texts.newPlayer, screen.buttons[0].text);

        GameScreen3.trailerValue = 2;
        Text.saveString(NAME, "Abcdefghijklmnopqrstuvwxyz");
        screen.showStart();
        assertEquals(4, screen.buttons.length);
        // With trailerValue 2 there are still four buttons after a name is saved. The text is cut
        // to its first 23 characters and gets a fixed ending.
        assertEquals((Texts.playAs + "5255Abcdefghijklmnopqrstuvwxyz").substring(0, 23) + "465B40", screen.buttons[0].text);
        // trailerValue is static, so it is put back to 0 for later tests.
        GameScreen3.trailerValue = 0;
    }
}
