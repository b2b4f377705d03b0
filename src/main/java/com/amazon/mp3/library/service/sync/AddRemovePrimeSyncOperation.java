/*
 * Pushes the Prime track adds and removes queued in the manager to the server, adds first, then
 * removes. Tracks the manager reports as failed get their local ownership status set back: failed
 * adds become NOT_IN_LIBRARY and failed removes become ADDED. A failed add also queues a toast
 * showing the failure count. Client exceptions are logged and swallowed, so a failure in adds does
 * not stop removes, and sync reports OK in all handled cases.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.activity.FailedToAddPrimeTrackToastUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * This sync operation takes the adds/removes recorded by {@link AddRemovePrimeManager} and actually performs those
 * operations against Cirrus
 */
public class AddRemovePrimeSyncOperation extends SyncOperation {
    private static final String TAG = AddRemovePrimeSyncOperation.class.getSimpleName();

    private final AddRemovePrimeManager mManager;

    public AddRemovePrimeSyncOperation(Context context, SQLiteDatabase database) {
        super(context, database);
        mManager = AddRemovePrimeManager.getInstance(context);
    }

    @Override
    int sync() throws AccountStatusException {
        Log.debug(TAG, "Starting " + AddRemovePrimeSyncOperation.class.getSimpleName());
        syncAdds();
        syncRemoves();

        // Returned even when an add or remove step failed; failures show only in the log, the
        // database status and the toast.
        return SyncErrorCodes.OK;
    }

    private void syncAdds() {
        Collection<String> adds = mManager.getTracksToAdd();

        try {
            // Skips the network call entirely when nothing is queued.
            if (!adds.isEmpty()) {
                Set<String> errors = mManager.syncAdds();

                if (!errors.isEmpty()) {
                    // The returned set is treated as track ASINs whose add failed.
                    resetTracksOwnershipStatus(errors, ContentOwnershipStatus.NOT_IN_LIBRARY);

                    // The failure count is recorded first so the toast can appear later if the app
                    // is not in the foreground now.
                    FailedToAddPrimeTrackToastUtil.setToShowWhenInForeground(getContext(), errors.size());
                    FailedToAddPrimeTrackToastUtil.showToastIfNecessaryAndPossible(getContext());
                }
            }
        } catch (AbstractHttpClient.HttpClientException hce) {
            Log.error(TAG, "Exception while syncing prime adds", hce);
        }
    }

    private void syncRemoves() {
        Collection<String> removes = mManager.getTracksToRemove();

        try {
            if (!removes.isEmpty()) {
                // Unlike adds, removes are given the writable Cirrus database.
                Set<String> errors = mManager.syncRemoves(CirrusDatabase.getWritableDatabase(getContext()));

                if (!errors.isEmpty()) {
                    Log.debug(TAG, "Failed to remove: " + errors);

                    resetTracksOwnershipStatus(errors, ContentOwnershipStatus.ADDED);
                }
            }
        } catch (AbstractHttpClient.HttpClientException hce) {
            Log.error(TAG, "Exception while syncing prime removes", hce);
        } catch (CirrusExceptions.CirrusException e) {
            // Eat it
            Log.error(TAG, "Exception while syncing prime removes", e);
        }
    }

    private void resetTracksOwnershipStatus(Set<String> asins, ContentOwnershipStatus ownershipStatus) {
        // The set is copied into a list for the update call.
        PrimeContentUtil.updatePrimeTrackStatusInDb(CirrusDatabase.getWritableDatabase(getContext()), new ArrayList<String>(asins), null, ownershipStatus);
    }
}
