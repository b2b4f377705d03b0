package com.amazon.mp3.account.details;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;
import com.amazon.music.crypto.SharedPrefCryptoFactory;

/**
 * AccountDetailStorage helper responsible for storing account details in shared preferences
 *
 * Account details are kept locally for future use.
 * Some details can be read from user directly
 */
public class AccountDetailStorage {

    private final Context mContext;
    private SharedPreferences mDetailPrefs;

    private static AccountDetailStorage sInstance;

    /**
     * Synchronized so that concurrent first calls build only one instance. A null context leaves
     * sInstance unset, so a later caller can still create it.
     */
    public static synchronized void createInstance(final Context context) {
        if (sInstance == null && context != null) {
            sInstance = new AccountDetailStorage(context);
        }
    }

    /**
     * A null context falls back to get(). A non-null context creates the instance on first use, so
     * this returns null only through that fallback.
     */
    public static AccountDetailStorage get(final Context context) {
        if (context == null) {
            return get();
        }
        if (sInstance == null) {
            createInstance(context);
        }
        return sInstance;
    }

    @Deprecated
    public static AccountDetailStorage get() {
        // If AmazonApplication.getContext() is null and no instance exists yet, createInstance
        // does nothing and this returns null.
        if (sInstance == null) {
           createInstance(AmazonApplication.getContext());
        }
        return sInstance;
    }

    private AccountDetailStorage(final Context context) {
        // The application context is held so that this process-wide singleton never keeps an
        // Activity alive.
        mContext = context.getApplicationContext();
        // Every key below lives in this one file. Renaming it means previously stored values are
        // no longer read.
        mDetailPrefs = SharedPrefCryptoFactory.create(mContext, "com.amazon.mp3_AccountDetails");
    }

    /**
     * Set status and access details
     * @param accountDetails status, prime music access and verified flag of the account
     */
    public void setAccountDetails(AccountDetails accountDetails) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putString("cirrus_account_status", accountDetails.getAccountStatus());
        // Prime access is handed to AccountRequestUtil instead of this editor, so it is saved
        // separately from the status and verified flag and does not depend on apply() below.
        AccountRequestUtil.setPrimeUserStatus(mContext, accountDetails.isPrimeMusicAccessible());

