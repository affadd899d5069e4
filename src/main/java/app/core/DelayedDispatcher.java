package app.core;

public abstract class DelayedDispatcher extends BaseDispatcher implements Dispatcher {
    /**
     * Delayed scheduling always goes to Dispatcher.Default, whatever the subclass does.
     */
    @Override
    public Cancelable scheduleDelayed(long delayMillis, Runnable run, DispatchOptions options) {
        return Dispatcher.Default.schedule(delayMillis, run, options);
    }
}
