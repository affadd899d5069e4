package app.core;

/** The project's name for kotlin.jvm.internal.FunctionReferenceImpl: a reference to a named function. */
public abstract class FunctionReference extends kotlin.jvm.internal.FunctionReferenceImpl {
    public FunctionReference(int arity, Class<?> owner, String name, String signature) {
        super(arity, owner, name, signature, 0);
    }
}
