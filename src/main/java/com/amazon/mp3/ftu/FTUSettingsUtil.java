/*
 * Keeps first-time-use (FTU) and artist taste collection (ATC) state, mostly as entries in the
 * preferences returned by SettingsUtil.getPrefs, plus a few static flags that last only as long as
 * the process. Entries tied to a release store the major.minor string from getAppVersion. The
 * recents flag is trusted only for the version it was checked on, while the FTU check only asks
 * whether any version was stored. The FTU-shown key itself depends on the account's home
 * marketplace. clearFTUSettings removes every stored key and resets the in-memory ATC flag.
 */
package com.amazon.mp3.ftu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.CookieConsentActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.config.UpdateCheck;
import com.amazon.mp3.prime.upsell.PrimeUpsellActivity;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.media.auto.util.AutomotiveServiceUtil;

import java.util.Locale;

public class FTUSettingsUtil {

    /**
     * Preference key names. clearFTUSettings removes every one of them, and
     * getFTUShownOnVersionKey picks between the two FTU-shown keys.
     */
    private static final String KEY_FTU_HAS_CLOUD_TRACKS = "KEY_FTU_HAS_CLOUD_TRACKS";
    private static final String KEY_FTU_HAS_DEVICE_TRACKS = "KEY_FTU_HAS_DEVICE_TRACKS";
    private static final String KEY_FTU_SHOWN_ON_VERSION = "KEY_FTU_SHOWN_ON_VERSION";
    private static final String KEY_FTU_SHOWN_ON_VERSION_TEMP_US = "KEY_FTU_SHOWN_ON_VERSION_TEMP_US";
    private static final String KEY_FTU_IS_UPGRADE_CUSTOMER = "KEY_FTU_IS_UPGRADE_CUSTOMER";
    private static final String KEY_HAS_NO_RECENTS_HISTORY = "KEY_HAS_NO_RECENTS_HISTORY";
    private static final String KEY_RECENTS_HISTORY_CHECKED_ON_VERSION = "KEY_RECENTS_HISTORY_CHECKED_ON_VERSION";
    private static final String KEY_HAS_COMPLETED_ARTIST_TASTE_COLLECTION = "KEY_HAS_COMPLETED_ARTIST_TASTE_COLLECTION";
    private static final String KEY_HAS_SKIPPED_ARTIST_TASTE_COLLECTION = "KEY_HAS_SKIPPED_ARTIST_TASTE_COLLECTION";
    private static final String KEY_SEARCH_TOOLTIP_FIND_LANDING_EXPERIENCE = "find_landing_tooltip_experience";

    /**
     * Process-lifetime copy of the ATC result. setCustomerCompletedATC sets it together with the
     * stored value and clearFTUSettings resets it. customerCompletedATC reads only the stored
     * value, not this flag.
     */
    private static boolean sCustomerCompletedATC = false;

    // Whether the FTU / IAM should be shown for a handled FTU deeplink
    private static boolean sShouldShowIAMForFTUDeeplink = false;

    // Whether the Home screen should be suppressed at launch because an FTU deeplink is about to be handled
    private static boolean sShouldSuppressHomeForFTUDeeplink = false;

    public static boolean shouldShowIAMForFTUDeeplink(){
        return sShouldShowIAMForFTUDeeplink;
    }

    /**
     * The flag holds whatever the caller passes, so passing false clears it. It is not persisted
     * and starts false in each new process.
     */
    public static void setShowIAMForFTUDeeplink(boolean isFTUCustomer){
        sShouldShowIAMForFTUDeeplink = isFTUCustomer;
    }

    public static boolean shouldSuppressHomeForFTUDeeplink(){
        return sShouldSuppressHomeForFTUDeeplink;
    }

    public static void setSuppressHomeForFTUDeeplink(boolean shouldSuppress){
        sShouldSuppressHomeForFTUDeeplink = shouldSuppress;
    }

