/*
 * Declares five queries and a reset for implementers to supply.
 */
package taldanex;

public interface StatusSource {
   int getCount();
   int getLimit();
   int getStatus();
   boolean isReady();
   int getPriority();
   void reset();
}
