package app.core;

import android.os.Handler;
import android.os.Looper;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Collects the keys offered on the main thread and hands them on together once none came for the delay. */
public final class Debouncer<T> {
    /**
     * Posts to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMs;
    private final Function1<? super Set<T>, Unit> action;
    /**
     * Keeps order and drops repeats: {a,b} then {b,c} gives {a,b,c}.
     */
    private final LinkedHashSet<T> pending = new LinkedHashSet<>();
    private final Runnable flushTask = this::flush;

    public Debouncer(long delayMs, Function1<? super Set<T>, Unit> action) {
        this.delayMs = delayMs;
        this.action = action;
    }

    public void offer(Set<? extends T> keys) {
        pending.addAll(keys);
        // Each offer restarts the delay.
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, delayMs);
    }

    /** Hands on what is pending now instead of after the delay. */
    public void flush() {
        handler.removeCallbacks(flushTask);
        if (pending.isEmpty()) {
            return;
        }
        // A copy, so the action can offer again without touching its own set.
        Set<T> keys = new LinkedHashSet<>(pending);
        pending.clear();
        action.invoke(keys);
    }
}