    /**
     * @return True if the user has not seen the FTU yet, is signed in, is in a subscription
     * marketplace and has an internet connection; false otherwise
     */
    public static boolean isUserFTUByBusinessDefinition(Context context) {
        // The activity-type tests come first so they short-circuit before any account,
        // subscription, preference or network lookup; while one of these screens is the context
        // the answer is always false.
        if (context instanceof FTUActivity) {
            return false;
        }

        if (context instanceof CookieConsentActivity) {
            return false;
        }

        if (context instanceof PrimeUpsellActivity) {
            return false;
        }

        if (AccountCredentialUtil.get(context).isSignedOut()) {
            return false;
        }

        if (AutomotiveServiceUtil.INSTANCE.isAutomotiveServiceRunning()) {
            // never shown while the automotive service is running
            return false;
        }

        if (!UserSubscriptionUtil.getUserSubscription().isInSubscriptionMarketplace()) {
            // only shown if the user is in a subscription marketplace
            return false;
        }

        // Any stored version, even an old one, counts as shown. Because the key depends on the
        // home marketplace, a change of marketplace reads a different key.
        if (SettingsUtil.getPrefs(context).getString(getFTUShownOnVersionKey(context), "").isEmpty()
                && ConnectivityUtil.hasAnyInternetConnection()) {
            return true;
        }

        return false;
    }

    private static String getFTUShownOnVersionKey(Context context) {
        // A USA home marketplace uses the TEMP_US key; every other value, including null, uses the
        // shared key, since equals is called on the constant.
        Marketplace marketplace = AccountDetailUtil.get(context).getHomeMarketPlace();
        return Marketplace.USA.equals(marketplace) ? KEY_FTU_SHOWN_ON_VERSION_TEMP_US : KEY_FTU_SHOWN_ON_VERSION;
    }

    public static void setFTUShown(Context context) {
        // Stores the current major.minor string under the marketplace-specific key. apply writes
        // to disk asynchronously but updates the in-memory preferences at once, so a following
        // read sees the change.
        String appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
        editor.putString(getFTUShownOnVersionKey(context), appVersion);
        editor.apply();
    }


    public static void setHasNoRecentsHistory(Context context, boolean value){
        SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
        // The version is written next to the flag so hasNoRecentsHistory can ignore a value
        // recorded by an earlier release.
        String appVersion = getAppVersion(context);
        editor.putString(KEY_RECENTS_HISTORY_CHECKED_ON_VERSION, appVersion);
        editor.putBoolean(KEY_HAS_NO_RECENTS_HISTORY, value);
        editor.apply();
    }

    public static boolean hasNoRecentsHistory(Context context){
        String lastCheckedVersion = SettingsUtil.getPrefs(context).getString(KEY_RECENTS_HISTORY_CHECKED_ON_VERSION, "");
        // A value never recorded, or recorded under another major.minor, counts as having history:
        // for example, a flag saved under 12.3 is ignored once the app reports 12.4.
        if (lastCheckedVersion.isEmpty()
                || !lastCheckedVersion.equals(getAppVersion(context))) {
            return false;
        }
        return SettingsUtil.getPrefs(context).getBoolean(KEY_HAS_NO_RECENTS_HISTORY, false);
    }

