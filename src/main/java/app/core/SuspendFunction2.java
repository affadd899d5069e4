package app.core;

/**
 * A suspending function of one argument, its continuation second; the project's name for
 * kotlin.jvm.functions.Function2 as kotlin.coroutines.jvm.internal.SuspendLambda implements it.
 */
public interface SuspendFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
