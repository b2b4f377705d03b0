/*
 * Keeps one process-wide CloudQueueFactory that owns the CloudQueueService, built from the
 * account's music territory, the stored device id and type, and the browse locale. getInstance
 * builds the factory lazily and rebuilds it whenever sNeedsRefresh is set. Each instance's account
 * listener sets that flag when the benefits, explicit-filter or territory fields change. The flag
 * is only acted on at the next getInstance call, so callers still holding an old factory or
 * service keep using the old configuration.
 */
package com.amazon.mp3.cloudqueue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.MusicURL;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;

import java.util.Set;

public class CloudQueueFactory {

    /**
     * Volatile so the unsynchronized first check in getInstance sees an instance fully published
     * by another thread.
     */
    private static volatile CloudQueueFactory sCloudQueueFactory = null;
    /**
     * Set by an instance's account listener and cleared after a rebuild; while it is true, every
     * getInstance call replaces the singleton.
     */
    private static volatile boolean sNeedsRefresh = false;

    public static CloudQueueFactory getInstance(final Context context) {
        // Double-checked locking: the outer test skips the lock in the common case, and the inner
        // test stops two threads that both saw null or a pending refresh from building two
        // instances.
        if (sCloudQueueFactory == null || sNeedsRefresh) {
            synchronized (CloudQueueFactory.class) {
                if (sCloudQueueFactory == null || sNeedsRefresh) {
                    // The return value is discarded; the call comes before the static territory
                    // read below.
                    AccountDetailUtil.get(context.getApplicationContext());
                    final String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();
                    final AccountCredentialStorage accountCredentialStorage =
                            AccountCredentialStorage.get(context);
                    final String deviceId = accountCredentialStorage.getDeviceId();
                    final String deviceType = accountCredentialStorage.getDeviceType();
                    sCloudQueueFactory =
                            new CloudQueueFactory(context.getApplicationContext(), musicTerritory, deviceId, deviceType);
                    // Cleared only after the new instance is assigned, inside the lock, so a
                    // concurrent caller either waits or sees the new instance.
                    sNeedsRefresh = false;
                }
            }

        }
        return sCloudQueueFactory;
    }

    private final Context mContext;

    private CloudQueueService mCloudQueueService;

    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {

        @Override
        public void onAccountStateChange(final Set<AccountStateField> accountStateFields) {
            // For accounts that are not Nightwing-only, a benefits change clears Now Playing with
            // ACCOUNT_MIGRATED before the rebuild is flagged.
            if (!UserSubscriptionUtil.isNightwingOnly()) {
                if (accountStateFields.contains(AccountStateField.USER_BENEFITS)) {
                    NowPlayingUtil.clearAndFinishNowPlaying(mContext, PlayStateMutationReason.ACCOUNT_MIGRATED);
                }
            }

            // Any change affecting the service configuration forces a rebuild on the next getInstance()
            if (accountStateFields.contains(AccountStateField.USER_BENEFITS) || accountStateFields.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE) || accountStateFields.contains(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE)) {
                // The listener removes itself so the replaced instance stops reacting, and the
                // next instance registers its own listener in its constructor. Events for other
                // fields leave it registered.
                AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
                synchronized (CloudQueueFactory.class) {
                    CloudQueueFactory.sNeedsRefresh = true;
                }
            }
        }
    };

    @NonNull
    public CloudQueueService getCloudQueueService() {
        return mCloudQueueService;
    }

    /**
     * Validation runs in build(): marketplace is never set, so an empty territory throws
     * NullPointerException, and a blank device id or type fails Validate.notBlank. Such an
     * exception propagates out of getInstance and leaves the old instance and refresh flag
     * unchanged.
     */
    private CloudQueueFactory(final Context context,
                                final String musicTerritory,
                                final String mDeviceId,
                                final String mDeviceType) {
        RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(context.getApplicationContext());
        Configuration.Builder configurationBuilder = new Configuration.Builder( musicTerritory,
                mDeviceId, mDeviceType, MusicURL.getMusicPlayqueueServiceV2Url(),requestInterceptorFactory.provideRequestInterceptor());
        // Language is the browse locale's toString form, for example en_US.
        configurationBuilder.withLanguage(new BrowseLanguageProvider().getLocale(context).toString());
        mCloudQueueService = new CloudQueueService(configurationBuilder.build());
        mContext = context.getApplicationContext();
        // Registration comes last, after the service and mContext are set, so the listener never
        // runs with an unset context.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
    }

}
