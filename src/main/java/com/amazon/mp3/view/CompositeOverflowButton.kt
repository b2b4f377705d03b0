/*
 * Builds an overflow control from two icon buttons: a primary "more" button and a smaller
 * secondary button that shows a playback mode. The init block inflates the layout, and the lazy
 * view lookups below resolve against it on first access. initViewStyling sets each button's size,
 * style and starting icon. updateSecondaryIconTo then swaps the secondary drawable, or hides the
 * button, as the mode changes. The drawables for the three modes are each loaded once, on first
 * use, and then reused.
 */
package com.amazon.mp3.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.view.stage.StageOverflowMenuSecondaryIconState
import com.amazon.music.find.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

class CompositeOverflowButton(context: Context) : FrameLayout(context) {
  init {
    // Inflating into this FrameLayout attaches the layout's children to it, and primaryButton and
    // secondaryButton are found among those children.
    inflate(getContext(), com.amazon.mp3.automotiveOS.R.layout.composite_overflow_button_view, this)
  }

  val primaryButton: BaseButton by lazy { findViewById(R.id.primary_button) }
  val secondaryButton: BaseButton by lazy { findViewById(R.id.secondary_button) }

  private val overflowRepeatOneDrawable by lazy {
    ContextCompat.getDrawable(getContext(), R.drawable.ic_playback_repeat_one)
  }
  private val overflowRepeatAllDrawable by lazy {
    ContextCompat.getDrawable(getContext(), R.drawable.ic_playback_repeat_all)
  }
  private val overflowShuffleDrawable by lazy {
    ContextCompat.getDrawable(getContext(), R.drawable.ic_playback_shuffle)
  }

  fun initViewStyling(styleSheet: StyleSheet) {
    // The icon size is TINY on small screens and SMALL elsewhere, and the style is GLASS in both
    // cases.
    val buttonBuilder =
      if (NowPlayingUtil.isSmallScreen(context)) styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.GLASS)
      else styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
    // Each step is null-guarded, so a missing drawable or a null builder leaves the primary button
    // unstyled instead of throwing.
    context?.let { it.getDrawable(R.drawable.ic_action_more)?.let { drawable -> buttonBuilder?.withIcon(drawable)?.applyStyle(primaryButton) } }

    val secondaryButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.MICRO, IconStyleKey.SOLID)
    // The secondary button starts at MICRO size with the generic repeat icon, and keeps it until
    // updateSecondaryIconTo replaces it.
    context?.let { it.getDrawable(R.drawable.ic_playback_repeat)?.let { drawable -> secondaryButtonBuilder?.withIcon(drawable)?.applyStyle(secondaryButton) } }
  }

  fun updateSecondaryIconTo(stageOverflowMenuSecondaryIconState: StageOverflowMenuSecondaryIconState) {
    // Each visible state sets VISIBLE before setting the icon, so a button hidden by an earlier
    // NONE reappears. NONE uses GONE, so the button takes no space. Any other state leaves the
    // button as it was.
    when (stageOverflowMenuSecondaryIconState) {
      StageOverflowMenuSecondaryIconState.REPEAT_ONE -> {
        secondaryButton.visibility = View.VISIBLE
        secondaryButton.setIcon(overflowRepeatOneDrawable)
      }
      StageOverflowMenuSecondaryIconState.REPEAT_ALL -> {
        secondaryButton.visibility = View.VISIBLE
        secondaryButton.setIcon(overflowRepeatAllDrawable)
      }
      StageOverflowMenuSecondaryIconState.SHUFFLE -> {
        secondaryButton.visibility =View.VISIBLE
        secondaryButton.setIcon(overflowShuffleDrawable)
      }
      StageOverflowMenuSecondaryIconState.NONE -> {
        secondaryButton.visibility = View.GONE
      }
      else -> {}
    }
  }
}
