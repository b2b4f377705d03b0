/*
 * Records which customers have already passed each onboarding flag, and broadcasts navigation
 * events. Each flag name is a key in the ONBOARDING_PREF preferences. Its value is the set of
 * customer ids that have passed that flag, so one device keeps separate state for each signed-in
 * customer. checkIfFlagNotExists reads that set, and insertFlag adds the current customer's id to
 * it.
 */
package com.amazon.podcast.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.bootstrap.UserInfoProvider;

import java.util.HashSet;
import java.util.Set;

public final class ToolTipHandler {

    public static void sendNavEvent(Context context, String ftrFlag) {
        // The event goes through LocalBroadcastManager, so only receivers registered in this
        // process for the NAVIGATION_EVENT_INTENT_FILTER action get the flag.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("NAVIGATION_EVENT_INTENT_FILTER")
                .putExtra("NAVIGATION_INTENT_FLAG", ftrFlag));
    }

    public static Boolean checkIfFlagNotExists(final Context context, String flag) {
        final UserInfoProvider userInfoProvider = Podcast.getUserInfoProvider();
        // With no user info provider the flag counts as not yet seen, and insertFlag records
        // nothing. So while the provider is null this method keeps returning true.
        if (userInfoProvider == null) return true;

        SharedPreferences prefs = context.getSharedPreferences("ONBOARDING_PREF", Context.MODE_PRIVATE);
        Set<String> previousValues = prefs.getStringSet(flag, null);
        return previousValues == null || !previousValues.contains(userInfoProvider.customerId());
    }

    public static void insertFlag(final Context context, String flag) {
        final UserInfoProvider userInfoProvider = Podcast.getUserInfoProvider();
        if (userInfoProvider == null) return;

        SharedPreferences prefs = context.getSharedPreferences("ONBOARDING_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        Set<String> previousValues = prefs.getStringSet(flag, null);
        // Copy the stored set: the instance returned by SharedPreferences must not be modified
        previousValues = previousValues == null ? new HashSet<>() : new HashSet<>(previousValues);
        previousValues.add(userInfoProvider.customerId());
        edit.putStringSet(flag, previousValues);
        edit.apply();
    }
}
