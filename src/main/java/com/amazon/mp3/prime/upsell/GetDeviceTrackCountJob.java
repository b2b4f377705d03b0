/*
 * Counts the tracks on the device by querying the local tracks URI for the _id column only, and
 * keeps the row count for the caller to read after the job runs.
 */
package com.amazon.mp3.prime.upsell;

import android.database.Cursor;

import com.amazon.mp3.activity.GrantPermissionActivity;
import com.amazon.mp3.library.provider.source.local.LocalMediaSource;
import com.amazon.mp3.library.service.sync.LocalTrackSyncOperation;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;

public class GetDeviceTrackCountJob extends Job {
    private static final String TAG = "GetDeviceTrackCountJob";

    /**
     * -1 means not yet counted, or the query returned no cursor. Volatile so that a reader on
     * another thread sees the job's write.
     */
    private volatile int mDeviceTrackCount = -1;

    @Override
    public int run() {

        //If we have no permission to query track data, don't query
        if (GrantPermissionActivity.areAllGranted(getContext(), LocalTrackSyncOperation.PERMISSIONS_FOR_LOCAL_SYNC)) {
            final Cursor c = getContext().getContentResolver().query(
                                LocalMediaSource.LOCAL_TRACKS_URI, new String[]{ "_id" },
                                null, null, null);

            // A null cursor leaves the count at -1.
            if (c != null) {
                mDeviceTrackCount = c.getCount();
                c.close();
            }
        } else {
            // Written as 0 when permissions are missing, so 0 does not prove the device has no
            // tracks.
            mDeviceTrackCount = 0;
            Log.info(TAG, "Do not have permission to count tracks on device");
        }
        return 1;
    }

    public int getDeviceTrackCount() {
        return mDeviceTrackCount;
    }
}
