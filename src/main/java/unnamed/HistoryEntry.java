/*
 * Immutable record read from HistoryStore. The time is in milliseconds since the epoch.
 */
package unnamed;

/**
 * One wrong attempt: the app it was made for and when.
 */
public class HistoryEntry {

    public final String appName;
    public final long time;

    public HistoryEntry(String appName, long time) {
        this.appName = appName;
        this.time = time;
    }
}
