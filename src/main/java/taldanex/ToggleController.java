/*
 * Contract for an object with enabled, paused and muted switches, plus loading from a DataReader.
 */
package taldanex;

public interface ToggleController {

	void setEnabled(boolean enabled);

	void setPaused(boolean paused);

	void setMuted(boolean muted);

	void readFrom(DataReader reader);
}
