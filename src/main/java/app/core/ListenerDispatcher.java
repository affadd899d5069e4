package app.core;

import java.util.concurrent.Executor;

/**
 * Forwards task events on the executor until detach clears the listener.
 */
public final class ListenerDispatcher implements TaskListener {
    public final Executor executor;
    public final Object lock;
    public Listener listener;

    public ListenerDispatcher(Executor executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
        this.lock = new Object();
    }

    @Override
    public final void detach() {
        Object lock = this.lock;
        synchronized(lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onEvent(Task task) {
        Object lock = this.lock;
        synchronized(lock) {
            // The check happens under the lock, but dispatch happens outside it. An event racing
            // detach can still be queued, so the runnable must tolerate a null listener.
            if(this.listener == null) {
                return;
            }
        }

        this.executor.execute(new DispatchRunnable(1, this, task));
    }
}
