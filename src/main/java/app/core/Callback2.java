package app.core;

/** A callback with two arguments; the project's name for kotlin.jvm.functions.Function2. */
public interface Callback2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
