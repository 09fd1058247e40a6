/*
 * Carries a name, a value, an enabled flag and a short mode.
 */
package taldanex;

public final class SettingsBundle {
   public String name;
   public String value;
   public boolean enabled;
   public short mode;
}
