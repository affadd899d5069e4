package app.core;

/** A compiled SQL statement with bound parameters (the members its callers use). */
public interface SqliteStatement {
    /**
     * Parameter indexes start at 1, as in SQLite.
     */
    void bindInt(int index, int value);

    void execute();

    int executeUpdate();

    long executeInsert();
}
