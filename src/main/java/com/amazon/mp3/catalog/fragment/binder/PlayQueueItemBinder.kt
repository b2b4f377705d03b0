package com.amazon.mp3.catalog.fragment.binder

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.view.PlayQueueItemView
import com.amazon.music.views.library.binders.BaseStateChangeBinder
import com.amazon.music.views.library.binders.EnhanceButtonTextRowItemBinder
import com.amazon.music.views.library.binders.GroupBinder
import com.amazon.music.views.library.binders.TextRowItemBinder
import com.amazon.music.views.library.binders.VisualRowItemBinder
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.EnhanceButtonTextRowItemModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.StyleSheet
import kotlin.reflect.KClass

class PlayQueueItemBinder (
    private val styleSheet: StyleSheet,
    private val headerRowItemBinder: TextRowItemBinder,
    private val visualRowItemBinder: VisualRowItemBinder,
    private val headerButtonRowItemBinder: EnhanceButtonTextRowItemBinder

): BaseStateChangeBinder<PlayQueueItemView, BaseViewModel>, GroupBinder {

    /**
     * These are the concrete model types this group binder accepts. getModelClass returns only the
     * common base type.
     */
    override fun getModelClassList(): List<KClass<out BaseViewModel>> {
        return listOf(
            TextRowItemModel::class,
            VisualRowItemModel::class,
            EnhanceButtonTextRowItemModel::class
        )
    }

    override fun createView(context: Context): PlayQueueItemView {
        return PlayQueueItemView(context, styleSheet)
    }

    override fun bind(view: PlayQueueItemView, model: BaseViewModel) {
        // A `when` runs only the first matching branch. Keep the EnhanceButtonTextRowItemModel
        // check above TextRowItemModel so a model matching both still gets the button header.
        // Other model types bind nothing and switch no row. The view is enabled first, so the row
        // binders below can still disable content that is not available.
        view.isEnabled = true
        when (model) {
            is VisualRowItemModel -> {
                visualRowItemBinder.bind(view.visualRowItemView, model)
                // A null showOverflow hides the button, just like false.
                view.visualRowItemView.showOverflowButton(model.showOverflow == true)
                view.showRowItemView(PlayQueueItemView.RowItemType.VISUAL_ROW)
            }
            is EnhanceButtonTextRowItemModel -> {
                headerButtonRowItemBinder.bind(view.enhanceButtonHeaderRowItemView, model)
                view.showRowItemView(PlayQueueItemView.RowItemType.ENHANCE_BUTTON_HEADER_ROW)
            }
            is TextRowItemModel -> {
                headerRowItemBinder.bind(view.headerRowItemView, model)
                view.showRowItemView(PlayQueueItemView.RowItemType.HEADER_ROW)
            }
        }
        // The view is disabled only when the explicit filter is on, the model is a
        // TableRowItemModel with TrackMetadata, and isExplicit is exactly true.
        if (AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled &&
            (model as? TableRowItemModel)?.metadata is TrackMetadata &&
            ((model as TableRowItemModel).metadata as TrackMetadata).isExplicit == true) {
            view.isEnabled = false
        }
    }

    override fun handleStateChange(
        view: PlayQueueItemView,
        model: BaseViewModel,
        payload: Any
    ) {
        // State changes reach only visual and button-header rows. Plain TextRowItemModel rows
        // ignore the payload.
        when (model) {
            is VisualRowItemModel -> {
                visualRowItemBinder.handleStateChange(view.visualRowItemView, model, payload)
            }
            is EnhanceButtonTextRowItemModel -> {
                headerButtonRowItemBinder.handleStateChange(view.enhanceButtonHeaderRowItemView, model, payload)
            }
        }
    }

    override fun getModelClass(): KClass<BaseViewModel> {
        return BaseViewModel::class
    }
}
