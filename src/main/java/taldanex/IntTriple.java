/*
 * Mutable holder of three public ints, filled through one of two constructors.
 */
package taldanex;

public final class IntTriple {
	public int firstValue;
	public int secondValue;
	public int thirdValue;

	/**
	 * Argument order differs from field order: the first argument becomes thirdValue.
	 */
	public IntTriple(int thirdValue, int firstValue, int secondValue) {
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
	}

	/**
	 * secondValue stays at its default of zero here.
	 */
	public IntTriple(int thirdValue, int firstValue) {
		this.thirdValue = thirdValue;
		this.firstValue = firstValue;
	}
}
