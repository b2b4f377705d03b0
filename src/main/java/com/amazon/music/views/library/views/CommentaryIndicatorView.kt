/*
 * Shows a commentary toggle icon and an optional speaker image, swapping between two cached
 * drawables for the active and inactive states. Construction inflates the layout, loads the
 * default on and off icons, and starts inactive with the speaker image gone.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.music.views.library.R
import com.amazon.ui.foundations.utils.LayoutParamUtils

class CommentaryIndicatorView(context: Context, attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {
    private var activeIcon: Drawable? = null
    private var inactiveIcon: Drawable? = null

    val speakerImageView: ArtworkFrameView by lazy { findViewById(R.id.speaker_image) }
    private val iconView: ImageView by lazy { findViewById(R.id.commentary_icon) }

    init {
        inflate(context, R.layout.dmmviewlibrary_commentary_indicator_view_layout, this)
        LayoutParamUtils.setLayoutMargins(
            this,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        configureIcons(
            R.drawable.ic_other_commentaryon,
            R.drawable.ic_other_commentaryoff
        )
        setToggleActive(false)
        setSpeakerImageVisible(false)
    }

    /**
     * Only shows the cached drawables; a null drawable clears the icon.
     */
    fun setToggleActive(isToggleActive: Boolean) {
        if (isToggleActive) {
            iconView.setImageDrawable(activeIcon)
        } else {
            iconView.setImageDrawable(inactiveIcon)
        }
    }

    /**
     * Changes only the cache: the shown icon stays the same until setToggleActive is called again,
     * so callers should follow this call with it.
     */
    fun configureIcons(@DrawableRes activeDrawable: Int, @DrawableRes inactiveDrawable: Int) {
        activeIcon = AppCompatResources.getDrawable(context, activeDrawable)
        inactiveIcon = AppCompatResources.getDrawable(context, inactiveDrawable)
    }

    fun setSpeakerImageVisible(visible: Boolean) {
        // GONE, so a hidden speaker image takes no space in the layout.
        speakerImageView.visibility = if (visible) VISIBLE else GONE
    }
}
