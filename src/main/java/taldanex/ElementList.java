package taldanex;

import java.util.Vector;

/**
 * A list of elements with a name.
 */
public final class ElementList extends Vector {
    public String name;

    public ElementList(String name) {
        this.name = name;
    }
}
