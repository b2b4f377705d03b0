/*
 * Tells callers whether a full sync is due, based on two values kept in their own preferences
 * files: the app version and the set of user benefit names. Each check compares the stored value
 * with the current one and then stores the current one. So a change triggers a sync once, and
 * later calls return false until the value changes again. With the RedhoodPlus UX gate off,
 * nothing is read or written.
 */
package com.amazon.podcast.redhoodPlus;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.podcast.Podcast;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class RedhoodPlusSyncPreferences {

    public static final boolean shouldTriggerFullSync(final Context context) {
        final boolean isEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
        if (!isEnabled) return false;

        // The || short-circuits, so when the app version changed, the benefits check does not run
        // on this call. The stored benefits are then not updated until a later call.
        return shouldFullSyncWithAppVersionChange(context) || shouldFullSyncWithUserBenefitsChange(context);
    }

    /**
     * True when no version is stored yet or the stored version differs from the current one. The
     * current version is stored at that point.
     */
    private static final boolean shouldFullSyncWithAppVersionChange(final Context context) {
        final SharedPreferences appPrefs = getSharedPreferences(context, "AppVersionPreferences");
        final String lastAppVersion = appPrefs.getString("app_version", null);

        final String currentAppVersion = Podcast.getBuildInfoProvider().getAppVersion();
        if (StringUtils.isBlank(lastAppVersion) || !StringUtils.equals(lastAppVersion, currentAppVersion)) {
            appPrefs.edit().putString("app_version", currentAppVersion).apply();
            return true;
        } else {
            return false;
        }
    }

    private static final boolean shouldFullSyncWithUserBenefitsChange(final Context context) {
        final SharedPreferences userBenefitsPrefs = getSharedPreferences(context, "UserBenefitsPreferences");
        // On the first run nothing is stored, so any non-empty current set counts as changed.
        final Set<String> lastUserBenefits = userBenefitsPrefs.getStringSet("user_benefits", Collections.emptySet());
        final Set<String> currentUserBenefits = Podcast.getUserInfoProvider().benefits();

        // Empty or null current benefits return false before anything is stored, so the last
        // non-empty set stays as the baseline.
        if (CollectionUtils.isEmpty(currentUserBenefits)) return false;

        userBenefitsPrefs.edit().putStringSet("user_benefits", currentUserBenefits).apply();
        // Collects the symmetric difference. For example, stored {A, B} and current {B, C} give
        // {A, C}, so a sync is due, while equal sets give an empty result.
        final Set<String> changedUserBenefits = new HashSet<>();
        for (String lastUserBenefit : lastUserBenefits) {
            if (!currentUserBenefits.contains(lastUserBenefit)) {
                changedUserBenefits.add(lastUserBenefit);
            }
        }
        for (String currentUserBenefit : currentUserBenefits) {
            if (!lastUserBenefits.contains(currentUserBenefit)) {
                changedUserBenefits.add(currentUserBenefit);
            }
        }
        return !changedUserBenefits.isEmpty();
    }

    private static final SharedPreferences getSharedPreferences(final Context context, final String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }
}
