/*
 * Builds a vertical overflow panel with a title, a recycler list of filter rows, and apply, reset,
 * sort and dismiss controls. Call init first: it styles every child from the StyleSheet, gives the
 * list a linear layout manager, gets an empty adapter from the provider with one binder for single
 * filter rows and one for collection rows, and adds a tinted divider decoration. display then
 * replaces the adapter's rows with converted filter models and sets the title. Until init runs the
 * adapter is null, so display only changes the title. The show and set methods toggle visibility
 * and attach callbacks, and onMeasure caps the height at the size in the height spec.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.binders.RefinementFilterRowItemBinder
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.RefinementFilterListRowItemModel
import com.amazon.music.views.library.models.RefinementFilterRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.SimpleClickListenerProvider
import com.amazon.music.views.library.providers.SortOrderChangeProvider
import com.amazon.music.views.library.providers.StateChangeProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.DividerStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.styles.keys.IndicatorStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

import kotlin.math.min

import unnamed.RefinementFilterListRowItemBinder

/**
 * A widget that contains a sticky title and a recycler view for a list of filters.
 *
 * This custom view will contain a list of filters and buttons for reset (most likely a clear refinements button) and apply.
 *
 * Consumers should use the [BaseViewModelAdapterProvider] to instantiate a simple adapter that will handle the filter rows.
 * Before setting the list of filters, call #init() with the given view model adapter. To update the list of filters,
 * call #display() passing in a list of filters.
 *
 */
