package com.amazon.mp3.prime.cta;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.DbUtil;

/**
 * Resolves the catalog and ownership status of one track from the Track table. When there is no
 * row, it falls back to the account type and the pending add queue.
 */
public class GetTrackPrimeStatusJob extends Job {

    private final SQLiteDatabase mDb;
    private final String mTrackAsin;

    private ContentCatalogStatus mCatalogStatus;
    private ContentOwnershipStatus mOwnershipStatus;

    public GetTrackPrimeStatusJob( SQLiteDatabase db, String trackAsin ) {
        mDb = db;
        mTrackAsin = trackAsin;
    }

    @Override
    public int run() throws Exception {

        final String PROJECTION[] = {
                "prime_status",
                "ownership_status"
        };

        final String WHERE = "asin=?";
        final String WHERE_ARGS[] = { mTrackAsin };

        // Only the first row is used if the asin matches more than one.
        Cursor c = mDb.query("Track", PROJECTION, WHERE, WHERE_ARGS, null, null, null);
        try {
            if( c != null && c.moveToFirst() ) {
                final int catalogStatusValue = c.getInt( c.getColumnIndexOrThrow( "prime_status" ) );
                final int ownershipStatusValue = c.getInt( c.getColumnIndexOrThrow( "ownership_status" ) );

                mCatalogStatus = ContentCatalogStatus.fromValue( catalogStatusValue );
                mOwnershipStatus = ContentOwnershipStatus.fromValue( ownershipStatusValue );
            } else {
                // Since we have no local cache for this track, we'd have to assume what the status
                // is based on the user's account type.
                mCatalogStatus = AccountDetailUtil.get().isPrimeMusicSupported()
                        ? ContentCatalogStatus.PRIME
                        : ContentCatalogStatus.HAWKFIRE;

                // Set the ownership state to ADDED if the track was added but is not reflected into
                // the cache yet. Set to NOT_IN_LIBRARY if we have no data on this track whatsoever.
                if( AddRemovePrimeManager.getInstance( getContext() ).isQueuedToAdd( mTrackAsin ) ) {
                    mOwnershipStatus = ContentOwnershipStatus.ADDED;
                } else {
                    mOwnershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY;
                }
            }
        } finally {
            DbUtil.closeCursor( c );
        }
        // Both branches set both statuses, and the job always reports 1.
        return 1;
    }

}
