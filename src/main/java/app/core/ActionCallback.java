/*
 * Declares a two-method interface: a no-argument void run and a boolean isReady.
 */
package app.core;

public interface ActionCallback {

    void run();

    boolean isReady();

}
