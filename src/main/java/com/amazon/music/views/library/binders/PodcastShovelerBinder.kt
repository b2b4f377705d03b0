/*
 * Binds a podcast shoveler model into a `SectionWidget` whose content is a horizontal
 * `RecyclerView` of child models, rendered by the binders passed to the constructor. Each `bind`
 * first resets the widget through `cleanWidget` and hides it when there are no child models.
 * Otherwise it fills or refreshes the adapter, sets the texts and the optional more button, and
 * reports the content view. It ends with `showView`, which applies layout, margins, layout manager
 * and grid padding. `handleStateChange` repeats the whole bind only for some payload codes on
 * shovelers carrying certain tags.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.PodcastShovelerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.SectionWidget
import java.util.HashMap
import kotlin.reflect.KClass

class PodcastShovelerBinder(
    private var context: Context,
    styleSheet: StyleSheet,
    private val seeMoreProvider: SeeMoreProvider?,
    private val adapterProvider: BaseViewModelAdapterProvider,
    protected val contentViewedListener: ContentViewedListener,
    vararg binders: UniversalBinder<out View, out BaseViewModel>,
) : BaseViewContainerBinder<PodcastShovelerModel, SectionWidget>(styleSheet, contentViewedListener) {
    /**
     * Hands the vararg binders to the base class at construction; `bindModels` later reads the
     * inherited `binders` only when it builds the first adapter.
     */
    init {
        buildBinders(*binders);
    }

    /**
     * Reuses an existing adapter by clearing it, adding the new models and notifying a full
     * change, so the `RecyclerView` keeps one adapter across rebinds. A new adapter is created
     * only when none exists, and none is set while `binders` is null.
     */
    private fun bindModels(view: SectionWidget, models: List<BaseViewModel>) {
        val existingAdapter = view.adapter
        if (existingAdapter != null) {
            existingAdapter.clear()
            adapterProvider.addItems(existingAdapter, models)
            existingAdapter.notifyDataSetChanged()
        } else {
            binders?.let { view.setAdapter(adapterProvider.getAdapter(models, *it.toTypedArray())) }
        }
    }

    override fun createView(context: Context): SectionWidget {
        // Keeps the context of the latest created view, because `bind` reads the item-count
        // resource through this field.
        this.context = context
        return SectionWidget(context, styleSheet).apply {
            setContentView(RecyclerView(context))
        }
    }

    override fun bind(view: SectionWidget, model: PodcastShovelerModel) {
        // Cleaning runs before the empty check, so a reused widget carries no stale title, button
        // or items even when it ends up hidden.
        cleanWidget(view)

        val models = model.models
        if (models.isEmpty()) {
            hideView(view)
            return
        }

        // A non-null `moreText` alone does not show the button; the check further down also needs
        // a non-empty `moreTarget` and enough items.
        val hasMoreButton = model.moreText != null
        bindModels(view, models)

        model.title?.let {
            view.setTitle(it)
        }

        model.subtitle?.let {
            view.setSubtitle(it)
        }

        // For example, if the resource held 3, then 4 models with non-null `moreText` and
        // non-empty `moreTarget` show the button, while exactly 3 models clear its text.
        val defaultItemCount = context.resources.getInteger(R.integer.podcast_vertical_item_count)
        if (hasMoreButton && !TextUtils.isEmpty(model.moreTarget) && models.size > defaultItemCount) {
            // `moreText` is non-null here because `hasMoreButton` is part of the condition.
            view.setMoreButtonText(model.moreText!!)
            view.setMoreButtonOnClickListener {
                // The listener captures this model, and a null `seeMoreProvider` turns the click
                // into a no-op.
                seeMoreProvider?.onSeeMoreClick(model.moreTarget, model.viewReferenceId, model.nextPageToken)
            }
        } else {
            view.setMoreButtonText("")
        }

        // A content view is reported only when the model has a view reference id, and it counts
        // every bound item as viewable.
        model.viewReferenceId?.let {
            reportContentView(it, models.size)
        }

        showView(view)
    }

    private fun showView(view: SectionWidget) {
        val spacingBefore = styleSheet.getSpacerInPixels(SpacerKey.LARGE)
        val spacingAfter = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
        view
            .apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                setMargins(top = spacingBefore, bottom = spacingAfter)
            }.recyclerView
            ?.apply {
                // The layout manager is created only when missing, so rebinding does not replace
                // one that is already set.
                if (layoutManager == null) {
                    layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
                }
            }

        view.visibility = View.VISIBLE
        // When the style sheet gives no grid size, no text margin or list padding is applied. For
        // example, with `marginSpace` 16 and `columnSpace` 8, the text margin is 24 and the list's
        // left padding is 20.
        view.styleSheet.getGridSize(view.context)?.let { gridSize ->
            view.setTextMargins(
                left = gridSize.marginSpace + gridSize.columnSpace,
            )
            view.recyclerView
                ?.apply {
                    // Turning off `clipToPadding` lets items scroll through the left padding
                    // instead of being cut at it.
                    clipToPadding = false
                }?.setPadding(
                    gridSize.marginSpace + gridSize.columnSpace / 2,
                    0,
                    0,
                    0,
                )
        }
    }

    /**
     * Padding is zeroed here so that `showView` applies the grid padding again from a known state.
     */
    private fun cleanWidget(view: SectionWidget) {
        view.setMoreButtonOnClickListener(null) // disable more button click
        view.setTitle("")
        view.setSubtitle("")
        view.setMoreButtonText("")
        view.setMoreButtonOnClickListener(null)

        view.adapter?.clear()

        view.recyclerView?.setPadding(0, 0, 0, 0)
    }

    /**
     * State changes cause a full `bind`, including the reset and the content-view report.
     */
    override fun handleStateChange(view: SectionWidget, model: PodcastShovelerModel, payload: Any) {
        if (isPodcastUserContentPayload(payload) && isPodcastUserContentShoveler(model)) {
            bind(view, model)
        }
    }

    /**
     * Reports every item as viewable: with a size of 5, the indexes run from 0 to 4 and the
     * accessible count is 5.
     */
    private fun reportContentView(
        blockReferenceId: String,
        size: Int,
    ) {
        val eventArgs =
            HashMap<String, String>()
        eventArgs["blockRef"] = blockReferenceId
        eventArgs["firstViewableIndex"] = 0.toString()
        eventArgs["lastViewableIndex"] = (size - 1).toString()
        eventArgs["numItemsAccessible"] = size.toString()
        contentViewedListener.onItemRendered(blockReferenceId, eventArgs)
    }

    // Payload codes that signal a change to the user's podcast content
    private fun isPodcastUserContentPayload(payload: Any): Boolean {
        return payload == 10 ||
            payload == 8 ||
            payload == 9
    }

    /**
     * Returns true when the tags hold any of the three values, and false when `tags` is null.
     */
    private fun isPodcastUserContentShoveler(model: PodcastShovelerModel): Boolean {
        return model.tags?.contains("podcast-jump-back-in-episodes") == true ||
            model.tags?.contains("podcast-followed-shows") == true ||
            model.tags?.contains("podcast-saved-episodes") == true
    }

    override fun getModelClass(): KClass<PodcastShovelerModel> {
        return PodcastShovelerModel::class
    }

    companion object {}
}
