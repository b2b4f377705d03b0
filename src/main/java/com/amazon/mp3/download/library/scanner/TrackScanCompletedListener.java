package com.amazon.mp3.download.library.scanner;

import android.net.Uri;

/**
 * Told when the media scanner has finished scanning a file.
 */
public interface TrackScanCompletedListener {

    void onScanCompleted(String path, Uri uri);
}
