package taldanex;

/**
 * A map object. Only what the popups use is here: the map step fills in the rest.
 */
public class ConstantTable {
    /**
     * A popup for an object of kind 5 plays the notice and leaves the player ready.
     */
    public int kind;

    public void refresh() {
    }
}
