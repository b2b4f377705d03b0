/*
 * Sync step whose work is fixed by the mode given at construction. Mode 0 refreshes metadata of
 * downloaded tracks through TrackSyncUtil between the base class's beginTransaction and
 * endTransaction. Mode 1 asks UpdateTracksAction to re-download content for updated ASINs.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.source.cirrus.asinupdate.UpdateTracksAction;

public class UpdateDownloadedContentOperation extends SyncOperation{

    private static final String TAG = UpdateDownloadedContentOperation.class.getSimpleName();
    /**
     * Only 0 and 1 do work; any other value makes sync return 5 without acting.
     */
    private final int mode;

    UpdateDownloadedContentOperation(final Context appContext, final SQLiteDatabase database, final int mode) {
        super(appContext, database);
        this.mode = mode;
    }

    /**
     * Depending on the mode, either updates downloaded content with the metadata from Cirrus
     * in a transaction, or re-downloads content for updated ASINs.
     */
    @Override
    int sync() throws AccountStatusException {
        boolean success = false;

        if (mode == 0) {
           final String methodName = TAG;

           // TAG labels both the begin and the end call, and the result of the metadata update is
           // handed to endTransaction.
           beginTransaction(methodName);
           success = TrackSyncUtil.updateDownloadedContentMetadata(getContext(), getDatabase());
           endTransaction(methodName, success);
       } else if (mode == 1) {
           final MusicDownloader musicDownloader = MusicDownloader.getInstance(getContext());
           final UpdateTracksAction updateTracksAction = new UpdateTracksAction(getContext(), musicDownloader,
                   new CirrusSourceLibraryItemFactory(getContext()));
           updateTracksAction.reDownloadUpdatedAsinContent();
           // Mode 1 counts as successful whenever reDownloadUpdatedAsinContent returns; an
           // exception from it propagates out of sync.
           success = true;
        }

        // Returns 0 on success and 5 otherwise; for example, mode 0 with a false update result
        // returns 5.
        return success ? 0 : 5;
    }
}
