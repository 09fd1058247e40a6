package taldanex;

import java.awt.Desktop;
import java.net.URI;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;

import app.worker.FrameCache;

/**
 * Static fields such as instance, builder and slotTable are shared by every BoardRenderer; all
 * other fields belong to each renderer.
 */
public final class BoardRenderer extends KeyTable implements Handler2 {
    private int columnCount;
    public static BoardRenderer defaultRenderer;
    private static long lastUpdateTime;
    public int rowCount;
    private int scrollPos;
    public static int cellSize;
    public static Builder builder;
    public int offsetX;
    private static long seed;
    private static String title;
    private static boolean debugMode;
    public Registry2 selectedItem;
    public static BoardRenderer instance;
    private int rowOffset;
    public Registry2 cursorItem;
    public static int maxSlots;
    private Image backgroundImage;
    public Layer layer;
    private int pendingCount;
    public String[] labels;
    private int itemWidth;
    public Registry2 headerItem;
    private int tileIndex;
    /**
     * Starts at 100, unlike the other int fields, which begin at zero.
     */
    public int lineHeight = 100;
    public byte mode = 0;
    public int gridWidth;
    private int frameCounter;
    public static int levelCount;
    public boolean visible;
    public byte state = 0;
    public int gridHeight;
    private int columnWidth;
    private static int tableSize;
    private static int[] slotTable;
    public int selectedIndex;
    public int scale;
    private String[] names;
    /**
     * The popup's text rows, its box and the countdown of its countdown line.
     */
    public String[] lines;
    public int boxLeft;
    public int boxTop;
    public int boxWidth;
    /**
     * The box height.
     */
    public int boxHeight;
    public int inset;
    /**
     * Rows are drawn from their baseline, as separators are placed: the first baseline is 15 plus a
     * row below the box top, and the text sits a row above its baseline.
     */
    public int firstBaseline = 27;
    public int lineShift = 12;
    public int color;
    public int gap;
    public int countdown;
    public long countdownNow;
    public long countdownLastTick;
    /**
     * Updates left before the popup is dropped.
     */
    public int timeout;
    public int ticks;
    public int frames;
    public ConstantTable owner;
    public ConstantTable target;
    /**
     * How far the text is scrolled, 0 up to scrollMax.
     */
    public int scrollOffset;
    public int scrollMax;
    private int dragY;
    private int dragDelta;
    public Panel panel;
    /**
     * The commands: fire presses the first there is; the soft keys press the left and the right
     * command.
     */
    public ListItem middleCommand;
    public ListItem leftCommand;
    public ListItem rightCommand;
    /**
     * The texts of the sequence this popup shows one step of.
     */
    public String[] steps;
    public int stepIndex;
    public int stepTimeout;
    public ConstantTable stepOwner;
    public int sequenceTag;
    private static int shift;
    private static boolean started;
    private static String pendingText;
    private static Object pendingData;
    private static Object pendingIndex;
    public static boolean resetCodesOnClose;
    public static int stepHold;

