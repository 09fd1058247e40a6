/*
 * Callback contract: an implementation consumes its input through the given DataReader.
 */
package taldanex;

public interface Handler {

	void handle(DataReader reader);
}
