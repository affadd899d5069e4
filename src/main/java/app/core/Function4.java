package app.core;

/** A function of four arguments; the project's name for kotlin.jvm.functions.Function4. */
public interface Function4<P1, P2, P3, P4, R> extends kotlin.jvm.functions.Function4<P1, P2, P3, P4, R> {
}
