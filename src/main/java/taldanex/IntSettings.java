/*
 * Mutable holder of three public int values, each zero until assigned.
 */
package taldanex;

public final class IntSettings {
	public int firstValue;
	public int secondValue;
	public int thirdValue;
}
