package com.amazon.mp3.customerprofile;

import android.content.ContentResolver;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.amazon.mp3.brush.converters.BrushCustomerProfileConverter;
import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.browse.page.PageRequest;
import com.amazon.music.picassoimageloader.CircleTransformation;
import com.amazon.music.views.library.models.CustomerProfileModel;
import com.amazon.musicensembleservice.brush.PageResponse;
import com.amazonaws.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

import rx.Single;

/**
 * CustomerProfileDetailManager centralizes access to the active customer profile data.
 */

public class CustomerProfileDetailManager {

    private static final String TAG = "CustomerProfileDetailManager";
    private static CustomerProfileDetailManager sInstance;

    /**
     * The customer profile model containing details for the active profile.
     */
    private volatile CustomerProfileModel mProfileModel = null;

    /**
     * Highest level async operation necessary to obtain profile avatar.
     */
    private GetProfileIcon mProfileIconTask;

    /**
     * Returns an instance of CustomerProfileDetailManager
     *
     * @return CustomerProfileDetailManager CustomerProfileDetailManager instance
     */
    public static synchronized CustomerProfileDetailManager getInstance() {
        // Lazily created, and the method is synchronized, so concurrent first calls still share
        // one instance.
        if (sInstance == null) {
            sInstance = new CustomerProfileDetailManager();
        }
        return sInstance;
    }

    /**
     * Checks if the profile avatar image is loaded in the model for immediate use, or
     * calls to async methods for obtaining avatar and various customer profile data.
     *
     * @param context The context
     * @param profileView The Imageview to load with remote source image
     */
    public void loadAvatarImage(final Context context, final ImageView profileView) {
        // A cached, non-blank avatar URL skips the network fetch entirely; otherwise the task
        // fetches the profile first.
        if (mProfileModel != null && !StringUtils.isBlank(mProfileModel.getProfileAvatarUrl())) {
            setProfilePhotoFromUrl(profileView, mProfileModel.getProfileAvatarUrl(), context);
        } else {
            mProfileIconTask = new GetProfileIcon(context, profileView);
            mProfileIconTask.execute();
        }
    }

    /**
     * Forces an update for customer profile  data.
     * @param context The context
     */
    public void syncCustomerInformation(final Context context) {
        // A null view means the task only refreshes the model and never loads an image.
        mProfileIconTask = new GetProfileIcon(context, null, Boolean.TRUE);
        mProfileIconTask.execute();
    }

    /**
     * Retrieves the profile avatar image url for the active profile.
     *
     * @return the profile avatar image url.
     */
    public String getCustomerProfileImageUrl() {
        if (mProfileModel == null) {
            Log.error(TAG, "mProfileModel is not set on getCustomerProfileImageUrl");
            return null;
        }

        return mProfileModel.getProfileAvatarUrl();
    }

    /**
     * Retrieves the display name of the active profile.
     *
     * @return the display name of the active profile.
     */
    public String getProfileName() {

        if (mProfileModel == null) {
            Log.error(TAG, "mProfileModel is not set on getProfileName");
            return null;
        }

        return mProfileModel.getProfileName();
    }

    /**
     * Retrieves the profile id name of the active profile.
     *
     * @return the id of the active profile.
     */
    public String getProfileId() {

        if (mProfileModel == null) {
            Log.error(TAG, "mProfileModel is not set on getProfileId");
            return null;
        }

        return mProfileModel.getProfileId();
    }

    /**
     * Retrieves the profile status name of the active profile.
     *
     * @return the status of the active profile.
     */
    public String getProfileStatus() {

        if (mProfileModel == null) {
            Log.error(TAG, "mProfileModel is not set on getProfileStatus");
            return null;
        }

        return mProfileModel.getProfileStatus();
    }

    /**
     * Sets the profile status on the active profile model.
     *
     * @param profileStatus to set to active profile.
     */
    public void setProfileStatus(String profileStatus) {

        if (mProfileModel == null) {
           Log.error(TAG, "mProfileModel is not set on setProfileStatus");
           return;
        }

        mProfileModel.setProfileStatus(profileStatus);
    }

    /**
     * Sets the active profile model with the passed profile data.
     * @param model The {@link CustomerProfileModel}
     */
    public void setCustomerProfileModel(CustomerProfileModel model) {
        mProfileModel = model;
    }