        editor.putBoolean("cirrus_account_verified", accountDetails.getAccountVerified());
        // apply() writes to disk asynchronously, but later reads through mDetailPrefs see the new
        // values at once.
        editor.apply();
    }

    public void setPrimeMusicMarket(boolean primeMusicMarket) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putBoolean("account_prime_benefit_available", primeMusicMarket);
        editor.apply();
    }

    /**
     * Package-private. It returns false until setPrimeMusicMarket has stored a value.
     */
    boolean isPrimeMusicMarket() {
        return mDetailPrefs.getBoolean("account_prime_benefit_available", false);
    }
  
    public void setPrimeMusicAccessible(boolean isPrimeMusicAccessible) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putBoolean("cirrus_account_prime_music_accessible", isPrimeMusicAccessible);
        editor.apply();
    }

    public boolean isPrimeMusicAccessible() {
        return mDetailPrefs.getBoolean("cirrus_account_prime_music_accessible", false);
    }

    /**
     * Is user's account verified flag set to true?
     * @return boolean representing is user's Amazon account verified?
     */
    public boolean isAccountVerified() {
        // The live user value wins. The stored flag is used only while user data is not ready or
        // no music account exists.
        try {
            return AccountManagerSingleton.get().getUser().isAccountVerified();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return mDetailPrefs.getBoolean("cirrus_account_verified", false);
        }
    }

    /**
     * Is user's account eligible for a Free Trial?
     * @return boolean
     */
    public boolean isFreeTrialEligible() {
        return mDetailPrefs.getBoolean("is_free_trial_eligible", false);
    }

    /**
     * Set user's free trial eligibility
     *
     * @param isFreeTrialEligible flag to be set
     */
    public void setFreeTrialEligible(boolean isFreeTrialEligible) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putBoolean("is_free_trial_eligible", isFreeTrialEligible);
        editor.apply();
    }

    /**
     * Set AccountStatus
     *
     * @param status User's Cloud Account Status
     */
    public void setAccountStatus(final User.CloudAccountStatus status) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        // Stored as toString() and read back with fromString() in getAccountStatus, so the two
        // forms must stay matched.
        editor.putString("cirrus_account_status", status.toString());
        editor.apply();
    }

    /**
     * Get AccountStatus. If AccountStatus does not exist then return CloudAccountStatus.Unknown
     *
     * @return CloudAccountStatus Object representing the user's account status
     */
    public User.CloudAccountStatus getAccountStatus() {
        String statusString = mDetailPrefs.getString("cirrus_account_status", null);
        // A missing key means no status was ever stored, and this reports UNKNOWN.
        if (statusString == null) {
            return User.CloudAccountStatus.UNKNOWN;
        }
        return User.CloudAccountStatus.fromString(statusString);
    }

    /**
     * Set cloudplayer marketplace to access cloud music presentation
     * and cloud library playback. Note: it is different than load balanced marketplace
     *
     * @param cloudPlayerMarketplaceId cloudplayer marketplace id
     */
    public void setLibraryHomeMarketplace(String cloudPlayerMarketplaceId) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putString("library_home_marketplace", cloudPlayerMarketplaceId);
        editor.apply();
    }

    public String getLibraryHomeMarketplace(String default_marketplace) {
        // The caller's default is returned until setLibraryHomeMarketplace has stored a value.
        return mDetailPrefs.getString("library_home_marketplace", default_marketplace);
    }

    /**
     * Set migration candidate user completed AccountMigration flow with WebView. Record it.
     */
    public void setMigrationCandidateCompletedAccountFlow() {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putBoolean("account_webview_shown", true);
        editor.apply();
    }

    /**
     * Check If migration candidate user completed AccountMigration flow with WebView or not before.
     * @return boolean
     */
    public boolean migrationCandidateCompletedAccountFlow() {
        return mDetailPrefs.getBoolean("account_webview_shown", false);
    }

    public void setCloudPlayerAccountExist(boolean cloudPlayerAccountExist) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putBoolean("cirrus_account_exist", cloudPlayerAccountExist);
        editor.apply();
    }

    public boolean getCloudPlayerAccountExist() {
        // True if either the stored flag or the live user says so. A stored true cannot be
        // overridden by the live user.
        return mDetailPrefs.getBoolean("cirrus_account_exist", false) || userHasCloudPlayerAccount();
    }

    private boolean userHasCloudPlayerAccount() {
        try {
            return AccountManagerSingleton.get().getUser().hasCloudPlayerAccount();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            // Unready user data or a missing music account counts as having no cloud player
            // account.
            return false;
        }
    }

    public boolean hasAcceptedTermsOfUse() {
        try {
            return AccountManagerSingleton.get().getUser().hasAcceptedTermsOfUse();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            // It defaults to false while user data is unavailable, which also makes
            // canViewAndPlayCloudContent return false.
            return false;
        }
    }

    /**
     * set if user has tracks in Cirrus or not
     */
    public void setHasTracksCirrus(boolean hasAnyTracks) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putBoolean("have_tracks_cirrus", hasAnyTracks);
        editor.apply();
    }

    /**
     * set when the Cirrus track count was last fetched
     *
     * @param time time in epoch
     */
    public void setLastFetchedCirrusTrackCountTime(long time) {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.putLong("last_fetched_cirrus_track_count", time);
        editor.apply();
    }

    /**
     * Clears every key in this file, including the migration flag and home marketplace. Prime
     * status handed to AccountRequestUtil is not touched here.
     */
    public void removeAll() {
        SharedPreferences.Editor editor = mDetailPrefs.edit();
        editor.clear();
        editor.apply();
    }
}
