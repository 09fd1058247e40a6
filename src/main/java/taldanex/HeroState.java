/*
 * HeroState holds a hero's stats together with the animation that draws it. The static applyState
 * reads one update message from a DataReader: a byte naming the target entity, then a payload
 * whose layout depends on the message type. It changes that entity's position, target, state or
 * items. The constructor sets up the animation timing and position, and draw renders one frame at
 * the size stored in bounds.
 */
package taldanex;

/**
 * Fields are package-private, so any class in taldanex may modify them directly.
 */
public final class HeroState {

    long alternateId;
    int level;
    int experience;

    int stamina = 0;
    int health;

    boolean alive;
    int agility;
    long lastSeenTime;

    private static int[] lookupTable;

    int maxHealth;
    float moveSpeed;
    int mana;
    int[] skillLevels;
    int cooldown;

    int[] buffSlots;

    int attackPower;
    int defensePower = 16711680;

    /**
     * The animation: when it started and how long a frame lasts, where it is drawn (two slots),
     * its frame size, how it plays and the frame table it plays.
     */
    long startTime;
    long duration;
    boolean active;
    int[] frameX;
    int[] frameY;
    int baseX;
    int baseY;
    float scale;
    int frameWidth;
    int frameHeight;
    int playbackMode;
    int[] frameTable;
    int frameDelay;
    /**
     * The hero frame's place and size in its sheet: x, y, width, height.
     */
    static int[] bounds = { 0, 0, 16, 24 };

    /**
     * When no entity matches the id byte, the rest of the message stays unread. Any exception from
     * a read is printed and swallowed, so an entity may keep fields set before the failure.
     */
    static void applyState(DataReader reader, int type) {
        try {
            Registry2 entity = ArrayBlockOps.findById(reader.stream()
                    .readByte());
            if (entity == null) {
                return;
            } else {
                if (type == 10) {
                    short x = reader.stream()
                            .readShort();
                    short y = reader.stream()
                            .readShort();

                    // A y of -1 means only the X coordinate is sent.
                    if (y != -1) {
                        // The check uses the entity's old position and target. For example, at
                        // (0,0) with a target of (150,0) the distance is 150, which is over 100,
                        // so the entity jumps to (x,y) with state 2. Otherwise only the target
                        // moves and the state becomes 5.
                        if (Geometry.distance(entity.x, entity.y, entity.targetX, entity.targetY) > 100) {
                            entity.x = x;
                            entity.y = y;
                            entity.state = 2;
                        } else {
                            entity.targetX = x;
                            entity.targetY = y;
                            entity.state = 5;
                        }
                    } else {
                        entity.targetX = x;
                        entity.state = 5;
                    }
                }
                if (type >= 11 && type <= 20) {
                    // The count is a signed byte, so it ranges from -128 to 127. A negative count
                    // makes the array allocation throw, and the catch below handles it.
                    byte count = reader.stream()
                            .readByte();
                    Registry2[] itemTypes = new Registry2[count];
                    int[] itemValues = new int[count];
                    for (int i = 0; i < count; i++) {
                        int itemId = reader.stream()
                                .readInt();
                        // An id equal to the default entry's emptyId maps to that default instead
                        // of going through findItem.
                        itemTypes[i] = (itemId != Registry2.getDefault()
                                .emptyId ? Registry2.findItem(itemId) : Registry2.getDefault());
                        itemValues[i] = reader.stream()
                                .readInt();
                    }
                    // The slot is type minus 10, so types 11 to 20 give slots 1 to 10. One more
                    // byte follows the item pairs.
                    entity.applyItems(itemTypes, itemValues, (byte) (type - 10), reader.stream()
                            .readByte());
                }
                if (type == 21) {
                    entity.targetX = reader.stream()
                            .readShort();
                    entity.targetY = reader.stream()
                            .readShort();
                    entity.state = 4;
                }
                // Type 23 has no payload beyond the id and only resets the state to 0.
                if (type != 23) {
                    return;
                } else {
                    entity.state = 0;
                }
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public HeroState(int x, int y, int frameWidth, int frameHeight, int frameDelay) {
        this.startTime = 0L;
        this.duration = 150L;
        this.active = true;
        this.frameX = new int[2];
        this.frameY = new int[2];
        this.baseY = y;
        this.baseX = x;
        this.scale = 1.0F;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.playbackMode = HeroTuning.defaultPlaybackMode;
        this.frameTable = HeroTuning.defaultFrameTable;
        // This overwrites the 0L set above, so the animation clock starts at construction time.
        this.startTime = System.currentTimeMillis();

        // Both frame slots start at the constructor's position.
        for (int i = 0; i < 2; i++) {
            frameX[i] = x;
            frameY[i] = y;
        }

        // scale stays 1.0F.
        this.frameDelay = frameDelay;
    }

    /**
     * The frame is drawn at the width and height in bounds (16 by 24 as initialised).
     */
    public static void draw(Canvas2 g, int posX, int posY, int frameIndex) {
        g.setFrame(frameIndex);
        g.drawFrame(
            posX,
            posY,
            HeroState.bounds[2],
            HeroState.bounds[3]
        );
    }
}
