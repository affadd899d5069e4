package app.core;

import com.topjohnwu.superuser.NoShellException;

import java.util.concurrent.Executor;

/**
 * Obtains a shell session and hands it to the callback; if no shell can be obtained, the callback
 * never runs.
 */
public final class ShellTask implements Runnable {
    public final Executor executor = null;
    public final ShellBase.ShellCallback callback;

    public ShellTask(ShellReadyCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        Executor executor = this.executor;
        ShellBase.ShellCallback callback = this.callback;

        try {
            ShellSession shell;
            // Reuse the cached shell; build a new one only when none is available
            synchronized (ShellHolder.class) {
                shell = ShellHolder.getCached();
                if (shell == null) {
                    // Set while the build runs under the ShellHolder lock.
                    ShellHolder.initializing = true;
                    if (ShellHolder.builder == null) {
                        // The builder is created lazily and then kept for later builds.
                        ShellHolder.builder = new ShellBuilder();
                    }
                    shell = ShellHolder.builder.build();
                    ShellHolder.initializing = false;
                }
            }
            if (executor == null) {
                ((ShellReadyCallback) callback).onShell(shell);
            } else {
                executor.execute(new CallbackRunnable(1, callback, shell));
            }
        } catch (NoShellException e) {
            // no shell could be obtained; the callback is not invoked
        }
    }
}
