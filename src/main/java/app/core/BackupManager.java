package app.core;

/** Bound in ServiceModule by {@link BackupManagerFactory}. */
public class BackupManager {
}
