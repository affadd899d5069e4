package app.core;

import java.util.concurrent.Callable;

public final class CallableTask extends BaseTask {
    public final Callable callable;

    public CallableTask(StringCallable callable) {
        // Runs in the same way as a plain task created with false and two null arguments.
        super(false, null, null);
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            callable.call();
        } catch (Exception e) {
            // Wraps checked exceptions so they can pass through run(), which cannot throw them.
            throw new RuntimeException(e);
        }
    }

}
