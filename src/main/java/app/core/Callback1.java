package app.core;

/** A callback with one argument; the project's name for kotlin.jvm.functions.Function1. */
public interface Callback1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
