package app.core;

/** A value made on each invoke; the project's name for kotlin.jvm.functions.Function0. */
public interface Provider<R> extends kotlin.jvm.functions.Function0<R> {
}
