/*
 * Receives tagged string results through onResult and a completion notice through onComplete.
 */
package taldanex;

public interface Callback {
    void onResult(String tag, String data);
    void onComplete();
}
