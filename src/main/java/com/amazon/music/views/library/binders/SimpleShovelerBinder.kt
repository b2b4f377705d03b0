/*
 * Binds a SimpleShovelerModel into a SimpleSectionWidget whose content is a RecyclerView. Each
 * bind first resets the widget, then either fills it with the child models, title, optional
 * see-more button and layout manager, or hides it when the model has no children. Children are
 * rendered by the binders passed to the constructor, which init registers once through
 * buildBinders. An existing adapter is updated in place rather than replaced. When the model has a
 * viewReferenceId, a content-viewed event reports all children as viewable.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.models.SimpleShovelerModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.SimpleSectionWidget
import kotlin.reflect.KClass

/**
 * Binder for shovelers. It actually handles [SimpleShovelerModel]s.
 */

class SimpleShovelerBinder(
    private var context: Context,
    styleSheet: StyleSheet,
    private val seeMoreProvider: SeeMoreProvider?,
    private val adapterProvider: BaseViewModelAdapterProvider,
    protected val contentViewedListener: ContentViewedListener,
    vararg binders: UniversalBinder<out View, out BaseViewModel>
) : BaseViewContainerBinder<SimpleShovelerModel, SimpleSectionWidget>(
    styleSheet,
    contentViewedListener
) {

    /**
     * Built from the constructor context, not from the context later handed to createView.
     */
    private val gridLayoutUtils: GridLayoutUtils = GridLayoutUtils(context, styleSheet)

    init {
        buildBinders(*binders)
    }

    private fun bindModels(
        view: SimpleSectionWidget,
        models: List<BaseViewModel>
    ) {
        // Mutates the child models: vertical tiles lose their subtitle, so this shoveler shows
        // them without one.
        models.forEach {
            if (it is VerticalTileModel) {
                it.subTitle = null
            }
        }
        // Reuses the widget's adapter when it has one; otherwise it creates one from the
        // registered binders. If binders is null, no adapter is set.
        view.getAdapter()?.let {
            adapterProvider.updateItems(it, models)
        } ?: run {
            binders?.let {
                view.setAdapter(adapterProvider.getAdapter(models, *it.toTypedArray()))
            }
        }
    }

    override fun createView(context: Context): SimpleSectionWidget {
        // Stores the newest view's context in place of the constructor one. Every widget gets a
        // fresh RecyclerView as its content.
        this.context = context
        return SimpleSectionWidget(context, styleSheet).also {
            it.setContentView(RecyclerView(context))
        }
    }

    override fun bind(view: SimpleSectionWidget, model: SimpleShovelerModel) {
        // Resetting first clears the title, more button, adapter items, margins and padding left
        // over from any earlier bind of this widget.
        cleanWidget(view)
        if (!model.models.isNullOrEmpty()) {
            model.models.let { models ->
                bindModels(view, models)
                model.title?.run {
                    view.setTitle(this)
                }
                // The see-more button appears only with a non-empty moreTarget and a provider. Its
                // click passes moreTarget, viewReferenceId and nextPageToken.
                if (!TextUtils.isEmpty(model.moreTarget) && seeMoreProvider != null) {
                    view.updateMoreButtonVisibility(true)
                    view.setMoreButtonOnClickListener {
                        seeMoreProvider.onSeeMoreClick(model.moreTarget, model.viewReferenceId, model.nextPageToken)
                    }
                }
                model.viewReferenceId?.let {
                    reportContentView(it, models.size)
                }
            }
            showView(view, model)
        } else {
            hideView(view)
        }
    }

    private fun showView(view: SimpleSectionWidget, model: SimpleShovelerModel) {
        view.recyclerView?.let {
            // The layout manager is chosen from the tile type and the number of children.
            gridLayoutUtils.setLayoutManager(it, model.tileType, model.models.size)
        }
        view.visibility = View.VISIBLE
    }

    private fun cleanWidget(view: SimpleSectionWidget) {
        view.setMoreButtonOnClickListener(null)
        view.setTitle("")
        view.updateMoreButtonVisibility(false)
        view.setMoreButtonOnClickListener(null)
        view.getAdapter()?.clear()
        view.setInitialMargins()
        view.recyclerView?.setPadding(0, 0, 0, 0)
    }

    private fun reportContentView(
        identifier: String,
        numItemsAccessible: Int
    ) {
        // Reports every item as viewable: for 5 models, the extras are firstViewableIndex 0,
        // lastViewableIndex 4 and numItemsAccessible 5. bind calls this only with a non-empty
        // list, so lastViewableIndex is at least 0.
        val extras: MutableMap<String, String> = HashMap()
        extras["blockRef"] = identifier
        extras["firstViewableIndex"] = "0"
        extras["lastViewableIndex"] = numItemsAccessible.minus(1).toString()

        extras["numItemsAccessible"] = numItemsAccessible.toString()
        contentViewedListener.onItemRendered(identifier, extras)
    }

    override fun getModelClass(): KClass<SimpleShovelerModel> {
        return SimpleShovelerModel::class
    }
}
