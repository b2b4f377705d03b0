/*
 * Sends and subscribes to an app-local broadcast announcing that a media scan of a file finished.
 * It uses LocalBroadcastManager so the intent stays within the process. The sender puts the file
 * into the intent data as a file-scheme URI, and receivers register with a filter on the same
 * action and the file scheme, so both sides must agree on this pair.
 */
package com.amazon.mp3.download.library.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

public final class MediaScanBroadcaster {
    static final String MEDIA_SCAN_COMPLETED_ACTION = "com.amazon.mp3.ACTION_MEDIA_SCANNER_SCANNED_FILE";

    private Context context;

    public MediaScanBroadcaster(Context context) {
        this.context = context;
    }

    public void sendMediaScanCompletedBroadcast(String filepath) {
        // Uri.fromFile builds a file URI, which the receivers' data-scheme filter requires. A null
        // filepath throws in the File constructor.
        final Intent intent = new Intent(MEDIA_SCAN_COMPLETED_ACTION, Uri.fromFile(new File(filepath)));
        getLocalBroadcastManager().sendBroadcast(intent);
    }

    public void registerMediaScanBroadcastReceiver(BroadcastReceiver mediaScanReceiver) {
        getLocalBroadcastManager().registerReceiver(mediaScanReceiver, getIntentFilter());
    }

    public void unregisterMediaScanBroadcastReceiver(BroadcastReceiver mediaScanReceiver) {
        // Pass the same receiver instance that was registered; it is removed from every filter it
        // was registered with.
        getLocalBroadcastManager().unregisterReceiver(mediaScanReceiver);
    }

    @NonNull
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(MEDIA_SCAN_COMPLETED_ACTION);
        // Without a data scheme the filter would match only intents that carry no data, so these
        // broadcasts, which carry a file URI, would never be delivered.
        intentFilter.addDataScheme("file");
        return intentFilter;
    }

    @NonNull
    private LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }
}
