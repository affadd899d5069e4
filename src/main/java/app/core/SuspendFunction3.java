package app.core;

/** A suspending function of two arguments, its continuation third; the project's name for kotlin.jvm.functions.Function3. */
public interface SuspendFunction3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
