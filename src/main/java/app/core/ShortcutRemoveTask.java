package app.core;

import java.util.UUID;

public final class ShortcutRemoveTask extends BaseTask {
    public final DatabaseHolder database;

    public final UUID uuid;

    @Override
    public final void run() {
        final DatabaseHolder database = this.database;
        final Transaction transaction = database.transaction;
        transaction.begin();
        try {
            final String s = this.uuid.toString();
            BaseTask.deleteFromDatabase(database, s);
            transaction.setSuccessful();
        } finally {
            transaction.end();
        }
        // Cleanup runs after the transaction has finished, not inside it.
        ShortcutCleaner.cleanup(database.appContext, database.transaction, database.fileStore);
    }

    public ShortcutRemoveTask(final DatabaseHolder database, final UUID uuid) {
        super();
        this.database = database;
        this.uuid = uuid;
    }
}
