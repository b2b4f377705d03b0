/*
 * Routes an artist deep link to one of three pages, tried in order: the library artist page when
 * LibraryArtistDetailFragment allows it, else the DMSF artist page if DMSFNavigationProvider
 * accepts the request, else a catalog detail page described by brush navigation extras. Only the
 * DMSF path receives the post-navigation callback. That callback may then open Now Playing for
 * spotlight playback or for a music experience named by the destination.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment;
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.fragment.NowPlayingFragment;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.destination.ArtistDestination;
import com.amazon.music.destination.parser.Action;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.router.DestinationHandler;

public class ArtistDestinationHandler implements DestinationHandler<ArtistDestination> {

    private static final String TAG = ArtistDestinationHandler.class.getSimpleName();

    @Override
    public void navigateTo(final Context context, ArtistDestination artistDestination) {
        final String artistAsin = artistDestination.getCollectionAsin();
        // The callback is handed only to DMSF, so the library and catalog paths never start
        // spotlight or experience playback.
        Runnable afterNavigation = () -> afterArtistDetailPageNavigation(context, artistDestination, artistAsin);

        if (LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(context, "")) {
            // The library page uses the numeric artist id together with the ASIN, while the
            // catalog path uses only the ASIN.
            context.startActivity(getIntentForLibraryArtistDetails(context, artistDestination.getId(), artistAsin));
        } else if (DMSFNavigationProvider.openArtistDetailPage(artistAsin,
                artistDestination.getId() == 0L ? null : artistDestination.getId(),
                artistDestination.getStoryId(),
                afterNavigation)
        ) {
            // do nothing, DMSF navigates the user
        } else {
            context.startActivity(getIntentForCatalogArtistDetails(context, artistDestination, artistAsin));
        }
    }

    private Intent getIntentForLibraryArtistDetails(final Context context,
                                                    final long artistId,
                                                    final String artistAsin) {
        return LibraryActivityFactory.getLibraryArtistDetailsIntent(context,
                artistId,
                artistAsin);
    }

    private Intent getIntentForCatalogArtistDetails(final Context context,
                                                    final ArtistDestination artistDestination,
                                                    final String artistAsin) {
        Intent intent = PrimeActivityFactory.getBrushDetailIntent(context);
        // setFlags replaces any flags from the factory intent with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The builder writes the artist ASIN, action, ref marker and associate tag into the
        // intent, with an empty title.
        new BrushFragmentNavigation.Builder("artist")
                .withTitle("")
                .withAsin(artistAsin)
                .withAction(artistDestination.getAction())
                .withRefMarker(artistDestination.getRef())
                .withAssociateTag(artistDestination.getTag())
                .updateIntent(intent);
        return intent;
    }

    private void afterArtistDetailPageNavigation(final Context context, ArtistDestination artistDestination, String artistAsin) {
        Action action = artistDestination.getAction();
        String experienceId = artistDestination.getExperienceId();
        // Spotlight takes precedence: when the action is PLAY_SPOTLIGHT, any experience id is
        // ignored. With neither condition met, nothing happens after navigation.
        if (action == Action.PLAY_SPOTLIGHT) {
            handleSpotlightPlayback(context, artistAsin);
        } else if (experienceId != null) {
            handleMusicExperiencePlayback(context, artistAsin, experienceId);
        }
    }

    private void handleMusicExperiencePlayback(Context context, String artistAsin, String experienceId){
        Log.info(TAG, "Initiating Music Experience playback from Deeplink for artist asin %s experience id %s", artistAsin, experienceId);
        // This intent matches the spotlight one except for the extra experienceId, which lets Now
        // Playing tell the two playback kinds apart.
        Intent intent = new Intent(context, NowPlayingFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.amazon.mp3.fragment.extra", NowPlayingFragment.class.getSimpleName());

        intent.putExtra("artistAsin", artistAsin);
        intent.putExtra("experienceId", experienceId);

        // The boolean extra is keyed by the PlaybackFragment class's simple name.
        intent.putExtra(PlaybackFragment.class.getSimpleName(), true);
        context.startActivity(intent);
    }

    private void handleSpotlightPlayback(Context context, String artistAsin){
        Log.info(TAG, "Initiating Spotlight playback from Deeplink for artist asin %s", artistAsin);
        Intent intent = new Intent(context, NowPlayingFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.amazon.mp3.fragment.extra", NowPlayingFragment.class.getSimpleName());

        intent.putExtra("artistAsin", artistAsin);

        intent.putExtra(PlaybackFragment.class.getSimpleName(), true);
        context.startActivity(intent);
    }
}
