package com.amazon.digitalmusicplayback;

/**
 * Receives the download coordinator's events: config updates, download progress, completion,
 * pause, resume and removal, stalls, merges of storage locations and invalid downloads found.
 */
public abstract class DownloadCoordinatorListener {
    public abstract void configUpdated(EngineError error);

    public abstract void downloadComplete(String id, EngineError error, String location);

    public abstract void mergeCompleted(String from, EngineError error);

    public abstract void mergeUpdate(String from, float progress);

    public abstract void downloadRemoved(String id, EngineError error);

    public abstract void downloadPaused(String id, EngineError error);

    public abstract void downloadResumed(String id, EngineError error);

    public abstract void progressUpdate(String id, float percent);

    public abstract void downloadsStalled(boolean stalled, EngineError error);

    public abstract void backgroundDownloadSessionIdentifierSet(String id);

    public abstract void backgroundDownloadsDidFinish();

    public abstract void invalidDownloadDetected(String id, EngineError error);
}
