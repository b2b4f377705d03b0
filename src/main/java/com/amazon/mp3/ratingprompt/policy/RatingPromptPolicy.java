/*
 * Decides whether to show the app rating prompt from two inputs: the last rating action stored in
 * SharedPreferences and the count of incident-free app opens kept by AppHealthUtil. Once the user
 * has accepted or rejected, the prompt is never shown again. Otherwise it appears when the count
 * exceeds a threshold read from the app capabilities. Recording DEFERRED resets the count, so the
 * user must pass the threshold again.
 */
package com.amazon.mp3.ratingprompt.policy;

import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.ratingprompt.actions.UserRatingStatus;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.health.AppHealthUtil;

public class RatingPromptPolicy {

    private static final String TAG = "RatingPromptPolicy";

    private static final String KEY_LAST_APP_RATING_ACTION_TAKEN = "com.amazon.mp3_key_last_app_rating_action_taken";

    private final SharedPreferences mSharedPreferences;

    private final AppHealthUtil mAppHealthUtil;

    /**
     * Read once in the constructor. The check in shouldShowPrompt is strictly greater, so with a
     * threshold of 5 the prompt first qualifies on the sixth incident-free open.
     */
    private final int appOpenNoIncidentThreshold;

    public RatingPromptPolicy(final SharedPreferences sharedPreferences, final AppHealthUtil appHealthUtil) {
        mAppHealthUtil = appHealthUtil;
        mSharedPreferences = sharedPreferences;
        appOpenNoIncidentThreshold = AmazonApplication.getCapabilities().getAppRatingNoIncidentThreshold();
    }

    public boolean shouldShowPrompt() {
        final UserRatingStatus userRatingStatus = getUserRatingStatus();

        // When status is "Accepted"/"Rejected", we should not be showing the prompt.
        if ((userRatingStatus == UserRatingStatus.ACCEPTED) || (userRatingStatus == UserRatingStatus.REJECTED)) {
            return false;
        }

        return mAppHealthUtil.getAppOpenedNoIncidentCount() > appOpenNoIncidentThreshold;
    }

    public void updateUserRatingStatus(final UserRatingStatus status) {
        Log.debug(TAG, "User's status on rating the app is: " + status);
        updateUserRatingStatusPreference(status);

        // DEFERRED is the only status with a side effect; every other status is stored and nothing
        // more.
        switch (status) {
            case DEFERRED:
                mAppHealthUtil.resetAppOpenedNoIncidentCount();
                break;
        }
    }

    private UserRatingStatus getUserRatingStatus() {
        // A missing key reads as NOT_RATED, so a fresh install is governed only by the open count.
        final String userStatus = mSharedPreferences.getString(
                KEY_LAST_APP_RATING_ACTION_TAKEN,
                UserRatingStatus.NOT_RATED.toString());

        UserRatingStatus userRatingStatus;
        try {
            // The stored text is upper-cased before valueOf, so a lower-case value still maps. An
            // unknown value throws IllegalArgumentException.
            userRatingStatus = UserRatingStatus.valueOf(userStatus.toUpperCase());
        } catch (IllegalArgumentException e) {
            Log.error(TAG, "Invalid rating action string: " + userStatus +
                    " cannot be converted to UserRatingAction");
            // An unreadable stored value is overwritten with NOT_RATED and the open count is
            // reset, so the prompt waits a full threshold again.
            userRatingStatus = UserRatingStatus.NOT_RATED;
            updateUserRatingStatus(userRatingStatus);
            mAppHealthUtil.resetAppOpenedNoIncidentCount();
        }
        return userRatingStatus;
    }

    /**
     * apply writes to disk in the background, while later reads from this SharedPreferences see
     * the new value at once.
     */
    private void updateUserRatingStatusPreference(UserRatingStatus userRatingStatus) {
        mSharedPreferences
                .edit()
                .putString(KEY_LAST_APP_RATING_ACTION_TAKEN, userRatingStatus.toString())
                .apply();
    }

}
