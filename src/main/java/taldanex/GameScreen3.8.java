package taldanex;

public final class GameScreen3 extends BaseTask implements Handler2 {

    private void buildButtons() {
        // nameFlag becomes 1 when s is non-empty or the suffixed Text entry exists; it adds one
        // slot and moves each later button up one index.
        nameFlag = 0;
        String s = Text.get(Strings.decode("09160D"));
        if (s != null) {
            if (!s.equals("")
                    || Text.find(Strings.decode("1D060B15715B") + suffix) != null) {
                nameFlag = 1;
            }
        } else {
            if (Text.find(Strings.decode("1D060B15715B") + suffix) != null) {
                nameFlag = 1;
            }
        }

        dialog = new ListItem(Strings.decode("3C1C8FDCB75A11F3E51606"), this, 999, null);

        // The slot count ranges from 3 to 5. Five happens only when SLOT_COUNT is at most 1 and
        // nameFlag is 1, which is the only way case 4 is reached.
        slots = new ListItem[(Limits.SLOT_COUNT > 1) ? (3 + nameFlag) : (4 + nameFlag)];

        // Vertically centre the buttons, 30 pixels apart
        int y = Layout.BASE_Y - slots.length * 15 + 28;

        for (int i = 0; i < slots.length; i++) {
            switch (i) {
                case 0:
                    slots[0] = new ListItem("", this, 3, null);
                    // A null s and an empty s get the same label. LABEL_2 replaces it when the
                    // suffixed entry exists.
                    if (s == null) {
                        slots[0].text = Labels.LABEL_1;
                        if (Text.find(Strings.decode("1D060B15715B") + suffix) == null) {}
                        else {
                            slots[0].text = Labels.LABEL_2;
                        }
                    } else if (s.equals("")) {
                        slots[0].text = Labels.LABEL_1;
                        if (Text.find(Strings.decode("1D060B15715B") + suffix) == null) {}
                        else {
                            slots[0].text = Labels.LABEL_2;
                        }
                    } else {
                        slots[0].text = Labels.LABEL_4 + Strings.decode("5255") + s;
                        // Truncate long labels and mark them as shortened
                        if (slots[0].text.length() > 23) {
                            // The marker is added after the cut, so the final text is longer than
                            // 23 by the marker's length.
                            slots[0].text = slots[0].text.substring(0, 23);
                            slots[0].text = slots[0].text + Strings.decode("465B40");
                        }
                    }
                    break;
                case 1:
                    if (nameFlag == 1) {
                        slots[1] = new ListItem("", this, 10100, null);
                        slots[1].text = Labels.LABEL_1;
                    } else {
                        slots[1] = new ListItem(Labels.LABEL_6, this, 7, null);
                    }
                    break;
                case 2:
                    if (nameFlag == 1) {
                        slots[2] = new ListItem(Labels.LABEL_6, this, 7, null);
                    } else {
                        slots[2] = new ListItem("", this, 17, null);
                    }
                    break;
                case 3:
                    if (nameFlag == 1) {
                        slots[3] = new ListItem("", this, 17, null);
                    } else {
                        slots[3] = new ListItem(Labels.LABEL_8, this, 8, null);
                    }
                    break;
                case 4:
                    slots[4] = new ListItem(Labels.LABEL_8, this, 8, null);
                    break;
            }
            slots[i].index = y;
            slots[i].layout();
            // width is derived from height, so it is set after layout().
            slots[i].width = (Layout.BASE_W - slots[i].height) / 2;
            y += 30;
        }

        dialog.layout();
        dialog.width = (Layout.BASE_W - dialog.height) / 2;
        // With 4 slots, the first slot sits at BASE_Y - 32 and the dialog lands 30 below the last
        // slot, at BASE_Y + 88.
        dialog.index = y;
    }
}
