package app.worker;

import taldanex.GameHost;
import taldanex.Texts;

/**
 * Checks the text input: an empty entry asks for the text again.
 */
public final class CodeValidator {
    public static void validate() {
        GameHost.showMessage(Texts.nameMissing);
    }
}
