package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.destination.GenresDestination;
import com.amazon.music.featuregating.configuration.Configuration;
import com.amazon.music.freetier.featuregating.FMPMFeatureGating;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ConfigurationProvider;
import com.amazon.music.router.DestinationHandler;

import org.apache.commons.lang3.StringUtils;

/**
 * Contains methods for navigating to Genres Details
 */
public class GenresDestinationHandler implements DestinationHandler<GenresDestination> {
    private static final String TAG = "GenresDestinationHandler";

    @Override
    public void navigateTo(final Context context, final GenresDestination navigationData) {
        // The collection ASIN doubles as the genre id. It can also send the user to the playlists
        // landing page instead of genre details.
        context.startActivity(getIntentForGenresDetails(context, navigationData, navigationData.getCollectionAsin()));
    }

    /**
     * Checks whether deeplinked ASIN matches with the one configured in Arcus
     * And the kill switch enabled
     *
     */
    private boolean shouldRedirectToPlaylistLandingPage(final String collectionAsin) {
        // The && short-circuits, so the feature gate is read only when the ASIN matches a
        // configured genre id.
        return isGenreIdMatch(collectionAsin) && isRerouteToPlaylistLandingEnabled();
    }

    /**
     * Get intent for genres details.
     *
     * @param context       context used by the app
     * @param navigationData genres destination
     * @param collectionAsin collection asin
     */
    private Intent getIntentForGenresDetails(final Context context, final GenresDestination navigationData, final String collectionAsin) {
        final Intent intent = PrimeActivityFactory.getHomeIntent(context);
        // The context may not be an Activity, and starting one from such a context needs
        // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags getHomeIntent set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final boolean redirectToPlaylistLanding = shouldRedirectToPlaylistLandingPage(collectionAsin);
        // On redirect the genre id is cleared, so the playlists page opens without a genre
        // refinement.
        final BrushFragmentNavigation.Builder builder = new BrushFragmentNavigation.Builder(redirectToPlaylistLanding ? "playlists" : "genre")
                .withTitle("") //Genre disambiguation, pass an empty title to genres details page
                .withGenreId(redirectToPlaylistLanding ? "" : collectionAsin)
                .withAction(navigationData.getAction())
                .withRefMarker(navigationData.getRef())
                .withAssociateTag(navigationData.getTag());

        builder.updateIntent(intent);
        return intent;
    }

    /**
     * Checks for kill switch
     *
     */
    private boolean isRerouteToPlaylistLandingEnabled() {
        return FMPMFeatureGating.REROUTE_TO_PLAYLIST_LANDING.isEnabled();
    }

    /**
     * Checks whether the ASIN matches the genre id or genre id alias configured in Arcus
     *
     */
    private boolean isGenreIdMatch(final String collectionAsin) {
        // With no configuration provider, nothing matches and the genre page is used.
        final Configuration configuration = (Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);

        if (configuration != null) {
            try {
                // StringUtils.equals counts two nulls as equal. So a null ASIN matches if either
                // key yields null.
                return StringUtils.equals(configuration.string("on_demand_genre_id"), collectionAsin)
                        || StringUtils.equals(configuration.string("on_demand_genre_id_alias"), collectionAsin);
            } catch (Exception e) {
                // Any lookup failure is logged and treated as no match, so errors never trigger
                // the redirect.
                Log.error(TAG, String.format("Exception while retrieving value from Arcus %s", e.getMessage()));
            }
        }
        return false;
    }
}
