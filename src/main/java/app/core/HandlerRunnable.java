/*
 * Adapts an ActionHandler2 to Runnable, so each run call forwards to its handle method.
 */
package app.core;

public final class HandlerRunnable implements Runnable {
    public final ActionHandler2 owner;

    public HandlerRunnable(ActionHandler2 owner) { this.owner = owner; }

    @Override public final void run() {
        owner.handle();
    }
}
