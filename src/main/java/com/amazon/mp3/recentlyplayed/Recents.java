package com.amazon.mp3.recentlyplayed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.recents.RecentsController;
import com.amazon.music.recents.RecentsException;
import com.amazon.music.recents.model.ActivityType;
import com.amazon.music.recents.model.RecentTrackActivityRequest;
import com.amazon.music.recents.model.RecentlyPlayedTrack;
import com.amazon.music.recents.model.RecentlyPlayedTracksResponse;
import com.amazon.music.subscription.UserSubscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Fetches recently played tracks from the recents service.
 */
public class Recents {

    private static final String TAG = Recents.class.getSimpleName();

    /**
     * Returns a builder for configuring and executing queries against the cirrus
     * recents service.
     *
     * @param context
     *    The {@link Application} to use while executing queries.
     *
     * @return
     *    A {@link Builder} to execute queries with.
     */
    public static Builder get(@NonNull final Application context) {
        return new Builder(context);
    }

    /**
     * Class for creating / executing queries against the cirrus
     * recents service.
     */
    public static final class Builder {

        private Application mApplication;
        private List<ActivityType> mActivityTypes;
        private String mPageToken;
        private boolean mFilterSubscription;
        private boolean mRemoveDuplicateTracks;
        /**
         * This set belongs to the builder and is never cleared. Calling getRecents again on the
         * same builder, for example for the next page, also drops tracks seen in earlier calls.
         */
        private final Set<String> mSeenTrackAsins = new HashSet<String>();

        /**
         * Callers should get recents {@link #get} instead of instantiating
         * this directly.
         *
         * @param context
         *    The {@link Application} to use while executing queries.
         */
        private Builder(final Application context) {
            mApplication = context;
        }

        /**
         * Overwrites the list of activity types to include in the response.
         *
         * @param activityTypes
         *    The {@link ActivityType}s to fetch.
         *
         * @return
         *    This builder.
         */
        public Builder withActivityTypes(@NonNull final ActivityType... activityTypes) {
            // Arrays.asList wraps the given array, so the stored list has a fixed size.
            mActivityTypes = Arrays.asList(activityTypes);
            return this;
        }

        /**
         * Sets the servicePageToken from a previous response.
         *
         * @param pageToken
         *    The pageToken from the previous response.
         *
         * @return
         *    This builder.
         */
        public Builder withPageToken(@NonNull final String pageToken) {
            mPageToken = pageToken;
            return this;
        }

        /**
         * Filter out tracks that user cannot play based on the current subscription.
         */
        public Builder withFilterSubscription(boolean filterSubscription) {
            mFilterSubscription = filterSubscription;
            return this;
        }

        /**
         * Remove duplicate tracks returned from server.
         */
        public Builder withRemoveDuplicateTracks(boolean removeDuplicateTracks) {
            mRemoveDuplicateTracks = removeDuplicateTracks;
            return this;
        }

        /**
         * Executes this recents request configured with the settings specified
         * on this builder.
         *
         * @return
         *    The {@link RecentsResponse}.
         *
         * @throws RecentsException
         *    When the query could not be satisfied.
         */
        public RecentsResponse getRecents() throws RecentsException {
            // A new controller is built on every call, so the browse mode and marketplace are read
            // at request time.
            final RecentsController controller = RecentsFactory.createRecentsController(mApplication);
            final AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(mApplication);
            final RecentTrackActivityRequest request =
                    new RecentTrackActivityRequest.Builder(
                            AccountDetailUtil.getMusicTerritoryOfResidence(),
                            accountCredentialStorage.getDeviceId(),
                            accountCredentialStorage.getDeviceType(),
                            mActivityTypes
                    ).pageToken(
                            mPageToken
                    )
                    .build();
            final RecentlyPlayedTracksResponse response = controller.getRecentTrackActivity(request);

            // Validate.notNull throws NullPointerException, so a null response or track list
            // reaches callers as that exception rather than as RecentsException.
            Validate.notNull(response, "Response from recents service was null");

            final List<RecentlyPlayedTrack> tracks = response.getRecentTrackList();

            Validate.notNull(tracks, "Tracks array from recents service was null");

            Log.debug(TAG, "Got %d tracks from recents service", tracks.size());

            List<RecentTrack> resultTracks = new ArrayList<RecentTrack>(tracks.size());
            UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();

            // turn the library response into the representation found in dmusic
            for (RecentlyPlayedTrack track : tracks) {
                // Purchased tracks are always kept. Otherwise Prime-only users drop non-Prime
                // tracks, and all-devices subscribers drop tracks outside the music subscription.
                // The subscription is read once, before the loop.
                if (mFilterSubscription && !track.isPurchased() &&
                        ((userSubscription.isPrimeOnly() && !track.isPrime())
                                || (userSubscription.isHawkfireAllDevices() && !track.isMusicSubscription()))) {
                    continue;
                }

                // The first occurrence of an ASIN wins, so the server's order decides which copy
                // is kept. A second track with a null ASIN is also dropped, because HashSet stores
                // one null.
                if (mRemoveDuplicateTracks) {
                    if (mSeenTrackAsins.contains(track.getAsin())) {
                        continue;
                    }
                    mSeenTrackAsins.add(track.getAsin());
                }

                final RecentTrack domainTrack = new RecentTrack(track.getDisplayName(), track
                        .getArtistName(), "cirrus");
                domainTrack.setAlbumAsin(track.getAlbumAsin());
                domainTrack.setAlbumName(track.getAlbumName());
                domainTrack.setArtistAsin(track.getArtistAsin());
                domainTrack.setAsin(track.getAsin());
                domainTrack.setHasLyrics(falseIfNull(track.getHasLyrics()));
                domainTrack.setArtworkImageUrl(track.getImage());
                // Purchase takes precedence over library membership: a track that is both
                // purchased and in the library becomes OWNED.
                domainTrack.setOwnershipStatus(falseIfNull(track.isPurchased()) ?
                        ContentOwnershipStatus.OWNED : falseIfNull(track.getInLibrary()) ?
                        ContentOwnershipStatus.ADDED : ContentOwnershipStatus.NOT_IN_LIBRARY);
                // Subscription takes precedence over Prime: a track flagged as both becomes
                // HAWKFIRE.
                domainTrack.setCatalogStatus(falseIfNull(track.isMusicSubscription()) ?
                        ContentCatalogStatus.HAWKFIRE : falseIfNull(track.isPrime()) ?
                        ContentCatalogStatus.PRIME : ContentCatalogStatus.UNKNOWN);
                resultTracks.add(domainTrack);
            }

            return new RecentsResponse(resultTracks);
        }

        /**
         * A missing flag counts as false, so unboxing never throws.
         */
        private boolean falseIfNull(Boolean b) {
            return b != null && b;
        }
    }

    /**
     * Wraps the response from the recents service.
     */
    public static class RecentsResponse {

        private final List<RecentTrack> tracks;

        /**
         * Constructor.
         *
         * @param tracks
         *    The {@link RecentTrack}s from the response.
         */
        RecentsResponse(final List<RecentTrack> tracks) {
            this.tracks = tracks;
        }

        /**
         * @return
         *     The {@link RecentTrack}s.
         */
        public List<RecentTrack> getTracks() {
            return tracks;
        }
    }

    /**
     * Callers should get recents {@link #get} instead of instantiating
     * this directly.
     */
    private Recents() {
        // NO-OP
    }
}
