package app.core;

/** The key ServiceModule binds DatabaseService (DatabaseDefinition) under; the class it builds implements this. */
public interface AppDatabase {
}
