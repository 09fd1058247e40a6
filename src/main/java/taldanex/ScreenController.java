package taldanex;

/**
 * Marks the screens that are drawn beside the current screen rather than in its place.
 */
public interface ScreenController {
}
