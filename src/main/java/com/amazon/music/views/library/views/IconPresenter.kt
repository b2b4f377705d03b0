/*
 * Drives a single button that shows one of a few icon types, swapping its drawable, view id and
 * content description together. setIcon does nothing when the requested type is already current.
 * reset hides the button and forgets the current type, so the next setIcon applies fully.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.music.views.library.R
import com.amazon.ui.foundations.views.BaseButton

class IconPresenter(
    private var buttonView: BaseButton,
    private var buttonBuilder: BaseButton.StyleBuilder?,
    private var context: Context?
) {
    var currentIconType: IconType? = null
        private set

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        buttonView.setOnClickListener(onClickListener)
    }

    fun setIcon(iconType: IconType, styleBuilder: BaseButton.StyleBuilder) {
        // A repeated type is skipped even if a different styleBuilder is passed; call reset first
        // to force a restyle.
        if (currentIconType !== iconType) {
            // Without a context or a resolvable drawable the icon is not restyled, but the id,
            // description and visibility below are still updated.
            context?.let {
                AppCompatResources.getDrawable(it, iconType.drawableId)?.let { drawable ->
                    styleBuilder.withIcon(drawable).applyStyle(buttonView)
                }
            }
            buttonView.id = iconType.resourceId
            buttonView.contentDescription = iconType.descriptionId?.let { buttonView.context.getString(it) }
            currentIconType = iconType
            buttonView.visibility = View.VISIBLE
        }
    }

    fun reset() {
        currentIconType = null
        buttonView.visibility = View.GONE
    }

    /**
     * None of the entries sets descriptionId, so each leaves the content description null.
     */
    enum class IconType(
        @get:DrawableRes val drawableId: Int,
        @get:IdRes val resourceId: Int,
        @StringRes val descriptionId: Int? = null
    ) {
        DOWNLOAD_ICON(R.drawable.ic_action_download, R.id.download_button_icon),
        PLAY_ICON(R.drawable.ic_play_bauhaus, R.id.play_icon),
        OVERFLOW_ICON(R.drawable.ic_action_more, R.id.overflow_icon);
    }
}
