package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {

    private void buildMessage() {
        StringBuffer buffer = new StringBuffer(Texts.decode("041A0F03106752420D10005A10"));

        buffer.append(hasValue).append(Texts.decode("48060B0B5557450D48")).append(selectedIndex);

        Setup.init();

        // When hasValue is set, selectedIndex must be a valid index into items; otherwise fallback
        // is assigned.
        if (hasValue) {
            dialog = new ListItem("", this, items[selectedIndex].text, null);
        } else {
            dialog = fallback;
        }
    }
}
