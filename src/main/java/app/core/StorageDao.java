/*
 * Storage access contract for StoredRecord and PendingRecord data: single lookups by id or by key,
 * value and time, list loads, bulk save and delete, raw byte reads and a full clear.
 */
package app.core;

import java.util.ArrayList;

public interface StorageDao {
    int[] countByKey(String key, long time);

    void deleteAll(ArrayList records);

    StoredRecord fetchRecord(int id);

    StoredRecord findRecord(String key, String value, long time);

    /**
     * Returns a boxed Integer, so an implementation can report no match as null.
     */
    Integer findId(String key, String value, long time);

    void insertRecord(PendingRecord record);

    void saveAll(ArrayList records);

    ArrayList loadActive();

    ArrayList loadAll();

    ArrayList loadHistory();

    ArrayList loadRecords();

    ArrayList loadSince(long time);

    byte[] readBlob(int id);

    byte[] readChunk(int id);

    void clear();

    long countRows(StoredRecord record);

    ArrayList loadPendingKeys();

    ArrayList loadStoredKeys();

    /**
     * Lists are raw ArrayLists, so callers cast each element.
     */
    ArrayList queryByKey(String key, long time);

    ArrayList queryFiltered(String key, String value, long time);

    ArrayList queryRows(String key, String value, long time);
}
