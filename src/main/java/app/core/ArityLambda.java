package app.core;

/** The project's name for kotlin.jvm.internal.Lambda: a Java lambda class of the given arity. */
public abstract class ArityLambda<R> extends kotlin.jvm.internal.Lambda<R> {
    /**
     * The arity is the number of parameters invoke takes.
     */
    public ArityLambda(int arity) {
        super(arity);
    }
}