    static {
        slotTable = new int[] { 100, 0, 1, 5, 100000, 2, 20, 12, 25, 10, 30, 320, 64, 128, 15, 80, 5820, 16777215, 14, 16, 17, -1, 6, 3, 4, 8, 13, 10000, 1000, 1001, 8000, 10000000, 7 };
        shift = 7;
    }
    /**
     * Moves offset 12 per step, clamped to 0..scrollMax; from 10, delta -2 gives 0.
     */
    private void advance(int delta) {
        scrollOffset += delta * 12;
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > scrollMax) scrollOffset = scrollMax;
    }

    public static BoardRenderer create(String text, int timeout, ConstantTable owner) {
        GameFlags.clear();
        Registry2.resetPlayer();
        GameFlags.clear();
        
        cellSize = 10;
        
        BoardRenderer popup = new BoardRenderer();
        // Available width, less the side panel when it is shown
        popup.boxWidth = GameHost.width - 30
                - (GameHost.sidePanel.enabled ? GameHost.sidePanel.width : 0);
        if (popup.boxWidth > 320) {
            popup.boxWidth = 320;
        }

        // Texts under 10 characters get a fixed width of 64.
        if (text.length() < 10) {
            popup.boxWidth = 64;
        }

        // Applied last, so a 128-wide screen keeps 128, overriding both the 320 cap and the
        // short-text width.
        if (GameHost.width == 128) {
            popup.boxWidth = 128;
        }

        popup.lines = BitmapFont.DEFAULT.wrap(text, popup.boxWidth - 10);
        FrameCache.refresh(popup.lines);
        popup.timeout = timeout;
        popup.owner = owner;
        BoardRenderer.instance = popup;
        // Grows by 12 per cell row; with inset 0 and 4 rows, 15 + 48 + 10 = 73.
        popup.boxHeight = 15 - popup.inset
                + popup.lines.length * 12 + 10;
        if (popup.boxHeight > GameHost.height - 80) {
            popup.boxHeight = GameHost.height - 80;
        }
        
        KeyTable.activeList.addElement(popup);
        started = false;
        // A null owner leaves started false.
        if (owner != null && owner.kind == 5) {
            started = true;
            Messages.log.post("", 1);
        }
        lastUpdateTime = seed = Clock.now();
        return popup;
    }

    public static void buildText(String s, ConstantTable c) {
        pendingText = s;
        // Loads at once only when nothing is cached; otherwise the text stays in pendingText.
        if (defaultRenderer == null) {
            scan(pendingText);
            pendingText = null;
        }
    }

    public static void render(String text, ConstantTable owner) {
        // One-element array so it can be stored directly as defaultRenderer.steps.
        String[] steps = new String[1];
        steps[0] = text;
        // Kind 5 leaves ready untouched; any other kind clears it while the state is enabled.
        if (owner.kind != 5 && Registry2.getInstance().enabled) {
            Registry2.getInstance().ready = false;
        }
        Cache.loaded = true;
        defaultRenderer = create(steps[0], 100000, owner);
        defaultRenderer.mode = 5;
        // Center the board horizontally.
        defaultRenderer.boxLeft = GameHost.width / 2 - defaultRenderer.boxWidth / 2 - 1;
        defaultRenderer.boxTop = GameHost.height - 20 - defaultRenderer.boxHeight;
        defaultRenderer.gap = 0;
        defaultRenderer.steps = steps;
        builder = new Builder();
        builder.addSegment(defaultRenderer.lines.length, 12, defaultRenderer.boxLeft, defaultRenderer.boxTop - defaultRenderer.mode + 12, defaultRenderer.boxWidth + 2, defaultRenderer.boxHeight - 25);
        // Rows beyond the box scroll.
        defaultRenderer.scrollMax = builder.count * builder.step - builder.height;
        defaultRenderer.dirty = defaultRenderer.scrollMax > 0;

        Menus.finish();
    }

    public static BoardRenderer create(String text, ConstantTable owner)
    {
        GameFlags.clear();
        Registry2.resetPlayer();
        GameFlags.clear();
        cellSize = 10;
        BoardRenderer popup = new BoardRenderer();
        popup.boxWidth = GameHost.width - 30 - (GameHost.sidePanel.enabled ? GameHost.sidePanel.width
            : 0);
        if(popup.boxWidth > 320)
            popup.boxWidth = 320;
        // Later rules override earlier ones: text under 10 characters forces width 64 whatever the
        // cap gave, and mode 128 forces 128 regardless of text length.
        if(text.length() < 10)
            popup.boxWidth = 64;
        if(GameHost.width == 128)
            popup.boxWidth = 128;
        popup.lines = BitmapFont.DEFAULT.wrap(text, popup.boxWidth - 10);
        popup.timeout = 100000;
        popup.owner = owner;
        popup.color = 5820;
        BoardRenderer.instance = popup;
        popup.boxHeight = 15 - popup.inset + popup.lines.length * 12 + 10;
        if(popup.boxHeight > GameHost.height - 80)
            popup.boxHeight = GameHost.height - 80;
        KeyTable.activeList.addElement(popup);
        started = false;
        if(owner.kind == 5)
        {
            started = true;
            Messages.log.post("", 1);
        }
        // Added after the cap, so boxHeight can reach GameHost.height - 65; three lines with inset
        // 0 give 61, then 76.
        popup.boxHeight += 15;
        lastUpdateTime = seed = Clock.now();
        return popup;
    }

    public static void scan(String s)
    {
        Messages.log.post(s, 0);
    }

    public final void handle(int event, Object arg) {
        String platform;
        if (event == 10000) {
            platform = System.getProperty(StringDecoder.decode("07064009515954"));
            // A system property is checked for a marker text; if found, the desktop browser opens
            // the link, otherwise the MIDlet platform request is used.
            boolean useDesktop = platform.indexOf(StringDecoder.decode("3F1C00035F4342")) != -1;

            // Any failure opening the link is swallowed so the app still exits.
            try {
                if (useDesktop) {
                    Desktop.getDesktop().browse(new URI(app.worker.ConstantTable.linkUrl));
                } else {
                    GameMidlet.instance.platformRequest(app.worker.ConstantTable.linkUrl);
                }
            } catch (Throwable ignored) {
            }

            GameMidlet.instance.notifyDestroyed();
            GameMidlet.instance.exitApp();
        }

        if (event == 1000) {
            try {
                GameMidlet.instance.platformRequest((String) arg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            GameMidlet.instance.notifyDestroyed();
            GameMidlet.instance.exitApp();
        }

        if (event == 1001) {
            pendingData = null;
            instance = null;
            pendingIndex = null;
            Registry2.getInstance().ready = true;
            Cache.loaded = false;
            if (resetCodesOnClose) {
                Registry2.getInstance().session.code = 0;
                Registry2.getInstance().session.current.code = 10;
            }
        }

        if (event == 8000) {
            // While stepHold is positive, 8000 leaves the current step unchanged.
            if (stepHold > 0) {
                return;
            }

            int next = defaultRenderer.stepIndex;
            next++;
            // Past the last step: a pending URL is processed and returns before any session codes
            // are reset.
            if (next >= defaultRenderer.steps.length) {
                instance = null;
                defaultRenderer = null;
                Registry2.getInstance().ready = true;
                Cache.loaded = false;
                if (pendingText != null) {
                    scan(pendingText);
                    pendingText = null;
                    return;
                }
                if (resetCodesOnClose) {
                    Registry2.getInstance().session.code = 0;

                    // Only items whose code is 10000000 are reset to 10.
                    for (int i = 0; i < Registry2.getInstance().session.items.size(); ++i) {
                        if (((ConfigHolder2) Registry2.getInstance().session.items.elementAt(i)).code == 10000000) {
                            ((ConfigHolder2) Registry2.getInstance().session.items.elementAt(i)).code = 10;
                        }
                    }
                }

                return;
            }

            // the step object is built once and keeps its index
            BoardRenderer step = create(defaultRenderer.steps[next], defaultRenderer.stepTimeout, defaultRenderer.stepOwner);
            step.stepIndex = next;
            // The new step inherits the step list and tag so later 8000 events continue the
            // sequence.
            step.steps = defaultRenderer.steps;
            step.sequenceTag = defaultRenderer.sequenceTag;
            // With its time and owner for the step after it, its buttons, and its panel, whose
            // filled dots count the steps shown.
            step.stepTimeout = defaultRenderer.stepTimeout;
            step.stepOwner = defaultRenderer.stepOwner;
            step.middleCommand = defaultRenderer.middleCommand;
            step.leftCommand = defaultRenderer.leftCommand;
            step.rightCommand = defaultRenderer.rightCommand;
            step.panel = defaultRenderer.panel;
            if (step.panel != null) {
                step.panel.filledDots = next + 1;
            }
            defaultRenderer = step;
        }

    }

    /**
     * The box, its text scrolled by scrollOffset, the panel while it is visible, and the commands.
     */
    public final void draw(Canvas2 g) {
        Panel.drawFrame(g, boxLeft, boxTop, boxWidth, boxHeight, 16777215, false);
        // The text scrolls inside the box.
        g.setClip(boxLeft, boxTop + 1, boxWidth, boxHeight - 2);
        draw(g, scrollOffset);
        GameHost.resetGraphics(g);
        if (panel != null && panel.visible) {
            panel.draw(g);
        }
        SoftKeyBar.draw(g, leftCommand, middleCommand, rightCommand);
    }

    /**
     * Draws the visible text lines of a panel: separator lines, aligned text and
     * a countdown that ticks once per second.
     */
    /**
     * Draws each line 12 px below the previous one, after shifting the canvas up by offset.
     * Nothing is drawn unless the box has a positive left and top or the overlay is visible.
     */
    public final void draw(Canvas2 canvas, int offset) {
        int left = this.boxLeft;
        int top = this.boxTop;
        int width = this.boxWidth;
        int savedX = canvas.getTranslateX();
        int savedY = canvas.getTranslateY();
        if (left > 0 && top > 0 || GameHost.showPanels) {
            canvas.translate(0, -offset);
            // the style carries over to following lines until a new one is set
            int lastStyle = -1;
            for (int row = 0; row < this.lines.length; ++row) {
                if (this.lines[row]
                    .startsWith(StringDecoder.decode("4558"))) {
                    // separator line
                    canvas.setColor(16777215);
                    // The rule is inset 10 px on each side and sits 6 px above the row's baseline.
                    // For row 3 that is boxTop + firstBaseline + 30.
                    canvas.fillRect(left + 10,
                        this.boxTop + this.firstBaseline + row * 12 - 6, width - 20,
                        1);
                } else {
                    BitmapFont font = BitmapFont.DEFAULT;
                    int align = 2;
                    String text = this.lines[row];
                    int style;
                    if (this.lines[row]
                        .startsWith(StringDecoder.decode("14"))) {
                        // prefix carries the style, optionally an alignment, then the text
                        String[] parts = TextUtil.split(this.lines[row],
                            StringDecoder.decode("14"), 0);
                        // With any other part count the whole line, prefix included, is drawn as
                        // text. A non-numeric alignment or style throws NumberFormatException.
                        if (parts.length == 3) {
                            text = parts[2];
                        }
                        if (parts.length == 4) {
                            text = parts[3];
                            align = Integer.parseInt(parts[2]);
                        }
                        style = lastStyle = Integer.parseInt(parts[1]);
                    } else {
                        style = lastStyle;
                    }
                    switch (style) {
                        case -1:
                            font = BitmapFont.DEFAULT;
                            break;
                        case 0:
                            font = BitmapFont.NORMAL;
                            break;
                        case 1:
                            font = BitmapFont.EMPHASIS;
                            break;
                        case 2:
                            font = BitmapFont.HEADING;
                            break;
                        // Unknown styles keep the default font.
                        default:
                            break;
                    }
                    if (this.lines[row]
                        .startsWith(StringDecoder.decode("54"))) {
                        // countdown line: start value and label follow the prefix
                        String[] parts = TextUtil
                            .split(TextUtil
                                .split(this.lines[row],
                                    StringDecoder.decode("54"), 0)[1], StringDecoder.decode("56"), 1);
                        // A countdown of 0 means it is not yet started, so it is reloaded from the
                        // line. This also happens once it has ticked back down to 0.
                        if (this.countdown == 0) {
                            this.countdown = Integer.parseInt(parts[1]);
                        } else {
                            this.countdownNow = Clock.now();
                            // The countdown drops by at most one per draw, so it falls behind when
                            // draws are more than a second apart.
                            if (this.countdownNow - this.countdownLastTick >= 1000L) {
                                this.countdownLastTick = this.countdownNow;
                                --this.countdown;
                            }
                        }
                        font.drawString(canvas, this.countdown + " " + parts[2],
                            this.boxLeft + this.boxWidth / 2, this.boxTop
                                + this.firstBaseline + row * 12 - this.lineShift,
                            align);
                    } else {
                        // Only alignments 1 and 2 are drawn. Alignment 2 is centred on the box and
                        // alignment 1 is anchored 5 px inside the right edge.
                        if (align == 2) {
                            font.drawString(canvas, text, this.boxLeft
                                + this.boxWidth / 2,
                                this.boxTop + this.firstBaseline + row * 12
                                    - this.lineShift, align);
                        }
                        if (align == 1) {
                            font.drawString(canvas, text, this.boxLeft + this.boxWidth - 5,
                                this.boxTop + this.firstBaseline + row * 12
                                    - this.lineShift, align);
                        }
                    }
                }
            }
            GameHost.resetGraphics(canvas);
            canvas.translate(savedX, savedY);
        }
    }

	public final void refreshOverlays() {
		if (dirty) {
			if (GameFlags.flags[8]) {
				GameFlags.flags[8] = false;
				advance(1);
			}
			if (GameFlags.flags[2]) {
				GameFlags.flags[2] = false;
				advance(-1);
			}
			if (GameFlags.inBounds(boxLeft, boxTop, boxWidth + 2, boxHeight)) {
				if (GameFlags.dragging) {
					// scroll by how far pointerY changed since the last call, clamped to [0, scrollMax]
					if (dragY == 0) {
						dragY = GameFlags.pointerY;
					}
					// The text scrolls opposite to pointerY: if dragY is 100 and pointerY falls to
					// 90, scrollOffset gains 10.
					dragDelta = dragY - GameFlags.pointerY;
					if (dragDelta != 0) {
						scrollOffset += dragDelta;
						dragY = GameFlags.pointerY;
					}
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
					if (scrollOffset > scrollMax) {
						scrollOffset = scrollMax;
					}
				} else {
					dragY = 0;
				}
			}
		}

		if (panel != null) {
			if (GameFlags.dragging) {
				panel.update();
			}
			if (GameFlags.held[2]) {
				panel.scrollOffset -= 12;
				if (panel.scrollOffset < 0) {
					panel.scrollOffset = 0;
				}
			}
			if (GameFlags.held[8]) {
				GameFlags.flags[8] = false;
				panel.scrollOffset += 12;
				if (panel.scrollOffset > panel.scrollMax) {
					panel.scrollOffset = panel.scrollMax;
				}
			}
		}

		if (GameFlags.flags[5] || GameFlags.tapped(GameFlags.backButton)) {
			// Clearing flags[5] here means the left command's check below never sees it set in the
			// same call. Only the first command there is runs, the middle one first.
			GameFlags.flags[5] = false;
			GameFlags.pointerX = -1;
			if (middleCommand != null) {
				middleCommand.run();
			} else if (leftCommand != null) {
				leftCommand.run();
			} else if (rightCommand != null) {
				rightCommand.run();
			}
		}

		// Row shortcuts are handled only while no panel is visible.
		if (panel == null || !panel.visible) {
			if (leftCommand != null && (GameFlags.flags[12] || GameFlags.flags[5] || GameFlags.tapped(leftCommand))) {
				GameFlags.flags[12] = false;
				GameFlags.flags[5] = false;
				GameFlags.pointerDown = false;
				GameFlags.dragging = false;
				leftCommand.run();
				GameFlags.pointerX = -1;
			}
			if (rightCommand != null && (GameFlags.flags[13] || GameFlags.tapped(rightCommand))) {
				GameFlags.flags[13] = false;
				GameFlags.pointerDown = false;
				GameFlags.dragging = false;
				rightCommand.run();
				GameFlags.pointerX = -1;
			}
		}
	}

    // Starts with an empty selection and zeroed counters.
    public BoardRenderer() {
        // These inherited fields are set after KeyTable's constructor runs, overriding its values.
        pieceCount = 0;
        selectedRow = 0;
        selectedColumn = 0;
        dirty = false;
        moveCount = 0;
        turnIndex = 0;
    }

    public final void update() {
        if (target != null) {
            Registry2.getInstance().partnerMoving = false;
            target.refresh();
        } else {
            Registry2.getInstance().partnerMoving = true;
        }
        // centre horizontally; the vertical position depends on what else is shown
        if (Layout.display.visible) {
            mode = 0;
            boxLeft = GameHost.width / 2 - boxWidth / 2 - 1;
            boxTop = Layout.display.bottom - boxHeight;
        } else if (Menus.menuView.list == null && GameHost.messageItem == null && Menus.confirmItem == null && middleCommand == null && leftCommand == null) {
            mode = 0;
            boxLeft = GameHost.width / 2 - boxWidth / 2 - 1;
            boxTop = GameHost.height - 5 - boxHeight;
        } else {
            // Mode 5 sits 20 above pad whenever any menu, entry list or dialog is open.
            mode = 5;
            boxLeft = GameHost.width / 2 - boxWidth / 2 - 1;
            boxTop = GameHost.height - 20 - boxHeight;
        }    // end if

        if (timeout > 0) --timeout;

        if (ticks > 0) --ticks;

        // frames counts down to 1 and never reaches 0.
        if (frames > 1) --frames;

        // drop from both lists once the owner lost focus or the time ran out
        if ((owner != null && instance != null && instance != this) || (owner != null && instance == null) || timeout == 0) {
            // Removal happens whenever timeout is zero, including an entry that started at zero, or
            // when owner is set and instance points elsewhere.
            KeyTable.activeList.removeElement(this);
            KeyTable.pendingList.removeElement(this);
        }    // end if
    }
}
