/*
 * An action bar whose filter button and badge show whether the linked fragment has a filter
 * applied. The constructor finds the button and badge, then every style sheet the activity's style
 * sheet source emits rebuilds the filter dialog, hooks up the click handler and restyles the
 * button. While the view is attached to a window, a forever observer on filterableFragment's
 * activeFilter switches the badge and the button's active state. A tap shows the dialog when
 * filters is set and sends a click metric.
 */
package com.amazon.mp3.actionbar.view

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.FilterSelectionDialogFragment
import com.amazon.mp3.catalog.fragment.FilterableFragment
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

class FilterActionBarView(
    activity: FragmentActivity? = null,
    title: String? = null,
    var filters: List<FilterCollectionModel>? = null,
    var filterableFragment: FilterableFragment? = null
) : ActionBarView(activity, title) {

    /**
     * Replaced on each style sheet emission; the click handler reads this field at tap time, so it
     * always uses the latest dialog.
     */
    private var filterDialogFragment: FilterSelectionDialogFragment? = null
    private var filterView: BaseButton? = null

    private var filterBadge: ImageView? = null

    /**
     * A non-null model means a filter is applied, so the badge shows and the button is active;
     * null hides the badge and clears the active state.
     */
    private val filterIngressObserver = Observer<FilterModel?> { filterModel ->
        if (filterModel != null) {
            filterBadge?.visibility = View.VISIBLE
            filterView?.isActive = true
        } else {
            filterBadge?.visibility = View.GONE
            filterView?.isActive = false
        }
    }

    init {
        filterView = findViewById(R.id.filter_view)
        // The inner button gets the same id as its container.
        filterView?.button?.id = R.id.filter_view
        // The layout must contain filter_badge as an ImageView, or this non-null cast throws.
        filterBadge = findViewById<View>(R.id.filter_badge) as ImageView
        // With no activity nothing is observed, so the dialog is never built and the button keeps
        // its layout visibility.
        if (activity != null) {
            // Bound to the activity's lifecycle and run on every emission, so setup can run many
            // times; each run replaces the dialog and the click listener.
            StyleSheetProvider.getStyleSheet().observe(activity) { styleSheet ->
                setupRecyclerViewFilterBottomSheet(styleSheet)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not lifecycle-bound, so it must be paired with the removeObserver in
        // onDetachedFromWindow.
        filterableFragment?.activeFilter?.observeForever(filterIngressObserver)
    }

    override fun onDetachedFromWindow() {
        // Removed before super so the observer stops before the view finishes detaching.
        filterableFragment?.activeFilter?.removeObserver(filterIngressObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Runs whenever any child view is removed from this view. It detaches the forever observer
     * added in onAttachedToWindow.
     */
    override fun onViewRemoved(view: View?) {
        super.onViewRemoved(view)
        filterableFragment?.activeFilter?.removeObserver(filterIngressObserver)
    }

    private fun setupRecyclerViewFilterBottomSheet(styleSheet: StyleSheet) {
        // Built from the filters value at the time of this emission.
        filterDialogFragment = FilterSelectionDialogFragment.newInstance(filters)
        filterDialogFragment?.let {
            // A null filterableFragment casts to null and passes no target; request code is 0.
            filterDialogFragment?.setTargetFragment(filterableFragment as Fragment?, 0)
            filterView?.visibility = View.VISIBLE
            filterView?.button?.setOnClickListener {
                if (filterDialogFragment == null) {
                    return@setOnClickListener
                }
                // Opens the bottom sheet fragment
                if (filters != null) {
                    // Requires the view's context to be a FragmentActivity, or this cast throws.
                    val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
                    filterDialogFragment?.show(
                        supportFragmentManager,
                        FilterSelectionDialogFragment.TAG
                    )
                }
                // Reported as OPEN_FILTER_MENU on BROWSE_PLAYLISTS regardless of the calling view's page type.
                sendUiClickMetric(ActionType.OPEN_FILTER_MENU, PageType.BROWSE_PLAYLISTS)
            }

            // Starts from the small icon size and replaces two of its values with the spacer_36
            // and spacer_48 dimensions, truncated to whole pixels, for example 54.7 px becomes 54.
            val iconSize = styleSheet.getIconSize(IconSizeKey.SMALL)
                ?.copy(context.resources.getDimension(com.amazon.music.curate.R.dimen.spacer_36).toInt(),
                    context.resources.getDimension(com.amazon.music.curate.R.dimen.spacer_48).toInt()
                )
            val iconStyle = styleSheet.getIconStyle(IconStyleKey.GLASS)
            val cornerRadius = styleSheet.getCornerSize(CornerSizeKey.MEDIUM)

            // Styling happens only when all three style values exist; otherwise the button stays
            // visible with its earlier look.
            if (iconSize != null && iconStyle != null && cornerRadius != null) {
                filterView?.let {
                    BaseButton.StyleBuilder()
                        .withSize(iconSize)
                        .withStyle(iconStyle)
                        .withIcon(context.resources.getDrawable(R.drawable.ic_search_filter_btn))
                        .withActiveIcon(context.resources.getDrawable(com.amazon.music.curate.R.drawable.ic_other_filter1cancel))
                        .withCornerRadius(cornerRadius)
                        .applyStyle(it)
                }
            }
        } ?: run {
            // Runs when newInstance returns null, hiding the button.
            filterView?.visibility = View.GONE
        }
    }

    /**
     * The event is stamped with the current wall-clock time; if build returns null, nothing is
     * sent.
     */
    private fun sendUiClickMetric(actionType: ActionType, pageType : PageType) {
        val event = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withPageType(pageType)
            .withEventTime(System.currentTimeMillis())
            .build()
        event?.let {
            MetricsHolder.getManager().handleEvent(it)
        }
    }
}
