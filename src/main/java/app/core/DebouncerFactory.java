package app.core;

import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Makes a Debouncer for a delay and the action that receives the collected keys. */
public final class DebouncerFactory {
    /**
     * Makes a new debouncer on each call; none share pending keys.
     */
    public <T> Debouncer<T> create(long delayMs, Function1<? super Set<T>, Unit> action) {
        return new Debouncer<>(delayMs, action);
    }
}
