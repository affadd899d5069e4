package app.core;

import kotlin.jvm.internal.TypeIntrinsics;

/** Kotlin's runtime type checks. */
public final class TypeChecks {
    /**
     * Only static helpers; never instantiated.
     */
    private TypeChecks() {
    }

    /** True when [value] is a function taking [arity] arguments. */
    public static boolean isType(Object value, int arity) {
        // True for Kotlin function types of that arity, e.g. arity 1 for an (A) -> B lambda.
        return TypeIntrinsics.isFunctionOfArity(value, arity);
    }
}