    private void setProfilePhotoFromUrl(final ImageView photoView, final String profilePhotoUrl,
                                        final Context context) {
        if (context != null && profilePhotoUrl != null && photoView != null) {
            // Single.fromCallable runs when subscribed, on the subscribing thread, since no
            // scheduler is applied here.
            getExifRotation(profilePhotoUrl, context)
                .subscribe(rotation -> Picasso.get().load(profilePhotoUrl).transform(new CircleTransformation()).rotate(rotation).into(photoView),
                        throwable -> Log.error(TAG, "Could not set profile photo from " + profilePhotoUrl, throwable));
        }
    }

    public static Single<Integer> getExifRotation(final String profilePhotoUrl, Context context) {
        return Single.fromCallable(() -> {
            int rotation = 0;
            if (profilePhotoUrl != null) {
                if (profilePhotoUrl.startsWith("content://")) {
                    final ContentResolver resolver = context.getContentResolver();
                    try (InputStream inputStream = resolver.openInputStream(Uri.parse(profilePhotoUrl))) {
                        final ExifInterface exif = new ExifInterface(inputStream);
                        rotation = exifToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                    } catch (IOException | SecurityException exc) {
                        Log.error(TAG, "Failed to get EXIF rotation for " + profilePhotoUrl, exc);
                    }
                }
            }
            return rotation;
        }).doOnError(throwable -> Log.error(TAG, "getExifRotationFailed to execute ", throwable));
    }

    /**
     * Retrieves the profile model of the active profile.
     *
     * @return the {@link CustomerProfileModel} of the active profile.
     */
    public CustomerProfileModel getProfileModel() {

        return mProfileModel;

    }

    /**
     * AsyncTask to access profile detail information from the active profile.
     */

    private class GetProfileIcon extends AsyncTask<Void, Void, Void> {

        Context mContext;
        ImageView mProfileView;
        Boolean mForceUpdate = Boolean.FALSE;


        public GetProfileIcon(final Context context, final ImageView profileView) {
            // The application context is kept so the background task does not hold on to an
            // Activity.
            mContext = context.getApplicationContext();
            mProfileView = profileView;
        }

        /**
         * Constructs new GetProfileIcon, to obtain and/or update profile details
         * @param context A {@link Context}
         * @param profileView The ImageView for the profile image
         * @param forceUpdate (true) forces update of profile detail data
         */
        public GetProfileIcon(final Context context, final ImageView profileView, Boolean forceUpdate) {
            mContext = context.getApplicationContext();
            mProfileView = profileView;
            mForceUpdate = forceUpdate;
        }


        @Override
        protected Void doInBackground(Void... params) {

            // Fetches only when no avatar URL is cached, unless a forced update was requested.
            if (StringUtils.isBlank(getCustomerProfileImageUrl()) || mForceUpdate) {
                try {
                    final String PAGE_URL = "profile/details/";
                    PageRequest request = BrowseFactory.createPageRequest(mContext, PAGE_URL, null, false);
                    PageResponse response = BrowseFactory.createUiPage(mContext).get(request);

                    BrushCustomerProfileConverter converter = new BrushCustomerProfileConverter(mContext);

                    // A null response leaves the existing model untouched rather than clearing it.
                    if (response != null) {
                        mProfileModel = converter.convertCustomerProfileFromPage(response);
                    }
                    if (mProfileModel == null) {
                        Log.error(TAG, "BrushCustomerProfileConverter returned a null profile model.");
                        return null;
                    }
                } catch (Exception e) {
                    Log.error(TAG, "Could not create a profile request or convert the response.", e);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            final String profileAvatarUrl = getCustomerProfileImageUrl();
            // A missing or empty URL stops here, so the view keeps its current image.
            if (profileAvatarUrl == null || profileAvatarUrl.isEmpty()) {
                Log.error(TAG, "Profile avatar url is null or empty string. Could not set navbar profile photo.");
                return;
            }

            if (mProfileView != null) {
                setProfilePhotoFromUrl(mProfileView, profileAvatarUrl, mContext);
            }
        }
    }
    /**
     * Maps the EXIF orientation tag to clockwise degrees for Picasso; flipped, transposed and
     * unknown values all give 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return 0;
        }
    }
}
