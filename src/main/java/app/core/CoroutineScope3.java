package app.core;

import kotlinx.coroutines.CoroutineScope;

/** The launcher's coroutine scopes. */
public interface CoroutineScope3 extends CoroutineScope {
}
