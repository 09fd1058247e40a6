package taldanex;

/**
 * Marks the screens that share the game's constant tables.
 */
public interface Constants {
}
