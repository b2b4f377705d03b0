/*
 * Static entry points that ask the platform media scanner to index one file, either asynchronously
 * or by blocking the caller until the scan finishes or 30 seconds pass. Every overload wraps the
 * path, MIME type and optional listener in a SyncMediaScannerClient. The client receives its
 * MediaScannerConnection before connecting, so the connected callback can issue the scan. The
 * blocking form waits on the client's lock object until the client reports completion.
 */
package com.amazon.mp3.download.library.scanner;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.amazon.mp3.util.Log;

import java.util.Calendar;

/*
 * Utility class to help trigger the Android media scanner on files.
 */
public class MediaScanner {
    /**
     * Defaults the MIME type to audio/mpeg and passes no listener.
     */
    public static void scan(Context context, String filepath) {
        scan(context, filepath, "audio/mpeg", null /* callback */);
    }

    public static void scan(Context context, String filepath, TrackScanCompletedListener callback) {
        scan(context, filepath, "audio/mpeg", callback);
    }

    public static void scan(Context context, String filepath, String mimeType, TrackScanCompletedListener callback) {
        scanFile(context, new SyncMediaScannerClient(context, filepath, mimeType, callback));
    }

    public static void scanSync(Context context, String filepath) {
        scanSync(context, filepath, "audio/mpeg", null /* callback */);
    }

    public static void scanSync(Context context, String filepath, String mimeType, TrackScanCompletedListener callback) {
        scanFileSync(context, new SyncMediaScannerClient(context, filepath, mimeType, callback));
    }

    private static void scanFile(Context context, IMediaScannerClient client) {
        MediaScannerConnection connection = new MediaScannerConnection(context, client);

        // setConnection must come before connect, because onMediaScannerConnected scans through
        // the stored connection and does nothing if it is null.
        client.setConnection(connection);
        connection.connect();
    }

    private static void scanFileSync(Context context,
                                     IMediaScannerClient client) {
        // Connecting while holding the lock means the client's notifyAll cannot run until wait
        // releases the lock. A completion that happens before the wait is still caught by the
        // isCompleted check.
        synchronized (client.getLockObject()) {
            MediaScannerConnection connection = new MediaScannerConnection(context, client);

            client.setConnection(connection);
            connection.connect();

            long mTimeoutMs = 30 * 1000;
            long mElapsedMs = Calendar.getInstance().getTimeInMillis();
            long mFinishTime = mElapsedMs + mTimeoutMs;

            // The loop re-checks isCompleted after each wake-up, so an early wake-up only waits
            // for the time that remains. Example: woken after 12 s with no completion, it waits up
            // to another 18 s.
            while ((mFinishTime > mElapsedMs) && !client.isCompleted()) {
                try {
                    Object mutex = client.getLockObject();
                    mutex.wait(mFinishTime - mElapsedMs);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops waiting. The scan may still finish
                    // later and fire its callbacks.
                    Log.debug("MediaScanner", "InterruptedException", e);
                    Thread.currentThread().interrupt();
                    break;
                }
                mElapsedMs = Calendar.getInstance().getTimeInMillis();
            }
        }
    }
}
