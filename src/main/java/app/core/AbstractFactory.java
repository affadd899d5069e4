package app.core;

/** The project's name for kotlin.jvm.internal.Lambda: a Java lambda class of the given arity. */
public abstract class AbstractFactory<R> extends kotlin.jvm.internal.Lambda<R> {
    /**
     * Arity is the number of parameters the lambda's invoke takes.
     */
    public AbstractFactory(int arity) {
        super(arity);
    }
}
