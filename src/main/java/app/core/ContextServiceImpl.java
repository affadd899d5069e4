package app.core;

import com.google.android.datatransport.runtime.time.Clock;

/** The context service, as ContextServiceFactory builds it. */
public record ContextServiceImpl(android.content.Context context, ConnectionPool pool, Logger2 logger, Clock clock, CoroutineScope3 scope) {
}
