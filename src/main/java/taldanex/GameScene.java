/*
 * Models a map object that holds up to capacity tokens, asks the server for more when a cooldown
 * runs out, and can burn tokens down with effects. update counts the cooldown down once per second
 * and raises requestPending when there is room or a wait ends. After 20 pending updates it sends
 * one packet through the session connection. update also keeps a floating label in step with
 * count, capacity and the countdown. paint draws the image, name, selection arrow, one token per
 * count at the offsets in tokenOffsetX and tokenOffsetY, and an animation frame. Those offset
 * arrays must hold at least count entries.
 */
package taldanex;

import javax.microedition.lcdui.Image;

public final class GameScene extends ConstantTable implements Handler2
{
    public boolean labelDirty;
    public long now;
    // seconds left until the next count change
    public int cooldown;
    public String name;
    /**
     * Shared number table filled by the static block; index 0 is zero (0x1c & ~0x1c) and index 1
     * is one, also used as true.
     */
    private static int[] CONSTANTS;
    private static Image tokenImage;
    public int[] tokenOffsetY;
    public int capacity;
    /**
     * The static block has already run when this initializer runs, so CONSTANTS is set.
     */
    private Drawer label = new Drawer("", CONSTANTS[0], CONSTANTS[0]);
    public boolean consuming;
    public int imageId;
    public long lastSecond;
    public static boolean showLabel;
    public int[] tokenOffsetX;
    public int targetCount;
    /**
     * Counts update calls while a request is pending and is reset to zero when the request is
     * sent.
     */
    private int requestTicks = CONSTANTS[0];
    public int count;
    private boolean requestPending;
    public boolean waiting;

    static
    {
        (CONSTANTS = new int[14])[0] = 0x1c & (0x1c ^ -1);
        CONSTANTS[1] = 1;
        CONSTANTS[2] = 9;
        CONSTANTS[3] = 6;
        CONSTANTS[4] = 4;
        CONSTANTS[5] = 33;
        CONSTANTS[6] = 20;
        CONSTANTS[7] = 2;
        CONSTANTS[8] = 17;
        CONSTANTS[9] = 3;
        CONSTANTS[10] = 5;
        CONSTANTS[11] = 15;
        CONSTANTS[12] = -34;
        CONSTANTS[13] = 98;
        // Loaded once and drawn for every token of every instance.
        tokenImage = Images.getImage(StringDecoder.decode("47180F0E5E7D5C510F10410A496054481C001C02025059511C110F121E445F57"));
        showLabel = CONSTANTS[1] != 0;
    }

    public GameScene(int id, int kind, int x, int y, int width, int height)
    {
        super(id, kind, x, y, width, height);
        // The label item gets this object and the value 1, the same value handle tests for.
        this.label.item = new ListItem((String) null, this, CONSTANTS[1], null);
        Drawer.register(this.label);
    }

    public final void paint(Canvas2 c)
    {
        // An imageId of zero draws nothing; the later metrics lookups also index by imageId.
        if (this.imageId != 0)
        {
            Renderer3.paintGrid(c, this.imageId, this.x, this.y, CONSTANTS[0], Layout.unitAnchor);
            // When selected, an arrow goes just above the image top (y minus metrics[4] minus 1)
            // and the name 20 px above it; otherwise the name sits 17 px above.
            if (GameHost.mainScreen.selectedUnit != null && GameHost.mainScreen.selectedUnit.equals(this))
            {
                // marker above the selected object
                c.drawRegion(Icons.selectionArrow, CONSTANTS[0], CONSTANTS[0], CONSTANTS[2], CONSTANTS[3], CONSTANTS[0], this.x, this.y - Renderer3.layout[this.imageId][CONSTANTS[4]] - CONSTANTS[1], CONSTANTS[5]);
                if (this.name != null)
                {
                    BitmapFont.DEFAULT.drawString(c, this.name, this.x, this.y - Renderer3.layout[this.imageId][CONSTANTS[4]] - CONSTANTS[6], CONSTANTS[7], BitmapFont.textStyle);
                }
            }
            else if (this.name != null)
            {
                BitmapFont.DEFAULT.drawString(c, this.name, this.x, this.y - Renderer3.layout[this.imageId][CONSTANTS[4]] - CONSTANTS[8], CONSTANTS[7], BitmapFont.textStyle);
            }
            try
            {
                // Each token is placed relative to the image's top-left: x minus half of
                // metrics[3], y minus metrics[4]. If metrics[3] is 40, a token with offset 5 is
                // drawn at x - 15.
                for (int i = CONSTANTS[0]; i < this.count; i++)
                {
                    c.drawImage(tokenImage, this.x + this.tokenOffsetX[i] - Renderer3.layout[this.imageId][CONSTANTS[9]] / CONSTANTS[7], this.y + this.tokenOffsetY[i] - Renderer3.layout[this.imageId][CONSTANTS[4]], CONSTANTS[0]);
                }
            }
            catch (Exception e) { }
            // frameIndex, animation and animationLock come from the superclass; frames only draw
            // when no lock is held.
            if (this.frameIndex >= 0 && this.animation != null && this.animationLock == 0)
            {
                Renderer3.paintGrid(c, this.animation.frames[this.frameIndex].imageId, this.x + this.animation.frames[this.frameIndex].offsetX + Renderer3.layout[this.imageId][CONSTANTS[9]] / CONSTANTS[7] + CONSTANTS[10], this.y - CONSTANTS[11] + this.animation.frames[this.frameIndex].offsetY, CONSTANTS[0], CONSTANTS[9]);
                // advance the animation every second frame
                if (GameHost.frameCount % CONSTANTS[7] == 0)
                {
                    this.frameIndex += CONSTANTS[1];
                    if (this.frameIndex >= this.animation.frames.length)
                    {
                        this.frameIndex = CONSTANTS[0];
                    }
                }
            }
        }
    }

