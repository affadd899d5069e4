package app.core;

/** A callback with four arguments; the project's name for kotlin.jvm.functions.Function4. */
public interface Callback4<P1, P2, P3, P4, R> extends kotlin.jvm.functions.Function4<P1, P2, P3, P4, R> {
}
