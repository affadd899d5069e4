package app.core;

/**
 * A suspending function of two arguments, its continuation third; the project's name for
 * kotlin.jvm.functions.Function3 as kotlin.coroutines.jvm.internal.SuspendLambda implements it.
 */
public interface SuspendFunction3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
