package com.amazon.mp3.download.library.scanner;

import android.media.MediaScannerConnection;

/**
 * A media scanner client that MediaScanner connects: it is given its connection before connecting
 * and exposes the lock a synchronous scan waits on.
 */
interface IMediaScannerClient extends MediaScannerConnection.MediaScannerConnectionClient {

    boolean isCompleted();

    void setConnection(MediaScannerConnection connection);

    Object getLockObject();
}
