/*
 * Clears per-account app state so that a different account can start fresh. A single call runs
 * synchronously and in a fixed order: it starts the cache-clearing service if it is idle, then
 * wipes podcast, library, download, recents, lyrics, bootstrap, sign-in task and search state.
 * Next it sets refresh flags and resets casting and download coordination. It then blocks while
 * the cloud queue client is cleared, and finally drops the feature-flag and subscription caches.
 */
package com.amazon.mp3.account;

import android.content.Context;

import com.amazon.mp3.account.preauth.PreAuthSplashEligibilityProvider;
import com.amazon.mp3.account.signintasks.SignInFlowTasks;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.basequeue.NoOpCloudQueueClient;
import com.amazon.mp3.cache.UserSubscriptionCache;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton;
import com.amazon.mp3.download.DownloadCoordinatorProvider;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.inappmessaging.InAppMessagingManager;
import com.amazon.mp3.library.mylibrary.LibraryPreferences;
import com.amazon.mp3.library.provider.source.nowplaying.RecentItemsManager;
import com.amazon.mp3.lyrics.LyricsManager;
import com.amazon.mp3.platform.providers.CachedFeatureFlagProviderImpl;
import com.amazon.mp3.prime.browse.AbstractPrimeTabFragmentHost;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.VoiceManagerFactory;
import com.amazon.music.casting.session.iot.IotConnectionManager;
import com.amazon.music.curate.skyfire.Curate;
import com.amazon.music.find.service.FindService;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.podcast.Podcast;

/**
 * In charge of clearing the app when the user is signing out and signing in with a different account.
 */
public class ClearAccountStateHandler {

	private static final String TAG = ClearAccountStateHandler.class.getSimpleName();
	private final Context mContext;

	public ClearAccountStateHandler(Context context){
		// Holds the application context so a handler built from an activity does not keep that
		// activity alive.
		mContext = context.getApplicationContext();
	}

	public void clearAppState(){
		Log.info(TAG, "Starting clear cache job.");

		// Skips starting a second clear-cache job while one is already running.
		if (!ClearCacheService.isRunning()) {
			ClearCacheService.startClearCache(mContext, true);
		}

		Podcast.clearAppState(mContext);
		LibraryPreferences.INSTANCE.clear(mContext);
		// Downloads are cancelled on the current downloader instance before the coordinator is
		// reset and a new instance is flagged further down.
		MusicDownloader.getInstance(mContext).cancelAllDownloads();
		RecentItemsManager.getInstance(mContext).clearRecentItems();
		RecentlyPlayedManager.getInstance(mContext).clearAll();
		LyricsManager.removeAllLyrics(mContext);
		BootstrapSingletonTask.get().reset();
		new SignInFlowTasks(mContext).clearExecutedTasks();
		FindService.INSTANCE.clearAppState(mContext);

		//Force the Prime tabs to refresh its data from cache next time the user launches them
		AbstractPrimeTabFragmentHost.forceRefreshTabs();
		// These flags make the voice manager and in-app messaging reload for the new account
		// instead of reusing old data.
		VoiceManagerFactory.forceRefresh();
		InAppMessagingManager.forceRefresh();
		DynamicMessagingManager.clearCache();
		FTUSettingsUtil.clearFTUSettings(mContext);
		IotConnectionManager.reset();
		CastingUtil.clearSession();

		//Reset the flag which indicates if the Widevine Database was present and has been updated
		SettingsUtil.setHasCompletedWidevineDatabaseUpdate(mContext, false);
		DownloadCoordinatorProvider.INSTANCE.resetDownloadCoordinator();
		// Makes the next getInstance call create a fresh downloader rather than reuse the one
		// cancelled above.
		MusicDownloader.setCreateNewInstanceFlag();

		// blockingSubscribe holds the calling thread until the observable finishes. Each emitted
		// client that is not the no-op one has its data store cleared and the singleton reset.
		CloudQueueClientSingleton.Companion
				.getCloudQueueClientObservable()
				.blockingSubscribe(cloudQueueClient -> {
						if (!(cloudQueueClient instanceof NoOpCloudQueueClient)) {
							cloudQueueClient.clearDataStore();
							// Reset the CloudQueueClient so that a new one is created if needed.
							CloudQueueClientSingleton.Companion.reset();
						}
					},
					throwable -> {
						// Errors are only logged, so the remaining clearing steps still run.
						Log.error(TAG, "fail to call getCloudQueueClientObservable", throwable);
					}
				);
		Curate.clearAppState(mContext);
		PreAuthSplashEligibilityProvider.reset(mContext);

		//clear the cache of feature flags
		FeatureGateProvider provider = Providers.INSTANCE.get(FeatureGateProvider.class);
		// Only the cached implementation keeps a cache; a missing provider or any other
		// implementation is skipped.
		if (provider != null && provider instanceof CachedFeatureFlagProviderImpl) {
			((CachedFeatureFlagProviderImpl) provider).clearCache();
		}

		//clear the cache of user subscription
		UserSubscriptionCache.clearCache();
	}

}
