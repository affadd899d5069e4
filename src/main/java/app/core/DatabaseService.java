package app.core;

/** The database service as DatabaseDefinition builds it, with its dependencies. */
public final class DatabaseService implements AppDatabase {
    public final Object[] dependencies;

    /**
     * Kept in the order given; the array is not copied.
     */
    public DatabaseService(Object... dependencies) {
        this.dependencies = dependencies;
    }
}
