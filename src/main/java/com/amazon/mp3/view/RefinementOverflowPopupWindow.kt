/*
 * Shows a list of filters in a popup that drops down below an anchor view. The constructor
 * inflates the layout and sets the window's size, outside-touch handling and background.
 * initStyleSheet then wires the embedded overflow view to an adapter provider and to this window,
 * and reads the vertical offset. show fills the view with filters and a title and opens the
 * window. The popup is passed to its own view as the container, so the view can reach the callback
 * and the filter-collection fields through it. initStyleSheet should run before show; otherwise
 * the offset stays 0.
 */
package com.amazon.mp3.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.RefinementOverflowView

class RefinementOverflowPopupWindow(private val context: Context, override val refinementCallback: RefinementCallback) : PopupWindow(context), RefinementOverflowContainer {
    override var currentFilterCollection: FilterCollectionModel? = null
    override var singleCollectionModel: FilterCollectionModel? = null

    /**
     * Found lazily in contentView, so it depends on the init block having set contentView;
     * construction guarantees that order.
     */
    override val refinementOverflowView: RefinementOverflowView by lazy<RefinementOverflowView> {
        contentView.findViewById(R.id.overflow_view)
    }

    /**
     * Gap in pixels between the anchor and the popup; it stays 0 until initStyleSheet sets it.
     */
    private var offsetY = 0

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.refinement_overflow_popup_window, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.refinement_popup_window_background))
    }

    fun initStyleSheet(styleSheet: StyleSheet) {
        initOverflowView(context, styleSheet)
        // A missing LARGE spacer gives null, and then the popup sits flush under the anchor.
        offsetY = styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0
    }

    private fun initOverflowView(context: Context, styleSheet: StyleSheet) {
        // The adapter provider needs a lifecycleScope. With any other context the view is never
        // initialized and no reset listener is set; only the offset is applied.
        if (context is LifecycleOwner) {
            val isEnabled = Feature.use_optimized_observable_browse_views_factory.isEnabled()

            refinementOverflowView.init(
                    BaseViewModelAdapterProvider(context,
                            null,
                            context.lifecycleScope,
                            isEnabled),
                    styleSheet,
                    this)
            // The popup itself handles reset-button clicks.
            refinementOverflowView.setResetButtonClickListener(this)
        }
    }

    fun show (filters: List<FilterModel>, title: String, anchor: View?) {
        refinementOverflowView.display(filters, title)
        // Cleared on every opening, so a collection held from an earlier opening does not carry
        // over.
        currentFilterCollection = null
        // No horizontal shift; the popup is moved down by offsetY.
        showAsDropDown(anchor, 0, offsetY)
    }
}
