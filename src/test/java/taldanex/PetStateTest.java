/*
 * Feeds pet messages to HeroState.applyState and checks which fields of which character each
 * message type changes. Each step writes a body into the shared byte buffer. apply wraps those
 * bytes in a DataReader tagged PacketHandler.PET, passes the type, then empties the buffer so the
 * next step starts from nothing. The first byte of every body is a character id, matched among the
 * characters added to ArrayBlockOps.characters.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class PetStateTest {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Sets position and target to the same point, so a later message shows by which pair changed
     * whether it moved the target or placed the character; adding it to ArrayBlockOps.characters
     * lets an id in a body reach it.
     */
    private Registry2 pet(int id, int x, int y) {
        Registry2 pet = new Registry2();
        pet.charId = id;
        pet.x = pet.targetX = x;
        pet.y = pet.targetY = y;
        ArrayBlockOps.characters.addElement(pet);
        return pet;
    }

    private void apply(int type) {
        HeroState.applyState(new DataReader(PacketHandler.PET, bytes.toByteArray()), type);
        bytes.reset();
    }

    @Test
    public void movesJumpsTakesItemsTargetsAndResetsTheRightCharacter() throws Exception {
        // This character, id -1, is never named in a body; its state still being 0 at the end
        // shows the reset touched only the pet with id -2.
        Registry2 other = pet(-1, 0, 0);
        Registry2 pet = pet(-2, 10, 10);
        out.writeByte(-2);
        out.writeShort(40);
        out.writeShort(50);
        apply(10);
        assertEquals(5, pet.state);
        assertEquals(40, pet.targetX);
        assertEquals(10, pet.x);

        // With the target moved far away, the same type 10 now sets x and y directly with state 2,
        // where the first time it only set the target with state 5.
        pet.targetX = 500;
        out.writeByte(-2);
        out.writeShort(60);
        out.writeShort(70);
        apply(10);
        assertEquals(2, pet.state);
        assertEquals(60, pet.x);
        assertEquals(70, pet.y);

        out.writeByte(-2);
        out.writeShort(90);
        // A y of -1 changes just the target x to 90, with state 5 again.
        out.writeShort(-1);
        apply(10);
        assertEquals(90, pet.targetX);
        assertEquals(5, pet.state);

        // Type 13 fills row 3 of the slots: the entry holding the default's emptyId becomes the
        // shared default object itself, the entry with id 77 gets value 4, and the last byte, 9,
        // becomes row 3's flag.
        out.writeByte(-2);
        out.writeByte(2);
        out.writeInt(Registry2.getDefault().emptyId);
        out.writeInt(3);
        out.writeInt(77);
        out.writeInt(4);
        out.writeByte(9);
        apply(13);
        assertSame(Registry2.getDefault(), pet.slots[3][0]);
        assertEquals(77, pet.slots[3][1].charId);
        assertEquals(4, pet.slotValues[3][1]);
        assertEquals(9, pet.slotFlags[3]);

        // Type 21 sets state 4, and type 23, whose body is only the id, brings it back to 0.
        out.writeByte(-2);
        out.writeShort(5);
        out.writeShort(6);
        apply(21);
        assertEquals(4, pet.state);
        out.writeByte(-2);
        apply(23);
        assertEquals(0, pet.state);
        assertEquals(0, other.state);
    }
}
