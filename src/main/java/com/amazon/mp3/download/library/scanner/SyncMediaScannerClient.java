/*
 * Drives one media scan of a single file. It waits for the connection callback, then scans the
 * stored path and MIME type. On completion it wakes any thread blocked on its lock, calls the
 * optional listener, disconnects and sends the local completion broadcast. MediaScanner supplies
 * the connection through setConnection before connecting, and its blocking path waits on
 * getLockObject while polling isCompleted. After completion the client clears its references, so
 * each instance serves one scan.
 */
package com.amazon.mp3.download.library.scanner;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.amazon.mp3.util.Log;

final class SyncMediaScannerClient implements IMediaScannerClient {
    private final Object mLockObject = new Object();
    private Context mContext;
    private String mFilepath;
    private String mMimeType;
    private TrackScanCompletedListener mCallback;
    /**
     * Becomes true once, in onScanCompleted, and is never reset.
     */
    private boolean mCompleted;
    private MediaScannerConnection mConnection;

    public SyncMediaScannerClient(Context context, String filepath, String mime, TrackScanCompletedListener callback) {
        mContext = context;
        mFilepath = filepath;
        mMimeType = mime;
        mCallback = callback;
        mConnection = null;
        mCompleted = false;

        Log.verbose("MediaScannerClient", "Creating media scanner client for path %s and type %s", filepath, mime);

        // The null check runs after the fields are assigned and logged, so a null path or type
        // still throws before any scan can start.
        if (mFilepath == null || mMimeType == null) {
            throw new IllegalArgumentException("SyncMediaScannerClient - filepath or mimeType == null.");
        }
    }

    @Override
    public boolean isCompleted() {
        return mCompleted;
    }

    @Override
    public void onMediaScannerConnected() {
        Log.verbose("MediaScannerClient", "Media scanner connected for %s and %s", mFilepath, mMimeType);

        // A null connection here means either setConnection was never called or a completed scan
        // already cleared it, so no scan is issued.
        if (mConnection == null) {
            Log.verbose("MediaScannerClient", "Media scanner reconnected?? bailing...");
        } else {
            mConnection.scanFile(mFilepath, mMimeType);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.verbose("MediaScannerClient", "Media scan completed for %s with uri %s", path, uri);

        // Set before notifyAll, so a waiter that wakes sees completion and leaves its wait loop.
        mCompleted = true;

        if (mCallback != null) {
            mCallback.onScanCompleted(path, uri);
        }

        if (mLockObject != null) {
            synchronized (mLockObject) {
                mLockObject.notifyAll();
            }
        }

        // Disconnects only while still connected, releasing the scanner service connection.
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.disconnect();
        }

        // Release references held by this client.
        mCallback = null;
        mConnection = null;
        mFilepath = null;
        mMimeType = null;

        // Uses the path passed to the callback, because mFilepath has just been cleared.
        MediaScanBroadcaster mediaScanBroadcaster = new MediaScanBroadcaster(mContext);
        mediaScanBroadcaster.sendMediaScanCompletedBroadcast(path);
    }

    @Override
    public void setConnection(MediaScannerConnection connection) {
        mConnection = connection;
    }

    @Override
    public Object getLockObject() {
        return mLockObject;
    }
}
