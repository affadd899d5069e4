/*
 * Builds a ContextServiceImpl on request: create casts the holder argument to ComponentHolder,
 * looks up a Context, ConnectionPool, Logger2, Clock and CoroutineScope3 by class key, and passes
 * them in that order to the constructor.
 */
package app.core;

import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

/** Creates a ContextServiceImpl from five dependencies resolved through the holder. */
public final class ContextServiceFactory extends AbstractFactory implements Definition {
    /**
     * Shared instance; the public constructor still allows separate ones.
     */
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holder, Object params) {
        // Throws ClassCastException if holder is not a ComponentHolder; params is never read.
        ComponentHolder ctx = (ComponentHolder) holder;
        Context c = (Context) ctx.get(null, Key.of(Context.class), null);
        ConnectionPool p = (ConnectionPool) ctx.get(null, Key.of(ConnectionPool.class), null);
        Logger2 l = (Logger2) ctx.get(null, Key.of(Logger2.class), null);
        Clock clk = (Clock) ctx.get(null, Key.of(Clock.class), null);
        CoroutineScope3 scope = (CoroutineScope3) ctx.get(null, Key.of(CoroutineScope3.class), null);
        return new ContextServiceImpl(c, p, l, clk, scope);
    }
}
