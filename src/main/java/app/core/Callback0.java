package app.core;

/** A callback with no argument; the project's name for kotlin.jvm.functions.Function0. */
public interface Callback0<R> extends kotlin.jvm.functions.Function0<R> {
}
