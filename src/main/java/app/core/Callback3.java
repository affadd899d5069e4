package app.core;

/** A callback with three arguments (a suspending one takes its continuation last); the project's name for kotlin.jvm.functions.Function3. */
public interface Callback3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
