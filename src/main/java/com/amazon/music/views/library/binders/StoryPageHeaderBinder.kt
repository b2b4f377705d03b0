/*
 * Extends the shared page header binding with two optional extras for story headers: a touch
 * listener on the text container and pagination dots. bind runs the base binding first, then
 * applies each extra only when its constructor value is non-null. State changes go to the base
 * binder first. Payload 17 also moves the pagination from the model's previous dot index to its
 * current one.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View

import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.StoryPageHeaderModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.StoryPageHeaderView

import kotlin.reflect.KClass

/**
 * Binder that handles binding data to [StoryPageHeaderView].
 * @param styleSheet style sheet instance for default styles.
 * @param onClickListenerMap a map of click listeners for the action icons
 * @param contextMenuListener listener for the context menu.
 * @param contentEnabilityProvider provider for the content enability
 */

class StoryPageHeaderBinder(
    context: Context,
    styleSheet: StyleSheet,
    onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
    contextMenuListener: MetadataContextMenuProvider?,
    contentEnabilityProvider: ContentEnabilityProvider,
    private val textContainerOnTouchListener: View.OnTouchListener?,
    private val paginationCount: Int?
) : PageHeaderBinder<StoryPageHeaderView, StoryPageHeaderModel>(
    context,
    styleSheet,
    onClickListenerMap,
    contextMenuListener,
    contentEnabilityProvider
) {

    override fun createView(context: Context): StoryPageHeaderView = StoryPageHeaderView(context, styleSheet)

    /**
     * Bind data to the given [StoryPageHeaderView]
     */
    override fun bind(view: StoryPageHeaderView, model: StoryPageHeaderModel) {
        // The base binding runs before the extras, so the touch listener and pagination are
        // applied on top of whatever the base binder sets.
        super.bind(view, model)
        bindTextContainerOnTouchListener(view)
        bindPagination(view)
    }

    override fun handleStateChange(view: StoryPageHeaderView, model: StoryPageHeaderModel, payload: Any) {
        super.handleStateChange(view, model, payload)
        when (payload) {
            // After the base binder has handled the payload, 17 also updates pagination from the
            // model's previous and current dot indices. Other payloads get only the base handling.
            17 -> {
                view.updatePagination(model.prevDotIndex, model.curDotIndex)
            }
        }
    }

    private fun bindTextContainerOnTouchListener(view: StoryPageHeaderView) {
        // A null listener returns early, so this binder never sets a text container touch listener
        // on the view.
        textContainerOnTouchListener ?: return
        view.setTextContainerOnTouchListener(textContainerOnTouchListener)
    }

    private fun bindPagination(view: StoryPageHeaderView) {
        // With no pagination count this binder never calls setPagination, so the view's pagination
        // is left as it was.
        paginationCount ?: return
        view.setPagination(paginationCount)
    }

    override fun getModelClass(): KClass<StoryPageHeaderModel> =
            StoryPageHeaderModel::class
}
