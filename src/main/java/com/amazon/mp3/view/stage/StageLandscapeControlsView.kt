/*
 * Inflates a landscape row of previous, play/pause and next buttons and styles them from a
 * StyleSheet. The landscape type chosen in initViewStyling sets the icon sizes, the icon builders
 * and the spacing around the previous and next buttons. Drawables and button lookups are lazy, so
 * they resolve on first use after the init block has inflated the layout. initViewStyling must run
 * before updateControls has any effect, since both builders stay null until then and every apply
 * goes through safe calls. updateControls then swaps the next and previous icons between enabled
 * and disabled versions.
 */
package com.amazon.mp3.view.stage

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.mp3.automotiveOS.R
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class StageLandscapeControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each drawable is loaded once on first access and then cached; if one resolves to null, the
     * matching button is silently left unstyled.
     */
    private val prevDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_previous)
    }
    private val nextDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_next)
    }
    private val playDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.mp3.automotiveOS.R.drawable.ic_play)
    }
    private val pauseDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.mp3.automotiveOS.R.drawable.ic_playback_pause)
    }
    private val nextDisabledDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_next_disabled)
    }
    private val prevDisabledDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_previous_disabled)
    }

    /**
     * Lazy so the lookup runs only after init has inflated the layout; the first result, null
     * included, is cached for later calls.
     */
    val playPauseButton: BaseButton? by lazy { findViewById<BaseButton>(com.amazon.mp3.automotiveOS.R.id.PersistentPlayerPlayButton) }
    val nextButton: BaseButton? by lazy { findViewById<BaseButton>(com.amazon.mp3.automotiveOS.R.id.PersistentPlayerNextButton) }
    val prevButton: BaseButton? by lazy { findViewById<BaseButton>(com.amazon.mp3.automotiveOS.R.id.PersistentPlayerPrevButton) }

    /**
     * Stays null until initViewStyling runs, and so do both builders.
     */
    private var styleSheet: StyleSheet? = null
    private var isTabletLandscape = false
    private var prevNextButtonBuilder: BaseButton.StyleBuilder? = null
    private var playPauseButtonBuilder: BaseButton.StyleBuilder? = null

    init {
        View.inflate(context, R.layout.stage_landscape_controls_view, this)
    }

    fun initViewStyling(styleSheet: StyleSheet) {
        this.styleSheet = styleSheet
        // Tablet landscape uses one size step larger for both builders: SMALL and MEDIUM instead
        // of TINY and SMALL.
        isTabletLandscape = styleSheet.getLandscapeType(context) == LandscapeType.TABLET_LANDSCAPE
        if (isTabletLandscape) {
            prevNextButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
            playPauseButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
        } else {
            prevNextButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)
            playPauseButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
        }

        // A missing spacer value falls back to a margin of 0.
        val spacer = if (isTabletLandscape) {
            styleSheet.getSpacerInPixels(SpacerKey.EPIC) ?: 0
        } else {
            styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        }
        // The spacer goes on the right side of previous and the left side of next, with both sizes
        // set to wrap_content.
        LayoutParamUtils.setLayoutMargins(prevButton as View,
                         ConstraintLayout.LayoutParams.WRAP_CONTENT,
                         ConstraintLayout.LayoutParams.WRAP_CONTENT,
                         right = spacer)
        LayoutParamUtils.setLayoutMargins(nextButton as View,
                         ConstraintLayout.LayoutParams.WRAP_CONTENT,
                         ConstraintLayout.LayoutParams.WRAP_CONTENT,
                         left = spacer)
        // Previous and next share one builder, so the two icons always get the same size and
        // style.
        prevDrawable?.let { drawable ->
            prevButton?.let { button -> prevNextButtonBuilder?.withIcon(drawable)?.applyStyle(button) }
        }
        nextDrawable?.let { drawable ->
            nextButton?.let { button -> prevNextButtonBuilder?.withIcon(drawable)?.applyStyle(button) }
        }
        // Passing true applies the pause icon, so styling starts with the pause icon showing.
        playPauseButton?.let { button -> applyPlayPauseButtonDrawable(button, true) }
    }

    /**
     * playStatus true applies the pause icon and false applies the play icon; nothing changes
     * while playPauseButtonBuilder is still null.
     */
    private fun applyPlayPauseButtonDrawable(button: BaseButton, playStatus: Boolean) {
        if (playStatus) {
            // apply pause drawable
            pauseDrawable?.let { icon ->
                playPauseButtonBuilder?.withIcon(icon)?.applyStyle(button)
            }
        } else {
            // apply play drawable
            playDrawable?.let { icon ->
                playPauseButtonBuilder?.withIcon(icon)?.applyStyle(button)
            }
        }
    }

    /**
     * Only the icon changes here, not the button's enabled state. It reuses prevNextButtonBuilder,
     * so the icon size matches the one chosen in initViewStyling.
     */
    fun updateControls(nextButtonEnabled: Boolean, prevButtonEnabled: Boolean) {
        val nextIcon = if (nextButtonEnabled) nextDrawable else nextDisabledDrawable
        nextIcon?.let { drawable -> nextButton?.let { button -> prevNextButtonBuilder?.withIcon(drawable)?.applyStyle(button) } }

        val prevIcon = if (prevButtonEnabled) prevDrawable else prevDisabledDrawable
        prevIcon?.let { drawable -> prevButton?.let { button -> prevNextButtonBuilder?.withIcon(drawable)?.applyStyle(button) } }
    }
}