    // falls back to the stored FTU version (or an empty string) if the package info can't be read
    public static String getAppVersion(Context context) {
        String appVersion;
        try {
            // Only major and minor enter the result, formatted with Locale.US so the digits stay
            // ASCII on any device locale. Builds that differ only below the minor number give the
            // same string, so version-keyed entries survive such updates.
            UpdateCheck.Version version = UpdateCheck.Version.parse(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
            appVersion = String.format(Locale.US, "%d.%d", version.getMajor(), version.getMinor());
        } catch (PackageManager.NameNotFoundException e) {
            // With the fallback, an empty result when no FTU version was stored makes
            // hasNoRecentsHistory return false.
            appVersion = SettingsUtil.getPrefs(context).getString(getFTUShownOnVersionKey(context), "");
        }

        return appVersion;
    }

    public static void clearFTUSettings(Context context) {
        // Resetting the in-memory flag with the stored keys keeps customerCompletedATCThisSession
        // in line with the cleared preferences.
        sCustomerCompletedATC = false;
        SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
        editor.remove(KEY_FTU_HAS_CLOUD_TRACKS);
        editor.remove(KEY_FTU_HAS_DEVICE_TRACKS);
        editor.remove(KEY_FTU_SHOWN_ON_VERSION);
        editor.remove(KEY_FTU_SHOWN_ON_VERSION_TEMP_US);
        editor.remove(KEY_FTU_IS_UPGRADE_CUSTOMER);
        editor.remove(KEY_HAS_NO_RECENTS_HISTORY);
        editor.remove(KEY_RECENTS_HISTORY_CHECKED_ON_VERSION);
        editor.remove(KEY_HAS_COMPLETED_ARTIST_TASTE_COLLECTION);
        editor.remove(KEY_HAS_SKIPPED_ARTIST_TASTE_COLLECTION);
        editor.remove(KEY_SEARCH_TOOLTIP_FIND_LANDING_EXPERIENCE);
        editor.apply();
    }

    public static void resetFTUShown(Context context) {
        SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
        // Only the key for the current home marketplace is removed; the value under the other
        // FTU-shown key stays.
        editor.remove(getFTUShownOnVersionKey(context));
        editor.apply();
    }

    /*
    * Stores whether the user is an upgrade customer, only if no value has been stored yet
    */
    public static void setUpgradeCustomer(Context context, boolean isUpgrade){
        SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
        // First write wins: once the key exists, even holding false, later calls do nothing until
        // clearFTUSettings removes it.
        if(sharedPreferences.contains(KEY_FTU_IS_UPGRADE_CUSTOMER)){
            return;
        }else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(KEY_FTU_IS_UPGRADE_CUSTOMER, isUpgrade);
            editor.apply();
        }
    }

    // ---For Artist Taste Collection---//

    /**
     * For In memory caching to determine if the user has completed ATC in the current session
     */
    public static boolean customerCompletedATCThisSession() {
        return sCustomerCompletedATC;
    }

    /**
     * Checks if the user has finished the ATC workflow for the current application
     */
    public static boolean customerCompletedATC(final Context context) {
        final SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
        final boolean hasCompletedATCInADifferentSession = sharedPreferences.getBoolean(KEY_HAS_COMPLETED_ARTIST_TASTE_COLLECTION, false);
        return hasCompletedATCInADifferentSession;
    }

    /**
     * Sets whether the user has finished ATC
     */
    public static void setCustomerCompletedATC(final Context context,
                                               final boolean hasCompletedATC) {
        // The in-memory flag is set before the asynchronous write so
        // customerCompletedATCThisSession reflects the change at once.
        sCustomerCompletedATC = hasCompletedATC;
        final SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
        editor.putBoolean(KEY_HAS_COMPLETED_ARTIST_TASTE_COLLECTION, hasCompletedATC);
        editor.apply();
    }

    /**
     * Sets that the user has skipped ATC
     */
    public static void setCustomerSkippedATC(final Context context, final boolean hasSkippedATC) {
        final SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
        editor.putBoolean(KEY_HAS_SKIPPED_ARTIST_TASTE_COLLECTION, hasSkippedATC);
        editor.apply();
    }

    /**
     * Checks if the user has skipped the ATC workflow
     */
    public static boolean customerSkippedATC(final Context context) {
        final SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
        final boolean hasCompletedATC = sharedPreferences.getBoolean(KEY_HAS_SKIPPED_ARTIST_TASTE_COLLECTION, false);
        return hasCompletedATC;
    }

    /**
     * Checks if the user has seen this search tooltip experience
     */
    public static boolean searchTooltipOnATCSkipShown(final Context context){
        final SharedPreferences sharedPreferences = SettingsUtil.getPrefs(context);
        // Defaults to false when the key is absent, which is also the state clearFTUSettings
        // restores.
        final boolean isSearchTooltipTreatmentShown = sharedPreferences.getBoolean(KEY_SEARCH_TOOLTIP_FIND_LANDING_EXPERIENCE, false);
        return isSearchTooltipTreatmentShown;
    }
}
