/*
 * Serves as a process-wide singleton (get or Companion.get) wrapped around one list of playlist
 * ids. A fetch queued on the single background thread builds a new Usher client, asks it for the
 * on-demand playlists and swaps the list contents under the list's lock.
 * updateOnDemandUserPlaylist edits the list at once on the caller's thread, then queues a store of
 * the user playlist selection on that same thread. The eligibility tier is read at construction
 * and again by updateEligibilityTier, and goes into each new client. Until a fetch or update has
 * filled the list, lookups return false or empty.
 */
package com.amazon.mp3.ondemandplaylists.api;

import android.content.Context;
import android.util.Log;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.config.ConfigUtil;
import com.amazon.mp3.net.UserAgent;
import com.amazon.mp3.ondemandplaylists.api.model.EligibleEntity;
import com.amazon.mp3.ondemandplaylists.api.model.GetOnDemandPlaylistsResponse;
import com.amazon.mp3.ondemandplaylists.api.model.OnDemandPlaylist;
import com.amazon.mp3.ondemandplaylists.api.model.RecSource;
import com.amazon.mp3.ondemandplaylists.metrics.GetOnDemandPlaylistsMetricsUtil;
import com.amazon.mp3.ondemandplaylists.metrics.GetOnDemandPlaylistsMetricsUtil.EventType;
import com.amazon.mp3.ondemandplaylists.service.UsherServiceClient;
import com.amazon.mp3.platform.providers.AuthenticationProviderImpl;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.subscription.UserSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the customer's on-demand playlists: the catalogue playlists (ASINs) and the user
 * playlists (LUIDs) that the customer may play on demand, as the Usher service lists them.
 * Fetches run on one background thread and replace the cache; lookups read the cache.
 */
public final class GetOnDemandPlaylistsService {

    private static final String TAG = GetOnDemandPlaylistsService.class.getSimpleName();
    private static final String CONFIG_KEY_MAX_USER_PLAYLISTS = "all_access_user_playlist_max_count";
    /**
     * Key of the entity list in the map sent by storeAllAccessEntities.
     */
    private static final String ELIGIBLE_ENTITIES_KEY = "eligibleEntities";

    public static final Companion Companion = new Companion();

    private static GetOnDemandPlaylistsService sInstance;

    /**
     * The list is copy-on-write, so lookups iterate a snapshot without locking. The multi-step
     * changes in the fetch and the update lock the list itself so they do not interleave.
     */
    private final List<String> mCache = new CopyOnWriteArrayList<>();
    /**
     * With one thread, fetches and stores run one at a time, in the order they were queued.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because it is written on the caller's thread and read by newClient on the executor
     * thread.
     */
    private volatile String mEligibilityTier;

    /** Java callers reach the instance as {@code GetOnDemandPlaylistsService.Companion.get()}. */
    public static final class Companion {
        private Companion() {
        }

        public GetOnDemandPlaylistsService get() {
            return GetOnDemandPlaylistsService.get();
        }
    }

    /**
     * Synchronized so two first callers cannot build two instances, each with its own cache and
     * thread.
     */
    public static synchronized GetOnDemandPlaylistsService get() {
        if (sInstance == null) {
            sInstance = new GetOnDemandPlaylistsService();
        }
        return sInstance;
    }

    private GetOnDemandPlaylistsService() {
        mEligibilityTier = currentEligibilityTier();
    }

    /** Starts a fetch in the background; the cache is replaced when it succeeds. */
    public void fetchAndCacheOnDemandPlaylists() {
        mExecutor.execute(() -> {
            GetOnDemandPlaylistsMetricsUtil.INSTANCE.trackEvent(EventType.EVENT_USHER_SERVICE_CALL);
            try {
                final GetOnDemandPlaylistsResponse response = newClient().getOnDemandPlaylists();
                // With no list, the old cache stays as it was and no cache event is tracked.
                if (response == null || response.getOnDemandPlaylists() == null) {
                    return;
                }
                final List<String> ids = new ArrayList<>();
                // Null entries and entries with a null ASIN are skipped, so [A, null, B] is cached
                // as [A, B].
                for (final OnDemandPlaylist playlist : response.getOnDemandPlaylists()) {
                    if (playlist != null && playlist.getAsin() != null) {
                        ids.add(playlist.getAsin());
                    }
                }
                // The new list is built outside the lock, so the lock covers only the clear and
                // the refill.
                synchronized (mCache) {
                    mCache.clear();
                    mCache.addAll(ids);
                }
                GetOnDemandPlaylistsMetricsUtil.INSTANCE.trackEvent(EventType.EVENT_CACHE_PLAYLISTS);
            } catch (final Exception e) {
                Log.e(TAG, "Failed to fetch on-demand playlists", e);
                GetOnDemandPlaylistsMetricsUtil.INSTANCE.trackFailureEvent(EventType.EVENT_CACHE_PLAYLISTS, e);
            }
        });
    }

    public void clearOnDemandPlaylists() {
        // Runs on the caller's thread, and a fetch already queued will refill the cache after
        // this.
        mCache.clear();
        GetOnDemandPlaylistsMetricsUtil.INSTANCE.trackEvent(EventType.EVENT_CLEAR_PLAYLISTS_FROM_CACHE);
    }

