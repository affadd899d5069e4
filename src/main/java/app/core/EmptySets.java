/*
 * Holds one shared empty Set for Java callers; the private constructor prevents instances.
 */
package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's shared empty set. */
public final class EmptySets {
    public static final Set set = SetsKt.emptySet();

    private EmptySets() {
    }
}
