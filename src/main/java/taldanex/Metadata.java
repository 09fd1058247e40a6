/*
 * Plain mutable record of a name, four ints and a string table.
 */
package taldanex;

public final class Metadata {
  public String name;
  public int kind;
  public int index;
  public int flags;
  public int offset;
  public String[][] table;
}
