/*
 * Turns play requests from library views into artist playback. A regular play either starts an
 * artist-seeded station or hands a converted Prime artist to a lazily built playback handler, and
 * the isNightwingOnly check decides which. An explicit station request always starts the station.
 * Both play paths send a UI click metric after starting, and metadata that is not ArtistMetadata
 * is ignored. Whether station playback is offered is left to the injected enablement provider.
 */
package com.amazon.mp3.providers

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.PlaybackProvider

internal class DefaultPlaybackProvider(
    private val activity: FragmentActivity,
    private val contentEnabilityProvider: ContentEnabilityProvider
) : PlaybackProvider {

    /**
     * Built on first use in the branch where isNightwingOnly is false and reused for later plays,
     * so a session that only takes the station branch never creates it.
     */
    private val artistPlaybackHandler by lazy {
        PrimeArtistPlaybackHandler(activity)
    }

    /**
     * withShuffle is nullable, and only true picks PLAYBACK_SHUFFLE, so null and false both give
     * PLAYBACK_FULLSCREEN.
     */
    override fun startPlayback(metadata: ContentMetadata, withShuffle: Boolean?) {
       if (metadata is ArtistMetadata) {
           if (UserSubscriptionUtil.isNightwingOnly()) {
               StationUtils.startSFA(
                   activity,
                   metadata.asin,
                   "ARTIST_SEED",
                   PlaybackPageType.ARTIST_DETAIL,
                   ControlSource.APP_UI
               )
           } else {
               val artist = PrimeItemsTransformationUtil.convertToPrimeArtist(metadata)
               artistPlaybackHandler.startPlayback(artist,
                   if (withShuffle == true)
                       PrimeCollectionTask.Task.PLAYBACK_SHUFFLE
                   else
                       PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
               )
           }

           // Runs after either branch, so the PLAY_ARTIST metric is sent whether a station or the
           // artist itself was started.
           UIEventHandler.emitUiClickMetric(
               ActionType.PLAY_ARTIST,
               metadata
           )
       }
    }

    override fun shouldEnableStationPlayback(metadata: ContentMetadata): Boolean {
        return contentEnabilityProvider.shouldEnableContent(metadata)
    }

    override fun startStationPlayback(metadata: ContentMetadata) {
        if (metadata is ArtistMetadata) {
            // Unlike the station branch of startPlayback, this call passes an extra false argument
            // and reports through sendStartSFAUiClickMetrics with SFA_ARTIST_SEED instead of
            // emitUiClickMetric.
            StationUtils.startSFA(
                activity,
                metadata.asin,
                "ARTIST_SEED",
                PlaybackPageType.ARTIST_DETAIL,
                ControlSource.APP_UI,
                false
            )

            StationUtils.sendStartSFAUiClickMetrics(
                metadata.asin,
                EntityIdType.SFA_ARTIST_SEED
            )
        }
    }
}
