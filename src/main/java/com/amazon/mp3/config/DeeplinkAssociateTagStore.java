/*
 * Keeps one deeplink associate tag in private SharedPreferences together with the time it was
 * saved. It returns the tag only if it was saved less than 24 hours ago. When the preferences
 * cannot be opened, saving does nothing and loading yields null.
 */
package com.amazon.mp3.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.util.Clock;
import com.amazon.mp3.util.Log;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DeeplinkAssociateTagStore {
    private static final String TAG = DeeplinkAssociateTagStore.class.getSimpleName();

    private final Context mContext;
    private final Clock mClock;
    /**
     * 86,400,000 ms, the lifetime of a saved tag.
     */
    private static final long DAY_IN_MILLIS = TimeUnit .DAYS.toMillis(1);

    DeeplinkAssociateTagStore(Context application) {
        mContext = application;
        mClock = new Clock();
    }

    public void save(String associateTag) {
        storeTag(associateTag);
    }

    public String loadOrDefault() {
        // Returns null when the tag is older than a day, was never saved (its timestamp then reads
        // as 0, the epoch), or the preferences are unavailable.
        return tagIsValid() ? loadTagValue() : null;
    }

    private void storeTag(String associateTag) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // If the preferences cannot be opened, the tag is dropped without error.
        if (sharedPreferences != null) {
            // clear() wipes any earlier entry, so the value and the timestamp always come from the
            // same save.
            sharedPreferences.edit()
                    .clear()
                    .putString("deeplink_associate_tag_value",associateTag)
                    .putLong("deeplink_associate_tag_date_created", mClock.nowInUTC().getTime())
                    .apply();
        }
    }

    // SharedPreferences in credential encrypted storage cannot be read before the user unlocks the device;
    // such an attempt throws IllegalStateException, in which case null is returned.
    private SharedPreferences getSharedPreferences(){
        SharedPreferences prefs = null;
        try {
            prefs = mContext.getSharedPreferences("com.amazon.mp3.config.DeeplinkAssociateTag", Context.MODE_PRIVATE);
        } catch( IllegalStateException e){
            Log.error(TAG, "SharedPreferences in credential encrypted storage are not available until after user is unlocked");
        }
        return prefs;
    }

    private boolean tagIsValid() {
        return isDateWithinLast24Hours(loadTagCreatedTime());
    }

    private String loadTagValue() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getString("deeplink_associate_tag_value", null);
        }
        return null;
    }

    private Date loadTagCreatedTime() {
        long deeplinkAssociateTagTime = 0;

        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            // A missing timestamp defaults to 0, and the epoch date always fails the 24-hour
            // check.
            deeplinkAssociateTagTime = sharedPreferences.getLong("deeplink_associate_tag_date_created", 0);
        }

        return new Date(deeplinkAssociateTagTime);
    }

    private boolean isDateWithinLast24Hours(Date date) {
        long dayAgoInMS = mClock.nowInUTC().getTime() - DAY_IN_MILLIS;
        // Strictly greater: a tag saved at time t with now = t + 86,400,000 gives dayAgo = t, and
        // t > t is false, so it expires exactly at 24 hours.
        return date.getTime() > dayAgoInMS;
    }
}
