/*
 * Manages the signed-in state of the single account, as a lazily created process-wide instance
 * bound to the application context. Sign-in status comes from the cached device token that
 * MapAccount reads from credential preferences. Each status check also pushes the result into a
 * replaying subject that callers can observe. synchronizeWithDeviceRegistration compares the
 * device-registered account with the stored music account. On a mismatch it calls
 * removeCredentialsAndSettings, which wipes cookies, per-customer caches, settings and
 * credentials, then broadcasts that credentials changed.
 */
package com.amazon.mp3.account.credentials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.activity.SsoWelcomeActivity;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.account.signintasks.InvalidSignInCacheStateException;
import com.amazon.mp3.account.signintasks.SignInFlowTasks;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.library.provider.source.nowplaying.RecentItemsManager;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.playback.fragment.NowPlayingFragment;
import com.amazon.mp3.playback.view.lyrics.FrugalLyricsChecker;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.hints.cache.AlexaHintsCacheManagerImpl;
import com.amazon.mp3.voice.onboarding.AlexaOnboardingUtil;
import com.amazon.mp3.voice.wakeword.WakeWordHelper;
import com.amazon.music.media.auto.util.AutomotiveServiceUtil;
import com.amazon.music.push.PushMessagingClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCredentialUtil {
    private static final String TAG = AccountCredentialUtil.class.getSimpleName();
    /**
     * Created once by createInstance and then shared by every get call; it stays null only while
     * no non-null context has been supplied.
     */
    private static AccountCredentialUtil sInstance;
    private final Context mContext;
    private final AccountCredentialStorage mCredentials;
    private final BehaviorSubject<Boolean> mIsAuthenticatedSubject;

    private AccountCredentialUtil(final Context context) {
        // Keeping the application context means the process-wide instance never holds on to the
        // Activity or Service that happened to create it.
        mContext = context.getApplicationContext();
        mCredentials = AccountCredentialStorage.get(mContext);
        // Starts as false and changes only when isSignedOut runs, so subscribers see false until
        // the first status check. As a BehaviorSubject it replays the latest value to each new
        // subscriber.
        mIsAuthenticatedSubject = BehaviorSubject.createDefault(false);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; a null context leaves
     * sInstance unset, so get can still return null.
     */
    public static synchronized void createInstance(final Context context) {
        if (sInstance == null && context != null) {
            sInstance = new AccountCredentialUtil(context);
        }
    }

    /**
     * The null check here is unsynchronized and only skips the lock once an instance exists; the
     * locked check inside createInstance decides whether one is built.
     */
    public static AccountCredentialUtil get(final Context context) {
        if (sInstance == null) {
            createInstance(context);
        }
        return sInstance;
    }

    @Deprecated
    public static AccountCredentialUtil get() {
        if (sInstance == null) {
            createInstance(AmazonApplication.getContext());
        }
        return sInstance;
    }

    public boolean isSignedOut() {
        MapAccount mapAccount = new MapAccount(mContext);
        // The token is read from cached preferences; getADPToken refreshes that cache in the
        // background, so a refresh only affects later calls.
        final String token = mapAccount.getADPToken().adpToken;
        final boolean isSignedOut = android.text.TextUtils.isEmpty(token);
        // Each check publishes the inverse result, so isSignedIn, isSignInComplete and
        // logDebugInfo all update observers as a side effect.
        mIsAuthenticatedSubject.onNext(!isSignedOut);
        return isSignedOut;
    }

    public boolean isSignedIn() {
        return !isSignedOut();
    }

    public boolean isSignInComplete() {
        if (!isSignedIn()) {
            return false;
        }

        try {
            // A signed-in account counts as complete only once every post-sign-in task has run.
            return new SignInFlowTasks(mContext).allSignInTasksHaveExecuted();
        } catch (InvalidSignInCacheStateException e) {
            Log.warning(TAG, "Need to determine if all sign in tasks have been executed but SignInCache is in invalid state. " +
                "Using fallback method to determine.");
            // When the task cache can't answer, a stored library home marketplace is taken as
            // evidence that sign-in finished.
            return isLibraryHomeMarketPlaceInitialized();
        }
    }

    private boolean isLibraryHomeMarketPlaceInitialized() {
        AccountDetailStorage accountDetailStorage = AccountDetailStorage.get(mContext);
        return accountDetailStorage != null
            && accountDetailStorage.getLibraryHomeMarketplace(null) != null;
    }

    /**
     * Three cases are handled: no registered device account, a registered account that differs
     * from the stored one, or a match that has not yet shown the SSO welcome screen.
     */
    public void synchronizeWithDeviceRegistration(final Activity activity,
                                                  final boolean startActivityForResult) {
        AccountCredentialStorage credentialStorage = AccountCredentialStorage.get(activity);
        String mapAccount = MapAccount.getManager(activity).getAccount();
        String musicAccount = credentialStorage.getAccountId();
        // The device has no registered account but a music account is still stored, so the local
        // credentials and caches are stale and get wiped.
        if (TextUtils.isEmpty(mapAccount)) {
            if (!TextUtils.isEmpty(musicAccount) && isSignedIn()) {
                removeCredentialsAndSettings();
                Log.warning(TAG, "synchronizeWithDeviceRegistration: mapAccount is empty, " +
                        "musicAccount is not empty, user is signed in. Starting clear cache job.");
                ClearCacheService.startClearCache(mContext, true);
            }
        } else if (!mapAccount.equals(musicAccount)) {
            if (isSignedIn()) {
                removeCredentialsAndSettings();
                Log.warning(TAG, "synchronizeWithDeviceRegistration: mapAccount is not empty, " +
                        "musicAccount is not equal to mapAccount. Starting clear cache job.");
                ClearCacheService.startClearCache(mContext, true);
            }

            if (startActivityForResult) {
                activity.startActivityForResult(new Intent(activity, SignInFlowLauncherActivity.class), SignInFlowLauncherActivity.REQUEST_CODE);
            }
        } else if (!credentialStorage.hasShownSsoWelcome() &&
                    !AutomotiveServiceUtil.INSTANCE.isAutomotiveServiceRunning()) {
            // Only reached when both accounts match, and skipped while the automotive service
            // runs.
            activity.startActivity(SsoWelcomeActivity.createIntent(activity));
        }
    }

    public JSONObject buildCirrusCustomerInfo() throws JSONException {
        if (AmazonApplication.getDevModeCapabilities().isHackToCustomCirrusEnabled()) {
            // The dev-mode hack sends fixed values in place of the stored device type and id; the
            // normal path always leaves customerId empty.
            return new JSONObject().put("customerId", "CUSTOMER_ID")
                    .put("deviceType", "NOAUTH")
                    .put("deviceId", "NOAUTH");
        } else {
            return new JSONObject().put("customerId", "")
                    .put("deviceType", mCredentials.getDeviceType())
                    .put("deviceId", mCredentials.getDeviceId());
        }
    }

    /**
     * Remove all credentials that are stored in {@link AccountCredentialStorage} and any
     * user-specific settings that must be reset on logout
     */
    public void removeCredentialsAndSettings() {
        // Web view cookies are cleared first, before any per-customer storage is reset.
        clearMAPWebViewCookies();

        WakeWordHelper.turnOffWakeWordService(mContext);
        SettingsUtil.removeCustomerSpecificPreferences(mContext);
        AlexaOnboardingUtil.Companion.clearOnboardingSettings(mContext);
        AlexaHintsCacheManagerImpl hintsCacheManager = new AlexaHintsCacheManagerImpl(mContext);
        hintsCacheManager.removeAllHints();
        AccountDetailStorage.get(mContext).removeAll();
        FTUSettingsUtil.clearFTUSettings(mContext);
        RecentlyPlayedManager.getInstance(mContext).clearAll();
        RecentItemsManager.getInstance(mContext).clearRecentItems();
        DeviceAuthorizationManager.getInstance().removeAll();
        FrugalLyricsChecker.INSTANCE.reset();
        GetOnDemandPlaylistsService.Companion.get().clearOnDemandPlaylists();

        (new PushMessagingClient()).setSignedIn(mContext, false);

        // Remove all keys saved under our credential preference file.
        mCredentials.removeAll();

        mContext.getSharedPreferences("com.amazon.errorBannerSessionPreferences", Context.MODE_PRIVATE).edit().clear().apply();
        mContext.getSharedPreferences("com.amazon.mp3_BehavioralAdsUtil", Context.MODE_PRIVATE).edit().clear().apply();
        mContext.getSharedPreferences("com.amazon.mp3_" + NowPlayingFragment.class.getSimpleName(), Context.MODE_PRIVATE).edit().clear().apply();

        // The store web view reset is posted to the default handler and runs 100 ms later rather
        // than inside this call.
        AmazonApplication.getDefaultHandler().postDelayed(new Runnable(){
            @Override
            public void run() {
                StoreWebView.getInstance(mContext).resetState();
            }
        }, 100);

        // Listeners are told credentials changed only after local state has been cleared.
        mContext.sendBroadcast(new Intent("com.amazon.mp3.account.credentials.ACTION_NEW_CREDENTIALS"));

        Log.info(TAG, "Signed out");
    }

    private void clearMAPWebViewCookies() {
        CookieSyncManager cookieSyncMgr;
        try {
            // getInstance throws IllegalStateException until createInstance has run once in the
            // process, so the catch creates it.
            cookieSyncMgr = CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            // CookieSyncManager hasn't been initialized, so we need to create the instance and
            // CookieManager will be ready to use.
            cookieSyncMgr = CookieSyncManager.createInstance(mContext);
        }
        CookieManager.getInstance().removeAllCookie();
        // sync flushes the cookie removal to persistent storage.
        cookieSyncMgr.sync();
    }

    /**
     * Retrieve the first name word from the combined first name, last name combined name.
     *
     * @return The corresponding first name if a space follows it, otherwise the whole trimmed name
     */
    public String getFirstName() {
        // Example: "  Sam Doe " trims to "Sam Doe", the space sits at index 4, and the result is
        // "Sam". A single word or an empty name is returned whole.
        String name = AccountCredentialStorage.get(mContext).getUsername().trim();
        int space = name.indexOf(' ');

        if (space > 0) {
            name = name.substring(0, space);
        }
        return name;
    }

    public void logDebugInfo() {
        final String message = isSignedIn() ? "Signed In" : "Signed Out";
        Log.info(TAG, message);
    }

    public Observable<Boolean> getIsAuthenticatedObservable() {
        // hide() exposes only the observable, so callers cannot push values into the subject;
        // values arrive only through isSignedOut.
        return mIsAuthenticatedSubject.hide();
    }
}
