/*
 * Builds the TrackPlaybackInfo metric record for a track, choosing how its subscription is
 * reported and which id is sent alongside the ASIN.
 */
package com.amazon.mp3.playback.service.metrics;

import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.metrics.mts.event.definition.playback.TrackPlaybackInfo;
import com.amazon.music.platform.data.subscription.MusicUnlimitedSubscriptionTracking;
import com.amazon.music.platform.data.subscription.NoSubscriptionTracking;
import com.amazon.music.platform.data.subscription.PrimeSubscriptionTracking;
import com.amazon.music.platform.providers.SubscriptionTracking;
import com.amazon.music.subscription.BrowseMode;

import java.util.concurrent.TimeUnit;

public class PlaybackEventManager {

    /**
     * Equals 1,000,000 nanoseconds, so the half-millisecond constant below is 500,000.
     */
    private static final long NANO_SECONDS_PER_MILLISECOND = TimeUnit.MILLISECONDS.toNanos(1);
    private static final long NANO_SECONDS_PER_HALF_MILLISECOND = NANO_SECONDS_PER_MILLISECOND / 2;

    public static TrackPlaybackInfo createPlaybackInfo(MusicTrack track) {
        SubscriptionTracking subscriptionTracking;

        // Fully owned tracks report no subscription. Otherwise the account's browse mode decides:
        // PRIME gives Prime tracking and any other mode gives Music Unlimited tracking.
        if (track.isAllOwned()) {
            subscriptionTracking = new NoSubscriptionTracking();
        } else {
            BrowseMode browse = new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
            final BrowseMode.Mode mode = browse.getBrowseMode();
            if (mode.equals(BrowseMode.Mode.PRIME)) {
                subscriptionTracking = new PrimeSubscriptionTracking();
            } else {
                subscriptionTracking = new MusicUnlimitedSubscriptionTracking();
            }
        }

        String subscriptionMode = subscriptionTracking.contentSubscriptionMode();
        String subSubscriptionMode = subscriptionTracking.subContentSubscriptionMode();

        String ocid = track.getLuid();
        // A Prime LUID is replaced by an empty string, any other LUID is passed through, and a
        // null LUID stays null.
        String change = null != ocid  && IdGenerator.isPrimeLuid(ocid) ? "" : ocid;

        TrackPlaybackInfo info = new TrackPlaybackInfo(track.getAsin(), change, subscriptionMode);
        // The sub-mode is not a constructor argument, so it is set separately before returning.
        info.setSubContentSubscriptionMode(subSubscriptionMode);
        return info;
    }

}
