/*
 * Runs a full track sync against Cirrus when the cloud is supported. By default it first clears
 * the last sync checkpoint. It then requests a CSV sync and passes the JSON result to the
 * full-sync processor, whose return value becomes the updated resource count. Client errors return
 * 2 and any other exception returns 3.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.sync.FullSyncResponseProcessor;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusV3Request;
import com.amazon.mp3.util.Log;

import org.json.JSONObject;

/**
 * This is the sync operation responsible for performing a full sync.
 */
class FullTrackSyncOperation extends TrackSyncOperation {
    private static final String TAG = FullTrackSyncOperation.class.getSimpleName();

    private boolean mShouldClearCheckpoint;
    private int mUpdatedResourceCount = 0;

    FullTrackSyncOperation(Context context, SQLiteDatabase database) {
        super(context, database);

        // The default constructor always starts from a cleared checkpoint.
        mShouldClearCheckpoint = true;
    }

    FullTrackSyncOperation(Context context, SQLiteDatabase database, boolean shouldClearCheckpoint) {
        super(context, database);

        mShouldClearCheckpoint = shouldClearCheckpoint;
    }

    @Override
    int sync() throws AccountStatusException {
        int errorCode = SyncErrorCodes.OK;

        // Without cloud support no request is made and the updated count stays 0.
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported())  {
            Log.info(TAG, "Sync. Cloud is not supported. Finished.");
        } else {
            errorCode = syncTracks();
        }

        return errorCode;
    }

    private int syncTracks() throws AccountStatusException {
        try {
            if(mShouldClearCheckpoint) {
                // Cleared before the request, so the checkpoint stays cleared even if the request
                // fails.
                SyncService.setSyncLastCheckpoint(getContext(), null);
            } // else we should preserve last checkpoint

            JSONObject params = new JSONObject();
            params.put("format", "CSV_1_0");

            JSONObject result = CirrusV3Request.Sync.execute(params);
            mUpdatedResourceCount = new FullSyncResponseProcessor(getContext(), getDatabase()).process(result);

        } catch (AbstractHttpClient.HttpClientException e) {
            // We encountered an error with this sync op. Stop execution and report it.
            Log.error(TAG, "Caught http client exception", e);
            // Caught before the general Exception clause so client errors get their own code.
            return 2;

        } catch (Exception e) {
            Log.error(TAG, "Sync. Cannot execute Full Sync operation. Exception:", e);
            return 3;
        }

        return SyncErrorCodes.OK;
    }

    @Override
    int getUpdatedResourceCount() {
        // Remains 0 unless the processor ran to completion in this sync.
        return mUpdatedResourceCount;
    }
}
