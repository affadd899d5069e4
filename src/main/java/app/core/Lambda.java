package app.core;

/** The project's name for kotlin.jvm.internal.Lambda: a Java lambda class of the given arity. */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        // arity is the parameter count Kotlin reports for this function object.
        super(arity);
    }
}
