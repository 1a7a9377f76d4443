/*
 * Integer codes stored as a download record's state. The listener writes DOWNLOADING, FINISHED,
 * FAILED and CANCELLED, and DownloadGame.download writes the literal 22, which equals DOWNLOADING.
 */
package app.download;

public final class DownloadState {
    public static final int STATE_CANCELLED = 77;
    public static final int STATE_DOWNLOADING = 22;
    public static final int STATE_FAILED = 44;
    public static final int STATE_FINISHED = 33;
    public static final int STATE_INSTALLED = 88;
    public static final int STATE_INSTALLING = 55;
    public static final int STATE_MAX = 100;
    public static final int STATE_NONE = -1;
    public static final int STATE_PAUSED = 66;
    public static final int STATE_PENDING = 11;
    public static final int STATE_UNKNOWN = 99;
}
