package app.core;

import kotlin.jvm.functions.Function1;

/** A one-argument Kotlin function. */
public interface ValueMapper extends Function1 {
}
