/*
 * Binds a VerticalIconLinkItemViewModel into a VerticalIconLinkItemView in three steps: grid
 * padding from the style sheet, the icon from its URL, and the link text with a click listener. A
 * tap passes the model's link target and action type to onClickLink. Every bind then reports the
 * same pair to onViewed, and the target may be null there.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.liveevent.ktx.setImageUrl
import com.amazon.music.alps.liveevent.view.VerticalIconLinkItemView
import com.amazon.music.alps.liveevent.viewmodel.VerticalIconLinkItemViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import kotlin.reflect.KClass

/**
 * Binder to bind a vertical text link with an icon above the text.
 */
class VerticalIconLinkItemBinder(
    private val styleSheet: StyleSheet,
    private val onClickLink: (linkTarget: String, actionType: ActionType) -> Unit,
    private val onViewed: (linkTarget: String?, actionType: ActionType) -> Unit = { _, _ -> },
) : UniversalBinder<VerticalIconLinkItemView, VerticalIconLinkItemViewModel> {

    override fun createView(context: Context): VerticalIconLinkItemView {
        val view = VerticalIconLinkItemView(context)
        return view
    }

    override fun bind(view: VerticalIconLinkItemView, model: VerticalIconLinkItemViewModel) {
        bindStyle(view)
        bindImageView(view, model)
        bindText(view, model)
        onViewed(model.linkTarget, model.actionType)
    }

    // If the style sheet gives no grid size for the view's context, the existing padding stays as
    // it is.
    @VisibleForTesting
    fun bindStyle(view: VerticalIconLinkItemView) {
        // Pad each side by half the column space and use the negated micro spacer as bottom padding.
        styleSheet.getGridSize(view.context)?.run {
            // Integer division drops the remainder, so a column space of 17 px gives 8 px on each
            // side.
            val paddingHorizontal = columnSpace / 2
            // A 4 px MICRO spacer gives -4 bottom padding, and if there is no MICRO spacer the
            // bottom padding is 0.
            val bottomPadding = styleSheet.getSpacerInPixels(SpacerKey.MICRO)?.run { -this } ?: 0
            view.setPadding(paddingHorizontal, 0, paddingHorizontal, bottomPadding)
        }
    }

    @VisibleForTesting
    fun bindImageView(view: VerticalIconLinkItemView, model: VerticalIconLinkItemViewModel) {
        // With no icon URL the icon keeps its previous image.
        model.iconUrl?.let { view.icon.setImageUrl(it) }
    }

    private fun bindText(view: VerticalIconLinkItemView, model: VerticalIconLinkItemViewModel) {
        model.linkText?.let { view.link.text = it }
        // Without a link target the listener is cleared, so a reused view stops forwarding taps,
        // while any link text is still shown.
        model.linkTarget?.let { linkTarget ->
            view.setOnClickListener { onClickLink(linkTarget, model.actionType) }
        } ?: view.setOnClickListener(null)
    }

    override fun getModelClass(): KClass<VerticalIconLinkItemViewModel> = VerticalIconLinkItemViewModel::class

}
