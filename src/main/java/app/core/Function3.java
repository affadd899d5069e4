package app.core;

/** A function of three arguments; the project's name for kotlin.jvm.functions.Function3. */
public interface Function3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
