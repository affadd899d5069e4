package app.core;

/** A function of two arguments; the project's name for kotlin.jvm.functions.Function2. */
public interface BinaryFunction<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
