/*
 * Podcast variant of the featured-play view that maps a model's playback state onto the equalizer
 * and play button set up by FeaturePlayV2BaseView. Playing starts the equalizer, paused and
 * buffering pause it, and every other state calls stopEqualizer. That reset styles either the
 * wide-screen button or the compact play button, chosen by screen size and the isSonicRushEnabled
 * flag. It then binds a click that starts playback of the model's metadata.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.media.session.PlaybackState
import android.util.AttributeSet

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.PodcastFeaturePlayModel
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.styles.StyleSheet

class FeaturePlayV2PodcastView(
        context: Context,
        styleSheet: StyleSheet,
        attrs: AttributeSet? = null,
        isScreenSizeGreaterThanMD: Boolean,
        playIconOnClickMusicProvider: FeaturedPlayMusicProvider,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
        isSonicRushEnabled: Boolean = false):
            FeaturePlayV2BaseView(context, styleSheet, attrs,
                    isScreenSizeGreaterThanMD,
                    playIconOnClickMusicProvider,
                    defStyleAttr,
                    defStyleRes,
                    isSonicRushEnabled)
{
    /**
     * Drawable resource the base view uses for this variant's error image.
     */
    override var errorStateImage: Int = R.drawable.ic_empty_state_image

    override fun setPlayState(model: PodcastFeaturePlayModel) {
        // States are compared against the android.media.session.PlaybackState constants, so the
        // model must carry values from that set.
        when (model.playState) {
            PlaybackState.STATE_PLAYING    -> {
                startEqualizer()
            }

            PlaybackState.STATE_PAUSED     -> {
                pauseEqualizer()
            }

            // Buffering is treated like paused, so the equalizer freezes rather than resetting the
            // button.
            PlaybackState.STATE_BUFFERING  -> {
                pauseEqualizer()
            }

            else                           -> {
                // Any other state, such as stopped, none or error, falls through to a full reset
                // of the play button.
                stopEqualizer(model)
            }
        }
    }

    fun stopEqualizer(model : PodcastFeaturePlayModel) {
        // Only one of the two buttons is updated per call, chosen by screen size; the other keeps
        // its previous look and listener.
        if (isScreenSizeGreaterThanMD){
            if (isSonicRushEnabled) {
                playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.secondary))
                playButtonWideScreen.setBackgroundResource(R.drawable.refresh_accent_btn)
                playButtonWideScreenImageView.setImageDrawable(refreshPlayDrawable)
            } else {
                playButtonWideScreenTextView.setTextColor(resources.getColor(R.color.primary))
                playButtonWideScreen.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
                playButtonWideScreenImageView.setImageDrawable(playDrawable)
            }
            playButtonWideScreenTextView.text = buttonPlayText
            playButtonWideScreen.setClickable(true)
            // Each call replaces the listener with one that captures this model, so a click plays
            // the metadata from the most recent reset.
            playButtonWideScreen.setOnClickListener {
                playIconOnClickMusicProvider.startPlayback(model.metadata)
            }
        }else {
            if(isSonicRushEnabled){
                playButton.setImageDrawable(refreshPlayDrawable)
                playButton.setBackgroundResource(R.drawable.refresh_accent_btn)
            } else {
                playButton.setImageDrawable(playDrawable)
                playButton.setBackgroundResource(R.drawable.primary_glass_2_rounded_corners)
            }
            playButton.setClickable(true)
            playButton.setOnClickListener{
                playIconOnClickMusicProvider.startPlayback(model.metadata)
            }
        }
    }
}
