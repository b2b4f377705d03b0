/*
 * Runs a profile update off the main thread. The constructor captures the avatar Uri, name,
 * handle, status, listening-history value, callback and image rotation. doInBackground passes all
 * of them to CustomerProfileService.update in a single call. Calling clear before the task runs
 * nulls the callback, so the update is skipped.
 */
package com.amazon.mp3.customerprofile;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.customerprofile.CustomerProfileService.Callback;

public class UpdateProfileAsyncTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private Uri profileAvatarUri;
    private String profileName;
    private String profileHandle;
    private String profileStatus;
    private String shareListeningHistory;
    private Callback callback;
    private int imageRotation;

    public UpdateProfileAsyncTask(final Context context, final Uri profileAvatarUri, final String profileName, final String profileHandle, final String profileStatus,
                                  final String shareListeningHistory, final Callback callback, final int imageRotation) {
        this.context = context;
        this.profileAvatarUri = profileAvatarUri;
        this.profileName = profileName;
        this.profileHandle = profileHandle;
        this.profileStatus = profileStatus;
        this.callback = callback;
        this.imageRotation = imageRotation;
        this.shareListeningHistory = shareListeningHistory;
    }

    @Override
    protected Void doInBackground(final Void... voids) {
        // A null callback, for example after clear, leaves nobody to receive the result, so no
        // update is attempted.
        if (callback == null) {
            return null;
        }

        CustomerProfileService activityService = new CustomerProfileService(context);
        activityService.update(profileAvatarUri, profileName, profileHandle, profileStatus, callback, imageRotation, shareListeningHistory);
        return null;
    }

    /**
     * Drops the held Context, Uri, strings and callback so the task stops referencing them, and
     * resets the rotation to 0.
     */
    public void clear() {
        this.context = null;
        this.profileAvatarUri = null;
        this.profileName = null;
        this.profileHandle = null;
        this.profileStatus = null;
        this.callback = null;
        this.imageRotation = 0;
    }
}
