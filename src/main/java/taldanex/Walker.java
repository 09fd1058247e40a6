/*
 * Plays a positioned frame animation a set number of times: spawn picks a holder and adds the
 * walker to walkers, update steps frames and drops it after the last play, draw renders the
 * current frame at its offset.
 */
package taldanex;

public final class Walker extends KeyTable
{
	private static int[] PARAMS =
	{
		0,
		1,
		2,
		8,
		3
	};

	private short playsLeft = (short) PARAMS[0];
	private int index;
	private Holder holder;

	private int x, y;

	public final void update()
	{
		index += PARAMS[1];
		if (index >= holder.frames.length)
		{
			// With playsLeft set to 2 by spawn, the frames run twice before removal.
			playsLeft -= PARAMS[1];
			if (playsLeft <= 0)
				walkers.removeElement(this);
			else
				index = PARAMS[0];
		}
	}
	
	public final void draw(final Canvas2 graphics)
	{
		if (Canvas2.mode == PARAMS[1])
			Stage.timer += PARAMS[1];
		
		// Frames are drawn only while the shared Stage timer stays below 8.
		if (Stage.timer < PARAMS[3])
		{
			final int frameX = x + holder.frames[index].offsetX;
			final int frameY = y + holder.frames[index].offsetY;
			
			Canvas2.drawMirror(graphics, holder.frames[index].image, frameX, frameY, PARAMS[0],
					PARAMS[4]);
		}
	}

	public static void spawn(final int effect, final int x, final int y)
	{
		final Walker walker = new Walker();

		// effect is one-based: effect 1 uses holders[0].
		walker.holder = Stage.holders[effect - PARAMS[1]];

		walker.x = x;
		walker.y = y;

		walker.playsLeft = (short) PARAMS[2];

		walkers.addElement(walker);
	}
}