    public final void handle(int event, Object o)
    {
        // Only event code 1 triggers a request; any other code is ignored.
        if (event == CONSTANTS[1])
        {
            Renderer.getInstance().sendRequest((byte) CONSTANTS[1]);
        }
    }

    public final void update()
    {
        this.label.visible = showLabel;
        this.now = System.currentTimeMillis();
        // count the cooldown down once per second
        if (this.now - this.lastSecond >= 1000L)
        {
            // Clamped at zero, so a cooldown already at 0 stays 0 and the request checks below see
            // it as expired.
            this.cooldown -= CONSTANTS[1];
            this.lastSecond = this.now;
            if (this.cooldown < 0)
            {
                this.cooldown = CONSTANTS[0];
            }
        }
        // Not waiting: a request is wanted whenever there is room and the cooldown is zero.
        // Waiting: an expired cooldown ends the wait and requests at once.
        if (!this.waiting)
        {
            if (this.count < this.capacity && this.cooldown == 0)
            {
                this.requestPending = CONSTANTS[1] != 0;
            }
        }
        else if (this.cooldown == 0)
        {
            this.waiting = CONSTANTS[0] != 0;
            this.requestPending = CONSTANTS[1] != 0;
        }
        if (this.requestPending)
        {
            // The flag is set again on every update while its condition holds, so a request
            // repeats every 20 updates until count or cooldown changes.
            this.requestTicks += CONSTANTS[1];
            if (this.requestTicks == CONSTANTS[6])
            {
                this.requestTicks = CONSTANTS[0];
                this.requestPending = CONSTANTS[0] != 0;
                Session session = Session.primary();
                session.lastTime = System.currentTimeMillis();
                DataReader packet = null;
                try
                {
                    (packet = new DataReader((byte) CONSTANTS[12])).getStream().writeByte(CONSTANTS[7]);
                    session.send(packet);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    packet.close();
                }
            }
        }
        // The label is rebuilt only on demand. The first branch shows "count/capacity", or the
        // waiting text, over the countdown. The second branch shows the full text over the count
        // line.
        if (this.labelDirty)
        {
            this.labelDirty = CONSTANTS[0] != 0;
            if (this.cooldown >= 0 && this.count < this.capacity || this.cooldown >= 0 && this.waiting || this.consuming)
            {
                String[] text = new String[CONSTANTS[7]];
                text[CONSTANTS[0]] = !this.waiting
                        ? new StringBuffer().append(this.count).append(StringDecoder.decode("47")).append(this.capacity).toString()
                        : Texts.waitingText;
                text[CONSTANTS[1]] = TextUtil.formatTime(this.cooldown);
                this.label.setText(text, this.x, this.y - CONSTANTS[6] - Renderer3.layout[this.imageId][CONSTANTS[4]]);
            }
            else if (this.count == this.capacity && !this.waiting)
            {
                String[] text = new String[CONSTANTS[7]];
                text[CONSTANTS[0]] = Texts.fullText;
                text[CONSTANTS[1]] = new StringBuffer().append(this.count).append(StringDecoder.decode("47")).append(this.capacity).toString();
                this.label.setText(text, this.x, this.y - CONSTANTS[6] - Renderer3.layout[this.imageId][CONSTANTS[4]]);
            }
        }
        // Refreshes the countdown line every update, so the timer ticks without a full rebuild.
        if (this.cooldown >= 0 && this.count < this.capacity || this.cooldown >= 0 && this.waiting)
        {
            this.label.lines[this.label.lines.length - CONSTANTS[1]] = TextUtil.formatTime(this.cooldown);
        }
        // remove one token per update until the target count is reached
        if (this.consuming)
        {
            this.label.visible = CONSTANTS[0] != 0;
            // Each update removes the highest token (index count - 1) and spawns an effect at its
            // spot. Count 5 with target 2 takes three updates, freeing indices 4, 3 and 2.
            Walker.spawn(CONSTANTS[13], this.x + this.tokenOffsetX[this.count - CONSTANTS[1]] - Renderer3.layout[this.imageId][CONSTANTS[9]] / CONSTANTS[7], this.y + this.tokenOffsetY[this.count - CONSTANTS[1]] - Renderer3.layout[this.imageId][CONSTANTS[4]]);
            this.count -= CONSTANTS[1];
            if (GameHost.frameCount % CONSTANTS[7] == 0)
            {
                GameScreen.trigger();
            }
            // Reaching the target shows the label again and marks it for a rebuild on the next
            // update.
            if (this.count == this.targetCount)
            {
                this.label.visible = CONSTANTS[1] != 0;
                this.labelDirty = CONSTANTS[1] != 0;
                this.consuming = CONSTANTS[0] != 0;
            }
        }
        // Runs after this object's own state changes.
        super.update();
    }
}
