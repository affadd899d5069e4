package app.core;

import android.content.Context;

import dralalio.launcher.savesystem.Database;

/** Builds the {@link ShortcutRepository} that ServiceModule binds. */
public final class ShortcutRepositoryFactory implements Definition {
    public static final ShortcutRepositoryFactory INSTANCE = new ShortcutRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        ComponentHolder h = (ComponentHolder) holder;
        return new ShortcutRepository((Database) h.get(null, Key.of(Database.class), null),
                (Context) h.get(null, Key.of(Context.class), null));
    }
}
