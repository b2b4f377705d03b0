package com.amazon.music.views.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import com.amazon.music.views.library.R
import com.amazon.ui.foundations.views.BaseButton

/**
 * [VisualRowItemRightActionButton] is a [BaseButton] that show the icon to indicate actions like station / shuffle.
 *
 * @param context The Context this [View] is inflated in.
 * @param attrs The attributes of the XML tag that is inflating the view.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies
 *                     default values for the view. Can be 0 to not look for defaults.
 */
class VisualRowItemRightActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButton(context, attrs, defStyleAttr) {

    private var currentActionType: ActionType? = null

    /**
     * Show the action button.
     */
    fun show(actionType: ActionType, styleBuilder: BaseButton.StyleBuilder) {
        // The icon is restyled only when the type changes, so calling show again with the same
        // type ignores a new styleBuilder.
        if (currentActionType != actionType) {
            AppCompatResources.getDrawable(context, actionType.drawableId)?.let { drawable ->
                styleBuilder
                    .withIcon(drawable)
                    .applyStyle(this)
            }
            // The type is recorded even if the drawable failed to load, so later calls with that
            // type won't retry.
            currentActionType = actionType
        }
        visibility = View.VISIBLE
    }

    /**
     * Hide the action button.
     */
    fun hide(actionType: ActionType) {
        // Hiding with a different type than the one shown is ignored.
        if (currentActionType == actionType) {
            visibility = View.GONE
            currentActionType = null
        }
    }

    /**
     * Reset to initial state.
     */
    fun reset() {
        // Clearing the type makes the next show apply its style again.
        currentActionType = null
        visibility = View.GONE
    }

    enum class ActionType(@DrawableRes val drawableId: Int) {
        SHUFFLE(R.drawable.ic_shuffle_ring),
        STATION(R.drawable.ic_station_ring),
        MISS_SD_CARD(R.drawable.sd_card_missing)
    }
}
