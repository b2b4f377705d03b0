/*
 * Hosts the portrait stage's previous, play/pause and next buttons, inflated from a layout, and
 * styles them with icon builders taken from a StyleSheet. initViewStyling must run first: it picks
 * icon sizes by screen size, stores the builders and applies the starting icons. Until then the
 * builders are null, so updateControls changes nothing. The drawables and button lookups are lazy
 * and load on first use; a null drawable or button skips that icon update.
 */
package com.amazon.mp3.view.stage

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

/**
 * Stage Portrait playback controls view
 */
class StagePortraitPlaybackControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    private var styleSheet: StyleSheet? = null
    /**
     * Null until initViewStyling; every styling call goes through these with ?. and does nothing
     * while they are null.
     */
    private var playIconBuilder: BaseButton.StyleBuilder? = null
    private var previousNextIconBuilder: BaseButton.StyleBuilder? = null

    /**
     * getDrawable can return null, so each use is wrapped in ?.let and a missing drawable leaves
     * the button's current icon in place.
     */
    private val prevDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_previous)
    }
    private val nextDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_next)
    }
    private val nextDisabledDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_next_disabled)
    }
    private val prevDisabledDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_previous_disabled)
    }
    private val playDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.mp3.automotiveOS.R.drawable.ic_play)
    }

    private val pauseDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.mp3.automotiveOS.R.drawable.ic_playback_pause)
    }

    /**
     * Lazy lookup so findViewById runs after init has inflated the layout into this view; earlier
     * access would find nothing.
     */
    private val playPauseButton by lazy {
        findViewById<BaseButton>(com.amazon.mp3.automotiveOS.R.id.PersistentPlayerPlayButton)
    }

    private val nextButton by lazy { findViewById<BaseButton>(com.amazon.mp3.automotiveOS.R.id.PersistentPlayerNextButton) }
    private val prevButton by lazy { findViewById<BaseButton>(com.amazon.mp3.automotiveOS.R.id.PersistentPlayerPrevButton) }
    
    init {
        // Attaches the inflated children to this ConstraintLayout, which is what makes the button
        // IDs findable from this view.
        View.inflate(context, com.amazon.mp3.automotiveOS.R.layout.stage_portrait_playback_controls_view, this)
    }
    
    fun initViewStyling(styleSheet: StyleSheet) {
        this.styleSheet = styleSheet
        // For example, a small screen gets a MEDIUM glass play icon with SMALL primary prev/next
        // icons, and any other screen gets LARGE and MEDIUM.
        playIconBuilder = if (NowPlayingUtil.isSmallScreen(context)) {
            styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
        } else {
            styleSheet.getIconBuilder(IconSizeKey.LARGE, IconStyleKey.GLASS)
        }

        previousNextIconBuilder = if (NowPlayingUtil.isSmallScreen(context)) {
            styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
        } else {
            styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
        }

        prevDrawable?.let { drawable ->
            prevButton?.let { button ->
                previousNextIconBuilder?.withIcon(drawable)?.applyStyle(button)
            }
        }
        nextDrawable?.let { drawable ->
            nextButton?.let { button ->
                previousNextIconBuilder?.withIcon(drawable)?.applyStyle(button)
            }
        }

        // Passing true shows the pause icon, so the controls start in the playing state.
        playPauseButton?.let({ btn -> applyPlayPauseButtonDrawable(btn, true)})
    }

    /**
     * playStatus true means playback is running, so the button shows pause; false shows play.
     */
    private fun applyPlayPauseButtonDrawable(baseButton: BaseButton, playStatus: Boolean) {
        if (playStatus) {
            pauseDrawable?.let { drawable ->
                playIconBuilder?.withIcon(drawable)?.applyStyle(baseButton)
            }
        } else {
            playDrawable?.let { drawable ->
                playIconBuilder?.withIcon(drawable)?.applyStyle(baseButton)
            }
        }
    }

    /**
     * Only swaps between the normal and disabled icons on the same builder; the shown code never
     * calls setEnabled, so taps are not blocked here.
     */
    fun updateControls(nextButtonEnabled: Boolean, prevButtonEnabled: Boolean) {
        val nextIcon = if (nextButtonEnabled) nextDrawable else nextDisabledDrawable
        nextIcon?.let { drawable ->
            nextButton?.let { button ->
                previousNextIconBuilder?.withIcon(drawable)?.applyStyle(button)
            }
        }

        val prevIcon = if (prevButtonEnabled) prevDrawable else prevDisabledDrawable
        prevIcon?.let { drawable ->
            prevButton?.let { button ->
                previousNextIconBuilder?.withIcon(drawable)?.applyStyle(button)
            }
        }
    }

}
