package taldanex;

import java.awt.Desktop;
import java.net.URI;

import javax.microedition.lcdui.Image;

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
    public int cellSize;
    public static Builder builder;
    public int offsetX;
    private static long seed;
    private static String title;
    private static boolean debugMode;
    public Entity selectedItem;
    public static BoardRenderer instance;
    private int rowOffset;
    public Entity cursorItem;
    public static int maxSlots;
    private Image backgroundImage;
    public Layer layer;
    private int pendingCount;
    public String[] labels;
    private int itemWidth;
    public Entity headerItem;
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

    static {
        table = new int[] { 100, 0, 1, 5, 100000, 2, 20, 12, 25, 10, 30, 320, 64, 128, 15, 80, 5820, 16777215, 14, 16, 17, -1, 6, 3, 4, 8, 13, 10000, 1000, 1001, 8000, 10000000, 7 };
        shift = 7;
    }
    /**
     * Moves offset 12 per step, clamped to 0..limit; from 10, delta -2 gives 0.
     */
    private void advance(int delta) {
        offset += delta * 12;
        if (offset < 0) offset = 0;
        if (offset > limit) offset = limit;
    }

    public static BoardRenderer create(String blob, int width, ConstantTable owner) {
        Defaults.resetState();
        Registry2.loadDefaults();
        Defaults.resetState();
        
        cellSize = 10;
        
        BoardRenderer instance = new BoardRenderer();
        // Available width, less the side panel when it is shown
        instance.width = Screen.width - 30
                - (Screen.modeTable.active ? Screen.modeTable.size : 0);
        if (instance.width > 320) {
            instance.width = 320;
        }

        // Blobs under 10 characters get a fixed width of 64.
        if (blob.length() < 10) {
            instance.width = 64;
        }

        // Applied last, so a 128-wide screen keeps 128, overriding both the 320 cap and the
        // short-blob width.
        if (Screen.width == 128) {
            instance.width = 128;
        }

        instance.cells = Layouts.layout.build(blob, instance.width - 10);
        FrameCache.refresh(instance.cells);
        instance.limit = width;
        instance.owner = owner;
        Registry2.current = instance;
        // Grows by 12 per cell row; with inset 0 and 4 rows, 15 + 48 + 10 = 73.
        instance.shift = 15 - instance.inset
                + instance.cells.length * 12 + 10;
        if (instance.shift > Screen.maxScore - 80) {
            instance.shift = Screen.maxScore - 80;
        }
        
        KeyTable.entries.addElement(instance);
        started = false;
        // A null owner leaves started false.
        if (owner != null && owner.state == 5) {
            started = true;
            Sounds.player.play("", 1);
        }
        result = cachedResult = Helpers.compose();
        return instance;
    }

    public static void buildText(String s, ConstantTable c) {
        pendingText = s;
        // Loads at once only when nothing is cached; otherwise the text stays in pendingText.
        if (cachedText == null) {
            loadText(pendingText);
            pendingText = null;
        }
    }

    public static void render(String s, ConstantTable c) {
        // One-element array so it can be stored directly as board.items.
        String[] ss = new String[1];
        ss[0] = s;
        // Kind 5 leaves ready untouched; any other kind clears it while the state is enabled.
        if (c.kind != 5 && Game.state.enabled) {
            Game.state.ready = false;
        }
        Registry2.loaded = true;
        board = createBoard(ss[0], 100000, c);
        createBoard(ss[0], 100000, c).width = 5;
        // Center the board horizontally.
        board.left = Screen.centerX / 2 - board.span / 2 - 1;
        board.offset = Screen.baseline - 20 - board.origin;
        board.gap = 0;
        board.items = ss;
        tiles = new Builder();
        int length = board.cells.length;
        tiles.addSegment(length, 12, board.left, board.offset - board.width + 12, board.span + 2, board.origin - 25);

        Ui.finish();
    }

    public static BoardRenderer create(String s, ConstantTable constanttable)
    {
        Bootstrap.init();
        Registry2.load();
        Bootstrap.init();
        baseWidth = 10;
        BoardRenderer boardrenderer = new BoardRenderer();
        boardrenderer.width = Config.mode - 30 - (Config.defaults.enabled ? Config.defaults.inset
            : 0);
        if(boardrenderer.width > 320)
            boardrenderer.width = 320;
        // Later rules override earlier ones: text under 10 characters forces width 64 whatever the
        // cap gave, and mode 128 forces 128 regardless of text length.
        if(s.length() < 10)
            boardrenderer.width = 64;
        if(Config.mode == 128)
            boardrenderer.width = 128;
        boardrenderer.textLayout = TextFactory.shared.layout(s, boardrenderer.width - 10);
        boardrenderer.timeout = 100000;
        boardrenderer.table = constanttable;
        boardrenderer.color = 5820;
        Registry2.current = boardrenderer;
        boardrenderer.offsetY = 15 - boardrenderer.indent + boardrenderer.textLayout.length * 12 + 10;
        if(boardrenderer.offsetY > Config.margin - 80)
            boardrenderer.offsetY = Config.margin - 80;
        KeyTable.entries.addElement(boardrenderer);
        flagged = false;
        if(constanttable.level == 5)
        {
            flagged = true;
            Messages.log.post("", 1);
        }
        // Added after the cap, so offsetY can reach Config.margin - 65; three lines with indent 0
        // give 61, then 76.
        boardrenderer.offsetY += 15;
        theme = loadedTheme = Defaults.load();
        return boardrenderer;
    }

    public static void scan(String s)
    {
        Messages.log.post(s, 0);
    }

    public final void handleEvent(int event, Object arg) {
        String property;
        if (event == 10000) {
            property = System.getProperty(TextCodec.decode("07064009515954"));
            // A system property is checked for a marker text; if found, the desktop browser opens
            // the link, otherwise the MIDlet platform request is used.
            boolean useDesktop = property.indexOf(TextCodec.decode("3F1C00035F4342")) != -1 ? true : false;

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
            Exit.finish();
        }

        if (event == 1000) {
            try {
                GameMidlet.instance.platformRequest((String) arg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            GameMidlet.instance.notifyDestroyed();
            Exit.finish();
        }

        if (event == 1001) {
            pendingData = null;
            Cache.data = null;
            pendingIndex = null;
            Registry.state.ready = true;
            Cache.loaded = false;
            if (pendingFlag) {
                Registry.state.session.code = 0;
                Registry.state.session.current.code = 10;
            }
        }

        if (event == 8000) {
            // While pendingFlag2 is positive, 8000 leaves the current step unchanged.
            if (pendingFlag2 > 0) {
                return;
            }

            int next = active.stepIndex;
            next++;
            // Past the last step: a pending URL is processed and returns before any session codes
            // are reset.
            if (next >= active.steps.length) {
                Cache.data = null;
                active = null;
                Registry.state.ready = true;
                Cache.loaded = false;
                if (pendingUrl != null) {
                    processPending(pendingUrl);
                    pendingUrl = null;
                    return;
                }
                if (pendingFlag) {
                    Registry.state.session.code = 0;

                    // Only items whose code is 10000000 are reset to 10.
                    for (int i = 0; i < Registry.state.session.items.size(); ++i) {
                        if (((ConfigHolder2) Registry.state.session.items.elementAt(i)).code == 10000000) {
                            ((ConfigHolder2) Registry.state.session.items.elementAt(i)).code = 10;
                        }
                    }
                }

                return;
            }

            // the step object is built twice; the index is stored on the second one
            BoardRenderer step = createStep(active.steps[next], active.stepContext, active.stepData);
            createStep(active.steps[next], active.stepContext, active.stepData).stepIndex = next;
            // The new step inherits the step list and tag so later 8000 events continue the
            // sequence.
            step.steps = active.steps;
            step.sequenceTag = active.sequenceTag;
            active = step;
        }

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
        int savedX = canvas.getOffsetX();
        int savedY = canvas.getOffsetY();
        canvas.translate(0, -offset);
        if (left > 0 && top > 0 || Overlay.state.visible) {
            // alignment carried over to following lines until a new one is set
            int alignment = -1;
            for (int row = 0; row < this.lines.length; ++row) {
                if (this.lines[row]
                    .startsWith(Tags.tag("4558"))) {
                    // separator line
                    canvas.setColor(16777215);
                    // The rule is inset 10 px on each side and sits 6 px above the row's baseline.
                    // For row 3 that is boxTop + scrollOffset + 30.
                    canvas.fillRect(left + 10,
                        this.boxTop + this.scrollOffset + row * 12 - 6, width - 20,
                        1);
                } else {
                    CellWriter writer = CellWriter.LEFT;
                    int style = 2;
                    String text = this.lines[row];
                    int align;
                    if (this.lines[row]
                        .startsWith(Tags.tag("14"))) {
                        // prefix carries the alignment, optionally a style, then the text
                        String[] parts = Strs.split(this.lines[row],
                            Tags.tag("14"), 0);
                        // With any other part count the whole line, prefix included, is drawn as
                        // text. A non-numeric style or alignment throws NumberFormatException.
                        if (parts.length == 3) {
                            text = parts[2];
                        }
                        if (parts.length == 4) {
                            text = parts[3];
                            style = Integer.parseInt(parts[2]);
                        }
                        align = alignment = Integer.parseInt(parts[1]);
                    } else {
                        align = alignment;
                    }
                    switch (align) {
                        case -1:
                            writer = CellWriter.LEFT;
                            break;
                        case 0:
                            writer = CellWriter.CENTER;
                            break;
                        case 1:
                            writer = CellWriter.RIGHT;
                            break;
                        case 2:
                            writer = CellWriter.WIDE;
                            break;
                        // Unknown alignment values keep the LEFT writer.
                        default:
                            break;
                    }
                    if (this.lines[row]
                        .startsWith(Tags.tag("54"))) {
                        // countdown line: start value and label follow the prefix
                        String[] parts = Strs
                            .split(Strs
                                .split(this.lines[row],
                                    Tags.tag("54"), 0)[1], Tags.tag("56"), 1);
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
                        writer.draw(canvas, this.countdown + " " + parts[2],
                            this.boxLeft + this.boxWidth / 2, this.boxTop
                                + this.scrollOffset + row * 12 - this.lineShift,
                            style);
                    } else {
                        // Only styles 1 and 2 are drawn. Style 2 is centred on the box and style 1
                        // is anchored 5 px inside the right edge.
                        if (style == 2) {
                            writer.draw(canvas, text, this.boxLeft
                                + this.boxWidth / 2,
                                this.boxTop + this.scrollOffset + row * 12
                                    - this.lineShift, style);
                        }
                        if (style == 1) {
                            writer.draw(canvas, text, this.boxLeft + this.boxWidth - 5,
                                this.boxTop + this.scrollOffset + row * 12
                                    - this.lineShift, style);
                        }
                    }
                }
            }
            Overlay.drawOverlay(canvas);
            canvas.translate(savedX, savedY);
        }
    }

	public final void refreshOverlays() {
		if (dirty) {
			if (Settings.flags[8]) {
				Settings.flags[8] = false;
				shiftBy(1);
			}
			if (Settings.flags[2]) {
				Settings.flags[2] = false;
				shiftBy(-1);
			}
			if (Settings.inBounds(x, 0, y + 2, w)) {
				if (Settings.dragging) {
					// move the cursor by how far baseOffset changed since the last call, clamped to [0, limit]
					if (tmpA == 0) {
						tmpA = Settings.baseOffset;
					}
					// The cursor moves opposite to baseOffset: if tmpA is 100 and baseOffset falls
					// to 90, the cursor gains 10.
					tmpB = tmpA - Settings.baseOffset;
					if (tmpB != 0) {
						cursor += tmpB;
						tmpA = Settings.baseOffset;
					}
					if (cursor < 0) {
						cursor = 0;
					}
					if (cursor > limit) {
						cursor = limit;
					}
				} else {
					tmpA = 0;
					tmpA = 0;
				}
			}
		}

		if (panel != null) {
			if (Settings.redraw) {
				panel.update();
			}
			if (Settings.held[2]) {
				panel.scroll -= 12;
				if (panel.scroll < 0) {
					panel.scroll = 0;
				}
			}
			if (Settings.held[8]) {
				Settings.flags[8] = false;
				panel.scroll += 12;
				if (panel.scroll > panel.scrollMax) {
					panel.scroll = panel.scrollMax;
				}
			}
		}

		if (Settings.flags[5] || Animator.isActive(Settings.backButton.region)) {
			// Clearing flags[5] here means the rowB check below never sees it set in the same
			// call. Only the first non-null row is updated, rowA first.
			Settings.flags[5] = false;
			Animator.state = -1;
			if (rowA != null) {
				rowA.update();
			} else if (rowB != null) {
				rowB.update();
			} else if (rowC != null) {
				rowC.update();
			}
		}

		// Row shortcuts are handled only while no panel is visible.
		if (panel == null || !panel.visible) {
			if (rowB != null && (Settings.flags[12] || Settings.flags[5] || Animator.isActive(rowB))) {
				Settings.flags[12] = false;
				Settings.flags[5] = false;
				Settings.resetFlag = false;
				Settings.otherFlag = false;
				rowB.update();
				Animator.state = -1;
			}
			if (rowC != null && (Settings.flags[13] || Animator.isActive(rowC))) {
				Settings.flags[13] = false;
				Settings.resetFlag = false;
				Settings.otherFlag = false;
				rowC.update();
				Animator.state = -1;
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
            Boss.active.partnerMoving = false;
            target.refresh();
        } else {
            Boss.active.partnerMoving = true;
        }
        // centre horizontally; the vertical position depends on what else is shown
        if (Layout.display.visible) {
            mode = 0;
            total = Layout.width / 2 - height / 2 - 1;
            current = Layout.display.bottom - dumped;
        } else if (Boss.current().menuList == null && Boss.current().entries == null && Boss.current().dialog == null && menuA == null && menuB == null) {
            mode = 0;
            total = Layout.width / 2 - height / 2 - 1;
            current = Layout.pad - 5 - dumped;
        } else {
            // Mode 5 sits 20 above pad whenever any menu, entry list or dialog is open.
            mode = 5;
            total = Layout.width / 2 - height / 2 - 1;
            current = Layout.pad - 20 - dumped;
        }    // end if

        if (steps > 0) --steps;

        if (ticks > 0) --ticks;

        // frames counts down to 1 and never reaches 0.
        if (frames > 1) --frames;

        // drop from both lists once the owner lost focus or the time ran out
        if ((owner != null && Cursor.active != null && Cursor.active != this) || (owner != null && Cursor.active == null) || steps == 0) {
            // Removal happens whenever steps is zero, including an entry that started at zero, or
            // when owner is set and the cursor points elsewhere.
            KeyTable.activeList.removeElement(this);
            KeyTable.pendingList.removeElement(this);
        }    // end if
    }
}
