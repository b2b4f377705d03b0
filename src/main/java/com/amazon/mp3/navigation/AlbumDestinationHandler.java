/*
 * Resolves an album deep link on a background AsyncTask into a fresh destination, then, back on
 * the main thread, opens the album detail page and starts a playback task for it. When the link
 * carries a track ASIN, the track is looked up first, through Firefly or the browse lookup
 * depending on a feature flag, so that the track's own album and track ASINs replace the given
 * ones. If that yields nothing, the collection ASIN is looked up instead. Each substitution builds
 * a new AlbumDestination, and the original is changed only when error handling marks it as failed.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.data.FireFlyServiceUtil;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.browse.AlbumLookup;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.TrackLookup;
import com.amazon.music.destination.AlbumDestination;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.platform.graphql.generated.TracksIdsQuery;
import com.amazon.music.router.AsyncDestinationHandler;
import com.amazon.music.storeservice.model.AlbumItem;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AlbumDestinationHandler implements AsyncDestinationHandler<AlbumDestination> {

    private static final String TAG = AlbumDestinationHandler.class.getSimpleName();

    @Override
    public void navigateTo(final Context context, final AlbumDestination albumDestination) {
        // Both overloads share one path; a null callback just means nothing extra runs after the
        // navigation attempt.
        getAlbumDestinationWithAsinSubstitution(context, albumDestination, null);
    }

    @Override
    public void navigateTo(final Context context,
                           final AlbumDestination albumDestination,
                           final Runnable onNavigatedCallback) {
        getAlbumDestinationWithAsinSubstitution(context, albumDestination, onNavigatedCallback);
    }

    private void getAlbumDestinationWithAsinSubstitution(final Context context,
                                                         final AlbumDestination originalDestination,
                                                         final Runnable onNavigatedCallback) {
        // The track ASIN is read once on the calling thread and captured, so the track step and
        // the album fallback see the same value.
        final String trackAsin = originalDestination.getTrackAsin();
        // The lookups block, since the Firefly path waits on a future with get(), so they run in
        // doInBackground. Activities are only started from onPostExecute on the main thread.
        new AsyncTask<Void, Void, AlbumDestination>() {

            @Override
            protected AlbumDestination doInBackground(Void... params) {

                AlbumDestination newAlbumDestination = null;

                // A null or empty track ASIN skips the track lookup entirely and goes straight to
                // the album lookup.
                if (!TextUtils.isEmpty(trackAsin)) {
                    newAlbumDestination =
                            getAlbumDestinationWithTrackSubstitution(context, originalDestination);
                }

                // Fallback order: if the track lookup fails or finds no album, the album lookup
                // runs with the original track ASIN. For example, a link with album A and track T
                // whose track lookup fails becomes (A', T), where A' is the ASIN returned by the
                // album lookup for A.
                if (newAlbumDestination != null) {
                    return newAlbumDestination;
                } else {
                    return getAlbumDestinationWithAlbumSubstitution(context,
                                                                    originalDestination,
                                                                    trackAsin);
                }
            }

            @Override
            protected void onPostExecute(final AlbumDestination albumDestination) {
                // A null result from both lookups reaches here and is turned into an error screen
                // inside navigateToAlbumDetails.
                navigateToAlbumDetails(context, albumDestination, originalDestination);
                // The callback runs after every attempt, whether the album page or an error screen
                // was shown.
                if(onNavigatedCallback != null){
                    onNavigatedCallback.run();
                }
            }
        }.execute();
    }

    private void navigateToAlbumDetails(final Context context,
                                        final AlbumDestination albumDestination,
                                        final AlbumDestination originalDestination) {
        // A destination whose resolved collection ASIN is null is treated the same as a failed
        // lookup, because the album page and playback task both need it.
        if ((albumDestination == null) || (albumDestination.getCollectionAsin() == null)) {
            handleAlbumUriError(context, originalDestination);
        } else {
            // The detail page is opened before the playback task is created, so the page appears
            // even if the task later fails.
            openAlbumDetail(context, albumDestination);
            // Success needs no work here, so onAlbumUriReady is empty. Only onError has an effect,
            // and it shows the same error screens as a failed lookup.
            final PrimeCollectionTask.OnUriReadyCallback onUriReadyCallback = new PrimeCollectionTask.OnUriReadyCallback() {

                @Override
                public void onAlbumUriReady(final Uri uri) {
                }

                @Override
                public void onError(final Exception exception) {
                    Log.error(TAG, "Failed to get album uri. Showing error dialog.", exception);
                    handleAlbumUriError(context, originalDestination);
                }
            };
            // The task gets the resolved collection and track ASINs, which may differ from the
            // ones in the original link, and the album detail page type.
            PrimeCollectionTask.createPlaybackTask(context,
                                                   albumDestination.getCollectionAsin(),
                                                   albumDestination.getTrackAsin(),
                                                   PlaybackPageType.ALBUM_DETAIL,
                                                   PrimeCollectionTask.Task.NONE,
                                                   new QueryAlbumByAsin(context),
                                                   onUriReadyCallback).execute();
        }
    }

    private void handleAlbumUriError(final Context context,
                                     AlbumDestination originalDestination) {
        // The failure is recorded on the original destination passed in by the router, not on any
        // substituted copy.
        originalDestination.setSuccess(false);
        // With no connection, only the network error dialog opens. Otherwise the home screen is
        // started first and the invalid-destination dialog second, so the dialog opens over home.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            startIntent(context, new Intent(context, NetworkErrorDialogActivity.class));
        } else {
            startIntent(context, PrimeActivityFactory.getHomeIntent(context));
            startIntent(context, new Intent(context, InvalidDestinationErrorDialogActivity.class));
        }
    }

    private void startIntent(final Context context, final Intent intent) {
        // NEW_TASK is added because the context may not be an Activity, and Android requires this
        // flag when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private AlbumDestination getAlbumDestinationWithTrackSubstitution(
            final Context context,
            final AlbumDestination albumDestination) {
        AlbumDestination newAlbumDestination;
        // The flag decides the lookup source. Both branches return null on any failure, which the
        // caller treats as "try the album lookup".
        if(Feature.is_lookup_deprecated.isEnabled()){
            newAlbumDestination = getAlbumDestinationFromFirefly(albumDestination);
        } else {
            newAlbumDestination = getAlbumDestinationFromLookup(context, albumDestination);
        }
        return newAlbumDestination;
    }

    private AlbumDestination getAlbumDestinationFromLookup(Context context, AlbumDestination albumDestination) {
        AlbumDestination newAlbumDestination = null;
        try {
            TrackLookup.Response response = BrowseFactory.lookupTrack(context, albumDestination.getTrackAsin());

            // Only the first returned track is used, and only if it has an album. An empty list, a
            // null response or a missing album all return null.
            if (response != null && !response.tracks.isEmpty() && response.tracks.get(0).getAlbum() != null) {
                final TrackItem trackItem = response.tracks.get(0);
                newAlbumDestination =
                        updateAlbumDestinationWithAsinSubstitution(albumDestination,
                                trackItem.getAlbum().getAsin(),
                                trackItem.getAsin());
            }
        } catch (BrowseException e) {
            Log.error(TAG, "Attempt to lookup track asin failed: " + albumDestination.getTrackAsin(), e);
        }
        return newAlbumDestination;
    }

    private AlbumDestination getAlbumDestinationFromFirefly(AlbumDestination albumDestination) {
        AlbumDestination newAlbumDestination = null;
        try {
            List<String> trackAsin = Collections.singletonList(albumDestination.getTrackAsin());
            // get() blocks the background thread until the Firefly query finishes. Execution or
            // interruption failures are logged and give a null result.
            List<TracksIdsQuery.Track> trackItems = FireFlyServiceUtil.INSTANCE.getTrackAndAlbumAsinsAsync(trackAsin).get();
            if (trackItems != null && !trackItems.isEmpty()) {
                TracksIdsQuery.Track trackItem = trackItems.get(0);
                // The result's ids are used as the new collection and track ASINs, so a track
                // found on another album redirects the link to that album.
                if (trackItem != null && trackItem.getAlbum() != null) {
                    newAlbumDestination =
                            updateAlbumDestinationWithAsinSubstitution(albumDestination,
                                    trackItem.getAlbum().getId(),
                                    trackItem.getId());
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.error(TAG, "Attempt to look up track asin on Firefly failed: " + albumDestination.getTrackAsin(), e);
        }
        return newAlbumDestination;
    }

    private AlbumDestination getAlbumDestinationWithAlbumSubstitution(
            final Context context,
            final AlbumDestination albumDestination,
            final String trackAsin) {
        AlbumDestination newAlbumDestination = null;
        try {
            // The lookup uses the original collection ASIN, and the ASIN in the response replaces
            // it in the new destination.
            AlbumLookup.Response response = BrowseFactory.lookupAlbum(context, albumDestination.getCollectionAsin());

            if (response != null && response.album != null) {
                final AlbumItem albumItem = response.album;
                newAlbumDestination =
                        updateAlbumDestinationWithAsinSubstitution(albumDestination,
                                albumItem.getAsin(),
                                trackAsin);
            }
        } catch (BrowseException e) {
            Log.error(TAG, "Attempt to lookup album asin failed: " + albumDestination.getCollectionAsin(), e);
        }
        return newAlbumDestination;
    }

    private AlbumDestination updateAlbumDestinationWithAsinSubstitution(
            final AlbumDestination albumDestination,
            final String newCollectionAsin,
            final String newTrackAsin) {
        // Only the two ASINs change. Action, ref marker and associate tag are carried over from
        // the original link.
        return new AlbumDestination(newCollectionAsin,
                                    newTrackAsin,
                                    albumDestination.getAction(),
                                    albumDestination.getRef(),
                                    albumDestination.getTag());
    }


    private void openAlbumDetail(final Context context, AlbumDestination albumDestination) {
        // The intent is derived from a general albums content URI, and the specific album is
        // identified only by the ASIN extras added below.
        final Uri uri = MediaProvider.Albums.getContentUri("cirrus", 0L);
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(context, uri);
        // If no intent can be built, no page opens and nothing is reported, although the caller
        // still starts the playback task.
        if (intent != null) {
            // The two capability branches use different extra keys for the album ASIN. Only the
            // non-ADP branch also sets the header and non-library-content flags.
            if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
                intent.putExtra("EXTRA_ALBUM_ASIN", albumDestination.getCollectionAsin());
                intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", albumDestination.getAction());
                intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN", albumDestination.getTrackAsin());
            } else {
                intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
                intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", albumDestination.getCollectionAsin());
                intent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);
                intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", albumDestination.getAction());
                intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN", albumDestination.getTrackAsin());
            }

            // Ref marker and associate tag are attached in both branches so the opened page
            // receives the link's attribution.
            intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), albumDestination.getRef());
            intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), albumDestination.getTag());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
