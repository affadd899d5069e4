package app.core;

public final class RemoveCallbackCancelable implements Cancelable {
    public final Runnable callback;
    public final HandlerHost host;

    public RemoveCallbackCancelable(HandlerHost host, Runnable callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        // Only removes the callback if it is still queued; once it has run this does nothing.
        this.host.handler.removeCallbacks(this.callback);
    }
}
