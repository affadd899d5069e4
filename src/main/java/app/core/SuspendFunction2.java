package app.core;

/** A suspending function of one argument, its continuation second; the project's name for kotlin.jvm.functions.Function2. */
public interface SuspendFunction2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
