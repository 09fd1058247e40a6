package taldanex;

/**
 * An item attribute, registered by its id.
 */
public final class AttributeInfo {
    public short id;
}
