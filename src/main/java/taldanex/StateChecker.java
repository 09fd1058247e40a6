/*
 * Holds a record's public fields and classifies its state by comparing it with fixed entries of a
 * private table, through three boolean checks.
 */
package taldanex;

public final class StateChecker
{
	public String name;
	public int state;
	/**
	 * Entries 1 and 2 double as the true and false results, since 1 != 0 is true and 0 != 0 is
	 * false.
	 */
	private static int[] stateTable = { 2, 1, 0, 3, 4 };
	public int index;
	public AttributeInfo[] attributes;
	public int length;
	public String description;
	public int offset;
	public String[] names;	
	public byte tag;
	
	//true when state equals stateTable[4]
	public final boolean isFull() {
		// With this table, isFull holds only for state 4, isEmpty for 2, and isBusy for 3.
		if (state == StateChecker.stateTable[4]) {
			return StateChecker.stateTable[1] != 0;
		}
		return StateChecker.stateTable[2] != 0;
	}

	//true when state equals stateTable[0]
	public final boolean isEmpty() {
		if (state == StateChecker.stateTable[0]) {
			return StateChecker.stateTable[1] != 0;
		}
		return StateChecker.stateTable[2] != 0;
	}

	//true when state equals stateTable[3]
	public final boolean isBusy() {
		if (state == StateChecker.stateTable[3]) {
			return StateChecker.stateTable[1] != 0;
		}
		return StateChecker.stateTable[2] != 0;
	}
}
