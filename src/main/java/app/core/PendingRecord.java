package app.core;

/** A row StorageDao is about to insert. */
public class PendingRecord {
}