class RefinementOverflowView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * Each child is looked up on first use, which happens after the init block has inflated the
     * layout into this view.
     */
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val applyButton: BaseButton by lazy { findViewById(R.id.apply_button) }
    private val resetButton: BaseButton by lazy { findViewById(R.id.reset_button) }
    private val sortButton: BaseButton by lazy { findViewById(R.id.sort_button) }
    private val dismissView: TextView by lazy { findViewById(R.id.dismiss_view) }
    private val titleTextView: TextView by lazy { findViewById(R.id.refinement_title) }

    /**
     * Null until init; every use goes through a safe call, so list updates made before init are
     * silently dropped.
     */
    private var adapter: UniversalAdapter? = null

    /**
     * Labels are read from resources during construction and applied to the buttons and dismiss
     * view while styling.
     */
    val applyText = resources.getString(R.string.dmusic_refinement_apply)
    val dismissText = resources.getString(R.string.dmusic_refinement_dismiss)
    val resetText = resources.getString(R.string.dmusic_refinement_reset)

    init {
        // Inflating with this view as the parent attaches the layout's children directly, and
        // vertical orientation stacks them.
        inflate(context, R.layout.dmmviewlibrary_refinement_overflow, this)
        orientation = VERTICAL
    }

    /**
     * Display the given list of filters [models] and title [title]
     */
    fun display(models: List<FilterModel>, title: String) {
        // Clearing before adding means the list shows only the new models, with null or unusable
        // filters already dropped by the conversion.
        adapter?.clear()
        adapter?.addItems(models.convertToBaseViewModels())
        titleTextView.text = title
    }

    /**
     * Show dismiss button when [isShown] and binds a click listener [onClickListener]
     */
    fun showDismissButton(isShown: Boolean, onClickListener: View.OnClickListener?) {
        dismissView.visibility = if (isShown) View.VISIBLE else View.GONE
        // The listener is set even when the view is hidden; a null listener removes any earlier
        // one.
        dismissView.setOnClickListener(onClickListener)
    }

    /**
     * Show apply button when [isShown], sets the state [isEnabled] and binds a click listener [onClickListener]
     */
    fun showApplyButton(isShown: Boolean, isEnabled: Boolean, onClickListener: View.OnClickListener?) {
        applyButton.visibility = if (isShown) View.VISIBLE else View.GONE
        applyButton.isEnabled = isEnabled
        applyButton.setOnClickListener(onClickListener)
    }

    /**
     * Show sort button when [isShown] and binds the callback method [onClick] for order changes
     */
    fun showSortButton(isShown: Boolean, onClick: ((sortOrder: SortOrderChangeProvider.SortOrder) -> Unit)?) {
        sortButton.visibility = if (isShown) View.VISIBLE else View.GONE
        // When hidden, the previous click listener stays on the button.
        if (isShown) {
            sortButton.setOnClickListener {
                // The active flag flips before the callback, so the reported order is the new
                // state: from inactive, the first click reports ASCENDING and the second
                // DESCENDING.
                sortButton.isActive = !sortButton.isActive
                onClick?.invoke(if (sortButton.isActive) SortOrderChangeProvider.SortOrder.ASCENDING else SortOrderChangeProvider.SortOrder.DESCENDING)
            }
        }
    }


    /**
     * Bind click listener [stateChangeProvider] to reset button
     */
    fun setResetButtonClickListener(stateChangeProvider: StateChangeProvider?) {
        // Each call replaces the listener; a click asks the provider to reset with a null
        // argument.
        resetButton.setOnClickListener {
            stateChangeProvider?.onResetState(null)
            adapter?.items
        }
    }

    /**
     * Initialize the recycler view with adapter [adapterProvider] and style [styleSheet]
     */
    fun init(adapterProvider: BaseViewModelAdapterProvider, styleSheet: StyleSheet, itemClickListener: SimpleClickListenerProvider?) {
        // Styling runs before the adapter exists; both binders share the same style sheet and item
        // click listener.
        initStyleSheet(styleSheet)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val listViewBinder = RefinementFilterRowItemBinder(styleSheet, itemClickListener)
        val gridViewBinder = RefinementFilterListRowItemBinder(styleSheet, itemClickListener)
        // The adapter starts empty; rows arrive only through display.
        adapter = adapterProvider.getAdapter(emptyList(), listViewBinder, gridViewBinder)
        recyclerView.adapter = adapter

        addDividersForOverflowList(styleSheet)
    }

    /**
     * Limit the measured height of the view to the height given by [heightMeasureSpec]
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured first, then only the height is clamped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size is read without checking the spec mode. For a size of 800, content of 1200
        // measures 800 and content of 500 stays 500.
        val fullMaxHeight = MeasureSpec.getSize(heightMeasureSpec)

        // If recyclerview list is larger than max height then use max height as the view size
        setMeasuredDimension(measuredWidth, min(fullMaxHeight, measuredHeight))
    }

    private fun addDividersForOverflowList(styleSheet: StyleSheet) {
        // The drawable lookup can return null; the decoration is then built with null.
        val divider = AppCompatResources.getDrawable(context, R.drawable.grid_divider)

        val dividerStyle = styleSheet.getDividerStyle(DividerStyleKey.DEFAULT)
        // Without a default divider style, the drawable keeps its own colour; otherwise the style
        // colour is drawn over it with SRC_OVER.
        dividerStyle?.let {
            val dividerColor = it.color
            divider?.colorFilter = PorterDuffColorFilter(dividerColor, PorterDuff.Mode.SRC_OVER)
        }

        val itemDecoration = RefinementOverflowItemDividerDecoration(divider)

        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * The receiver allows nulls: a null entry makes isCollection yield null, which matches neither
     * branch, so it is skipped. Collections become list-row models and single filters become row
     * models; a filter whose getter returns null is dropped. For example, [collection with a
     * model, null, item with no model] gives one list row.
     */
    private fun List<FilterModel?>.convertToBaseViewModels(): List<BaseViewModel> {
        val list = mutableListOf<BaseViewModel>()
        // Go through list and add valid filter models
        forEach {
            if (it?.isCollection() == true) {
                it.getCollectionModel()?.let { collectionModel ->
                    list.add(
                        RefinementFilterListRowItemModel(null, collectionModel)
                    )
                }
            } else if (it?.isCollection() == false) {
                it.getItemModel()?.let { itemModel ->
                    list.add(
                        RefinementFilterRowItemModel(null, itemModel)
                    )
                }
            }
        }
        return list
    }

    private fun initStyleSheet(styleSheet: StyleSheet) {
        // Append padding spacer
        val spacerValue = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
        // Without a grid size the padding is left as it is. Otherwise both sides get margin plus
        // column space, so a margin of 16 and a column of 8 give 24 on each side. The top uses the
        // MEDIUM spacer or keeps the current top padding, and the bottom is unchanged.
        styleSheet.getGridSize()?.run {
            setPadding(
                marginSpace + columnSpace,
                spacerValue ?: paddingTop,
                marginSpace + columnSpace,
                paddingBottom
            )
        }

        initApplyButton(styleSheet)
        initSortButton(styleSheet)
        initResetButton(styleSheet)
        initTitleView(styleSheet)
        initDismissButton(styleSheet)
    }

    private fun initApplyButton(styleSheet: StyleSheet) {
        // If the style sheet has no medium solid builder, the apply button keeps its layout
        // defaults and gets no label.
        styleSheet.getButtonBuilder(
            ButtonSizeKey.MEDIUM,
            ButtonStyleKey.SOLID
        )?.withText(applyText)?.applyStyle(applyButton)

        val spacerValue = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
        // The margins change only when a SMALL spacer exists, and then the top and bottom margins
        // get the same value.
        spacerValue?.toInt()?.run {
            // The cast expects LinearLayout params from the inflated parent, and requestLayout
            // makes the new margins take effect.
            val layoutParams = applyButton.layoutParams as LayoutParams
            layoutParams.topMargin = this
            layoutParams.bottomMargin = this
            applyButton.requestLayout()
        }
    }

    private fun initDismissButton(styleSheet: StyleSheet) {
        // The label is set even when no font style or spacer is defined.
        dismissView.text = dismissText

        styleSheet.getFontStyle(
            FontStyleKey.PRIMARY
        )?.run { FontUtil.applyFontStyle(dismissView, this) }

        // Uses the BASE spacer for equal top and bottom margins.
        val spacerValue = styleSheet.getSpacerInPixels(SpacerKey.BASE)
        spacerValue?.toInt()?.run {
            val layoutParams = dismissView.layoutParams as LayoutParams
            layoutParams.topMargin = this
            layoutParams.bottomMargin = this
            dismissView.requestLayout()
        }
    }

    private fun initSortButton(styleSheet: StyleSheet) {
        // Sets up one indicator for the sort button: glass style and the first sort icon for the
        // inactive state, solid style and the second icon for the active state. The isActive
        // toggle in showSortButton switches between these. Each piece is added only if it
        // resolves, and with no builder the button is left unstyled.
        val indicatorBuilder = styleSheet.getIndicatorBuilder(
            IndicatorSizeKey.SMALL,
            IndicatorStyleKey.PLAYBACK
        )
        styleSheet.getButtonStyle(ButtonStyleKey.GLASS)
            ?.run { indicatorBuilder?.withStyle(this) }
        styleSheet.getButtonStyle(ButtonStyleKey.SOLID)
            ?.run { indicatorBuilder?.withActiveStyle(this) }
        AppCompatResources.getDrawable(context, R.drawable.ic_other_sort2)
            ?.run { indicatorBuilder?.withIcon(this) }
        AppCompatResources.getDrawable(context, R.drawable.ic_other_sort3)
            ?.run { indicatorBuilder?.withActiveIcon(this) }
        indicatorBuilder?.applyStyle(sortButton)

        // With a MINI spacer, the size is set to wrap content in both directions and the spacer
        // becomes the bottom margin.
        val spacerValue = styleSheet.getSpacerInPixels(SpacerKey.MINI)
        spacerValue?.toInt()?.run {
            LayoutParamUtils.setLayoutMargins(
                sortButton,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                bottom = this
            )
        }
    }

    private fun initResetButton(styleSheet: StyleSheet) {
        // The reset button is a small glass button labelled with the reset text, if the builder
        // exists.
        styleSheet.getButtonBuilder(
            ButtonSizeKey.SMALL,
            ButtonStyleKey.GLASS
        )?.withText(resetText)?.applyStyle(resetButton)
    }

    private fun initTitleView(styleSheet: StyleSheet) {
        // Uses the HEADLINE_4 font when present.
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.run {
            FontUtil.applyFontStyle(titleTextView, this)
        }
        val spacerValue = styleSheet.getSpacerInPixels(SpacerKey.MINI)
        // With a MINI spacer, the title's width is set to 0, its height to wrap content and its
        // bottom margin to the spacer.
        spacerValue?.toInt()?.run {
            LayoutParamUtils.setLayoutMargins(
                titleTextView,
                width = 0, height = ViewGroup.LayoutParams.WRAP_CONTENT,
                bottom = this
            )
        }
    }
}
