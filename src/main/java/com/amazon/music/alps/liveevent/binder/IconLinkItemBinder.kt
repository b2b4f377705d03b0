/*
 * Renders one row that holds an icon and a link label. On each bind it first sets padding from the
 * style sheet's grid, then fills the icon and text and wires the row's click to onClickLink with
 * the model's link target and action type. Last, it reports the row through onViewed.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import com.amazon.music.alps.liveevent.ktx.setImageUrl
import com.amazon.music.alps.liveevent.view.IconLinkItemView
import com.amazon.music.alps.liveevent.viewmodel.IconLinkItemViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import kotlin.reflect.KClass

class IconLinkItemBinder(
    private val styleSheet: StyleSheet,
    private val onClickLink: (String, ActionType) -> Unit,
    private val onViewed: (String?, ActionType) -> Unit = { _, _ -> },
) : UniversalBinder<IconLinkItemView, IconLinkItemViewModel> {

    override fun getModelClass(): KClass<IconLinkItemViewModel> = IconLinkItemViewModel::class

    override fun createView(context: Context): IconLinkItemView {
        return IconLinkItemView(context)
    }

    override fun bind(
        renderView: IconLinkItemView,
        viewModel: IconLinkItemViewModel
    ) {
        bindStyle(renderView)
        bindText(renderView, viewModel)

        // This runs on every bind, so a rebound view is reported again, and the target passed may
        // be null.
        onViewed(viewModel.linkTarget, viewModel.actionType)
    }

    private fun bindStyle(renderView: IconLinkItemView) {
        // When the style sheet returns no grid size, the view keeps its existing padding.
        styleSheet.getGridSize(renderView.context)?.let {
            // Horizontal padding is half the column space on each side.
            val spaceSize = it.columnSpace / 2
            // Remove the item padding included in model.
            val paddingFromSpace = styleSheet.getSpacerInPixels(SpacerKey.MICRO)?.unaryMinus()
            // For a column space of 16 px and a MICRO spacer of 4 px, the padding becomes 8, 0, 8,
            // -4.
            renderView.setPadding(spaceSize, 0, spaceSize, paddingFromSpace ?: 0)
        }
    }

    private fun bindText(
        renderView: IconLinkItemView,
        viewModel: IconLinkItemViewModel
    ) {
        viewModel.iconUrl?.let { renderView.icon.setImageUrl(it) }
        viewModel.linkText?.let { renderView.link.text = it }
        // Clearing the listener when the target is null stops a reused view from keeping an
        // earlier row's click handler.
        viewModel.linkTarget?.let { linkTarget -> renderView.setOnClickListener { onClickLink(linkTarget, viewModel.actionType) } }
            ?: renderView.setOnClickListener(null)
    }
}
