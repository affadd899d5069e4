/*
 * Two-argument factory that builds a DatabaseService by fetching each of its six constructor
 * dependencies from a ComponentHolder. Each dependency is keyed by class, with null for the other
 * two lookup arguments.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

import dralalio.launcher.savesystem.Database;

public final class DatabaseDefinition extends AbstractFactory implements Function2 {
    public static final DatabaseDefinition INSTANCE = new DatabaseDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        // The first argument must be a ComponentHolder or this cast throws ClassCastException;
        // params is never read.
        ComponentHolder holder = (ComponentHolder) holderArg;
        return new DatabaseService(
            (Database) holder.get(null, TypeKey.of(Database.class), null),
            (CoroutineScope) holder.get(null, TypeKey.of(CoroutineScope.class), null),
            (DatabaseClock) holder.get(null, TypeKey.of(DatabaseClock.class), null),
            (Repository) holder.get(null, TypeKey.of(Repository.class), null),
            (Analytics) holder.get(null, TypeKey.of(Analytics.class), null),
            (AppSettings) holder.get(null, TypeKey.of(AppSettings.class), null)
        );
    }

    public DatabaseDefinition() {
        // Passes 2, matching the two parameters invoke takes.
        super(2);
    }
}
