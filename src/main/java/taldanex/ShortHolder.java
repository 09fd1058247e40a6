package taldanex;

/**
 * This class encapsulates a 2-byte numeric value.
 */
public final class ShortHolder {
	/**
	 * Public and mutable; holds any 16-bit signed value, -32768 to 32767.
	 */
	public short value;

	public ShortHolder(short val) {
		value = val;
	}
}
