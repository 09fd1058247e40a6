/*
 * Callback contract taking an integer id together with an arbitrary object.
 */
package taldanex;

public interface Handler2 {
    void handle(int id, Object o);
}
