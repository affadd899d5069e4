package app.core;

/** A stored row as StorageDao reads it. */
public class StoredRecord {
}
