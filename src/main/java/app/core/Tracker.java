/*
 * Declares a tracker that records named long values, exposes a label, and flushes.
 */
package app.core;

public interface Tracker {

    void track(String name, long value);

    String getLabel();

    void flush();

}
