package app.core;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/** A class that looks its parts up in the one container (Koin's). */
public interface KoinComponent {
    Companion Companion = new Companion();

    Koin getKoin();

    final class Companion {
        /** The container the app started. */
        public Koin getKoin() {
            // Before Koin is started this throws IllegalStateException instead of returning null.
            return GlobalContext.INSTANCE.get();
        }
    }
}
