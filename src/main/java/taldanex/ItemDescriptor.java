/*
 * Holds a title, a tag, selected and locked flags and a count, with no behavior.
 */
package taldanex;

public final class ItemDescriptor {

    public String title;
    public String tag;
    public boolean selected;
    public boolean locked;
    public int count;
}
