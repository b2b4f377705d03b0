/*
 * A styled BaseButton that acts as a CastingButton. Connection state drives its active flag, and
 * hiding it uses GONE, so it gives up its layout space. initStyleSheet installs inactive and
 * active casting icons plus an active style chosen from the capability flags.
 */
package com.amazon.mp3.casting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.music.find.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

class CastingBaseButton : BaseButton, CastingButton {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    override fun updateButton(connected: Boolean) {
        // The active flag is what lets the styled icon builder switch between the inactive and
        // active icons set up in initStyleSheet.
        isActive = connected
    }

    override fun show(isShown: Boolean) {
        visibility = if (isShown) View.VISIBLE else View.GONE
    }

    override fun setOnCastingButtonClickListener(clickListener: OnClickListener?) {
        setOnClickListener(clickListener)
    }

    fun initStyleSheet(styleSheet: StyleSheet) {
        val castingButtonInactiveDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_casting_inactive)
        val castingButtonActiveDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_casting_active)

        // With the immersive flag on, the active style is ACCENT_NORMAL, and otherwise it is
        // ACCENT.
        val activeButtonStyle = when {
            AmazonApplication.getCapabilities().isYAImmerseEnabled -> styleSheet.getIconStyle(IconStyleKey.ACCENT_NORMAL)
            else -> styleSheet.getIconStyle(IconStyleKey.ACCENT)
        }
        // The icon is shrunk to TINY only when the immersive flag is on and the screen is small.
        // Every other case uses SMALL, and all cases use the GLASS style.
        val iconBuilder = when {
            AmazonApplication.getCapabilities().isYAImmerseEnabled ->  {
                if (NowPlayingUtil.isSmallScreen(context)) {
                    styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.GLASS)
                } else {
                    styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
                }
            }
            else -> styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
        }
        // Each drawable or style that resolves to null is skipped rather than passed to the
        // builder.
        castingButtonInactiveDrawable?.let {
            iconBuilder?.withIcon(it)
        }
        castingButtonActiveDrawable?.let {
            iconBuilder?.withActiveIcon(it)
        }
        activeButtonStyle?.let {
            iconBuilder?.withActiveStyle(it)
        }

        // If the style sheet yields no builder, nothing is applied and the button keeps its
        // default look.
        iconBuilder?.applyStyle(this)
    }
}
