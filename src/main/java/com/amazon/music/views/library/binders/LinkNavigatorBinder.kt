/*
 * Turns a link-navigator model into its view: createView builds the view from the style sheet, and
 * bind sets the text, applies height, icon and badge styling, then attaches a click handler if the
 * view is clickable. A click flips the model's active flag, redraws the icon for the new state and
 * sends the target, reference id and target type to the click provider.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.enums.IconType
import com.amazon.music.views.library.models.enums.LinkNavigatorType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.LinkNavigator
import kotlin.reflect.KClass

/***
 * Binder class for [LinkNavigator]
 * Binds a [LinkNavigatorModel] to [LinkNavigator]
 */
class LinkNavigatorBinder(
        private val styleSheet: StyleSheet,
        private val brushUriClickListenerProvider: BrushUriClickListenerProvider
) : UniversalBinder<LinkNavigator, LinkNavigatorModel> {
    private lateinit var context: Context
    override fun createView(context: Context): LinkNavigator {
        this.context = context
        return LinkNavigator(context, styleSheet)
    }

    override fun bind(view: LinkNavigator, model: LinkNavigatorModel) {
        model.text?.let {
            view.setText(it, model.deemphasizedText)
        }
        bindStyle(view, model)

        // The handler is attached only when the view reports itself clickable; otherwise the
        // listener is cleared, so a reused view does not keep one from an earlier model.
        if (view.isClickable) {
            view.setOnClickListener {
                // The state flips before the icon is redrawn, so an inactive radio item shows the
                // checked drawable after one click.
                model.setActive(!model.isActive())
                view.setIconState(model.isActive())
                brushUriClickListenerProvider.onClick(model.target, model.viewReferenceId, model.targetType)
            }
        } else {
            view.setOnClickListener(null)
        }
    }

    private fun bindStyle(view: LinkNavigator, model: LinkNavigatorModel) {
        if (model.linkNavigatorType == LinkNavigatorType.LARGE) {
            view.setHeight(view.styleSheet.getLargeListItemHeight())
        }

        // With no icon type the icon is hidden and no drawables are set.
        view.setIconVisibility(model.iconType != null)
        model.iconType?.let { iconType ->
            val iconResource = getIconResource(iconType, false)
            iconResource?.let {
                val unCheckIconDrawable = view.context.resources.getDrawable(it, null)
                // For non-radio types this is null, because getIconResource has no drawable for
                // the active state.
                val checkIconDrawable = getIconResource(iconType, true)?.let { publicDrawable ->
                    view.context.resources.getDrawable(publicDrawable, null)
                }

                view.setIconType(unCheckIconDrawable, checkIconDrawable)
                view.setIconState(model.isActive())
            }
        }

        view.setEnabled(model.isEnabled)
        view.setNewBadgeVisibility(model.shouldShowNewBadge)
    }

    /**
     * RADIO maps to the check or uncheck drawable; every other type gets the chevron when inactive
     * and null when active.
     */
    private fun getIconResource(iconType: IconType, isActive: Boolean): Int? {
        return when (iconType) {
            IconType.RADIO -> if (isActive) R.drawable.ic_action_radiocheck else R.drawable.ic_action_radiouncheck
            else -> if (isActive) null else R.drawable.ic_chevron_right
        }
    }

    override fun getModelClass(): KClass<LinkNavigatorModel> {
        return LinkNavigatorModel::class
    }

}