    /** Reads the customer's tier again, after their benefits changed. */
    public void updateEligibilityTier() {
        mEligibilityTier = currentEligibilityTier();
    }

    /** ASINs and LUIDs of the cached on-demand playlists. */
    public List<String> getOnDemandPlaylistsFromCache() {
        // Returns a copy, so later fetches or updates do not show in the returned list.
        return Collections.unmodifiableList(new ArrayList<>(mCache));
    }

    public boolean isOnDemandPlaylist(final String id) {
        return id != null && mCache.contains(id);
    }

    /** True for a cached user playlist (an id that is not a catalogue ASIN). */
    public boolean isOnDemandUserPlaylist(final String id) {
        return isOnDemandPlaylist(id) && !PrimePlaylistUtil.isAsin(id);
    }

    /** LUIDs of the user playlists the customer has made on-demand. */
    public List<String> getListOfAllAccessUserPlaylistLuids() {
        final List<String> luids = new ArrayList<>();
        // Iterating the copy-on-write list reads a snapshot, so a concurrent fetch cannot break
        // the loop.
        for (final String id : mCache) {
            if (!PrimePlaylistUtil.isAsin(id)) {
                luids.add(id);
            }
        }
        return luids;
    }

    /** The first on-demand user playlist, or null when there is none. */
    public String getAllAccessUserPlaylistFromCache() {
        final List<String> luids = getListOfAllAccessUserPlaylistLuids();
        // First in cache order: fetched ids keep the service's order, and a luid added by an
        // update goes to the end.
        return luids.isEmpty() ? null : luids.get(0);
    }

    public int getAllAccessUserPlaylistMaxCount() {
        return ConfigUtil.getInt(CONFIG_KEY_MAX_USER_PLAYLISTS, 1);
    }

    public void updateOnDemandUserPlaylist(final String luid) {
        // No playlist is replaced, so the luid is only added.
        updateOnDemandUserPlaylist(luid, null);
    }

    /**
     * Makes a user playlist on-demand, in place of replacedLuid when given, and stores the new
     * selection with the service in the background.
     */
    public void updateOnDemandUserPlaylist(final String luid, final String replacedLuid) {
        // For example, with A1 an ASIN, cache [A1, L1] after update(L2, L1) becomes [A1, L2]. An
        // absent replacedLuid is ignored, and an already cached luid is not added twice.
        synchronized (mCache) {
            if (replacedLuid != null) {
                mCache.remove(replacedLuid);
            }
            if (!mCache.contains(luid)) {
                mCache.add(luid);
            }
        }
        final List<EligibleEntity> entities = new ArrayList<>();
        // The store carries every cached user playlist after the change, not just the new one; in
        // the example above that is [L2].
        for (final String id : getListOfAllAccessUserPlaylistLuids()) {
            entities.add(new EligibleEntity(id, "LUID", RecSource.CUSTOMER_SWAPPED_USER_PLAYLIST,
                    "PLAYLIST", "ALL_ACCESS", null, null));
        }
        final Map<String, List<EligibleEntity>> payload = new HashMap<>();
        payload.put(ELIGIBLE_ENTITIES_KEY, entities);
        // Queued behind any earlier fetch. If the store fails, the local cache keeps the change.
        mExecutor.execute(() -> {
            try {
                newClient().storeAllAccessEntities(payload);
            } catch (final Exception e) {
                Log.e(TAG, "Failed to store on-demand user playlists", e);
                GetOnDemandPlaylistsMetricsUtil.INSTANCE.trackFailureEvent(EventType.EVENT_USHER_SERVICE_CALL, e);
            }
        });
    }

    /**
     * Built on each call, so every request uses the tier, credentials and territory current at
     * that moment.
     */
    private UsherServiceClient newClient() {
        final Context context = AmazonApplication.getContext();
        final AccountDetailUtil accountDetailUtil = AccountDetailUtil.get();
        final AccountCredentialStorage credentials = AccountCredentialStorage.get();
        return new UsherServiceClient(
                accountDetailUtil.getCustomerId(),
                credentials.getDeviceId(),
                credentials.getDeviceType(),
                AccountDetailUtil.getMusicTerritoryOfResidence(),
                mEligibilityTier,
                accountDetailUtil.getHomeMarketPlace().getRegion(),
                new AuthenticationProviderImpl(context),
                UserAgent.getUserAgent());
    }

    private static String currentEligibilityTier() {
        try {
            final UserSubscription subscription = UserSubscriptionUtil.getUserSubscription();
            // Checks run in order and the first match wins, so a subscription for which
            // isSonicRush and isPrime both hold yields SONIC_RUSH.
            if (subscription.isHawkfireAllDevices()) {
                return "UNLIMITED";
            } else if (subscription.isSonicRush()) {
                return "SONIC_RUSH";
            } else if (subscription.isPrime()) {
                return "PRIME";
            }
        } catch (final RuntimeException e) {
            Log.w(TAG, "Subscription not known yet", e);
        }
        // Reached when reading the subscription throws a RuntimeException, or when none of the
        // checks hold.
        return "FREE";
    }
}
