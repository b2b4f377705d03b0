/*
 * A full-screen dialog that shows filter categories, lets the user drill into one category's
 * filters, and routes clicks and resets through RefinementOverflowView to the given refinement
 * callback. The filter list and title travel in the fragment arguments. They are read in onCreate
 * and rewritten by setFilters, so a recreated dialog gets the latest values. Apply and sort button
 * settings are kept in fields so callers can set them before the view exists. Each style sheet
 * emission replays them in onViewCreated, and once the view is initialized the setters also push
 * them at once. Back returns to the category list, and the dialog dismisses itself on pause.
 */
package com.amazon.mp3.catalog.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.view.RefinementOverflowContainer
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.providers.SortOrderChangeProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.views.RefinementOverflowView

class RefinementOverflowDialog(
    override val refinementCallback: RefinementCallback
) : DialogFragment(), RefinementOverflowContainer {

    override lateinit var refinementOverflowView: RefinementOverflowView
    private lateinit var backButton: FrameLayout
    private lateinit var filterDialog: ConstraintLayout
    /**
     * Assigned in onCreate from the arguments before any view code reads it.
     */
    private lateinit var filters: List<FilterModel>
    private var sortOrderChangeProvider: SortOrderChangeProvider? = null
    private var isApplyButtonShown: Boolean = false
    private var isApplyButtonEnabled: Boolean = false
    private var applyButtonClickListener: View.OnClickListener? = null
    private var isSortButtonShown: Boolean = false
    /**
     * Default title, kept when the arguments carry none.
     */
    private var categoryTitle: String = "Filters"
    private var onDismissedListener: (() -> Unit)? = null
    override var singleCollectionModel: FilterCollectionModel? = null
    /**
     * Cleared whenever the top-level category list is shown again.
     */
    override var currentFilterCollection: FilterCollectionModel? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RefinementDialog)
        // The !! throws a NullPointerException if the filters argument is missing; newInstance
        // always supplies it.
        filters = arguments?.getParcelableArrayList(ARG_FILTER_COLLECTION_KEY)!!
        if (arguments?.containsKey(ARG_FITLER_TITLE_KEY) == true) {
            // containsKey covers a newInstance call without a title; a stored null also falls back
            // to the current title.
            categoryTitle = arguments?.getString(ARG_FITLER_TITLE_KEY) ?: categoryTitle
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses whenever the host pauses; the state-loss variant commits the dismissal even if
        // the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.filter_selection_dialog_layout, container, false)
        backButton = rootView.findViewById(R.id.back_button)
        refinementOverflowView = rootView.findViewById(R.id.refinement_overflow)
        // The back button and filter dialog must be bound here first, because the three calls
        // below read these lateinit fields.
        filterDialog = rootView.findViewById(com.amazon.music.find.R.id.filter_dialog)

        prepareBackButtonFunctionality()
        prepareDialogViewFunctionality(rootView)
        setRefinementActionSheetOffset()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val useObservable = Feature.use_optimized_observable_browse_views_factory.isEnabled()
        // This block reruns on each style sheet emission while the dialog is active. It rebuilds
        // the adapter factory, reapplies the stored button state and shows the category list,
        // which is how values set before the view existed reach it.
        StyleSheetProvider.getStyleSheet().observe(this) { curStyleSheet ->
            val factory = BaseViewModelAdapterProvider(this, null, lifecycleScope, useObservable)
            refinementOverflowView.init(factory, curStyleSheet, this)
            refinementOverflowView.setResetButtonClickListener(this)
            refinementOverflowView.showApplyButton(
                isApplyButtonShown,
                isApplyButtonEnabled,
                applyButtonClickListener
            )
            refinementOverflowView.showSortButton(isSortButtonShown) {
                sortOrderChangeProvider?.onSortOrderChanged(it)
            }
            // The dismiss button is always shown.
            refinementOverflowView.showDismissButton(true) {
                dismiss()
            }
            showFilterCategory()
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    fun showSortButton(shouldShow: Boolean, updateProvider: SortOrderChangeProvider?) {
        isSortButtonShown = shouldShow
        sortOrderChangeProvider = updateProvider
        // if dialog is already initialized, update the view
        // else sort button will be updated in onViewCreated()
        if (::refinementOverflowView.isInitialized)
            refinementOverflowView.showSortButton(shouldShow) {
                sortOrderChangeProvider?.onSortOrderChanged(it)
            }
    }

    fun showApplyButton(shouldShow: Boolean, clickListener: View.OnClickListener? = null) {
        isApplyButtonShown = shouldShow
        applyButtonClickListener = clickListener
        // if dialog is already initialized, update the view
        // else apply button will be updated in onViewCreated()
        if (::refinementOverflowView.isInitialized)
            refinementOverflowView.showApplyButton(shouldShow, isApplyButtonEnabled, applyButtonClickListener)
    }

    fun setApplyButtonEnabled(shouldEnable: Boolean) {
        isApplyButtonEnabled = shouldEnable
        // if dialog is already initialized, update the view
        // else apply button will be updated in onViewCreated()
        if (::refinementOverflowView.isInitialized)
            // Reuses the stored shown flag and listener, so only the enabled state changes.
            refinementOverflowView.showApplyButton(isApplyButtonShown, shouldEnable, applyButtonClickListener)
    }

    fun setFilters(filters: List<FilterModel>, title: String) {
        this.filters = filters
        this.categoryTitle = title
        // if dialog is already shown, update the ui
        // else categories will be updated in onViewCreated()
        if (isVisible)
            refinementOverflowView.display(filters, title)

        // Mirrors the new values into the arguments so a recreated dialog reads them in onCreate;
        // without arguments nothing is saved.
        arguments?.let { bundle ->
            bundle.putParcelableArrayList(ARG_FILTER_COLLECTION_KEY, ArrayList(filters))
            bundle.putString(ARG_FITLER_TITLE_KEY, title)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissedListener?.invoke()
    }

    /**
     * To dismiss when a user clicks outside the dialog.
     */
    private fun prepareDialogViewFunctionality(view: View) {
        // The listener sits on the inflated root, so only clicks that reach the root itself, not a
        // child view, dismiss.
        view.setOnClickListener {
            dismiss()
        }
    }

    private fun prepareBackButtonFunctionality() {
        backButton.setOnClickListener {
            showFilterCategory()
        }
    }

    private fun setRefinementActionSheetOffset() {
        // The top padding is the action bar height plus the 32 spacer, which places the sheet
        // below the action bar.
        val dialogTopSpace = resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.action_bar_height) +
            resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_32)
        filterDialog.setPadding(0, dialogTopSpace, 0, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun showFilterCategory() {
        // Resets to the top level: shows the stored filters and title, hides the back button and
        // clears currentFilterCollection.
        refinementOverflowView.display(filters, categoryTitle)
        updateVisibility(true)
        currentFilterCollection = null

    }

    override fun onClick(view: Any?) {
        // The container's own click handling runs first; after that, only a FilterCollectionModel
        // click reveals the back button.
        super.onClick(view)
        if (view is FilterCollectionModel) {
            // When a user has selected a sub-filter category that has sub-filters they can select,
            // hide the main category.
            updateVisibility(false)
        }
    }

    /**
     * Update the visibility of views. If canShowAllCategories is true, then we're showing all the
     * main filter categories. When this is false, we're showing the filters from a main filter
     * category.
     */
    private fun updateVisibility(canShowAllCategories: Boolean) {
            // The button is GONE on the category list and VISIBLE inside a category, so back shows
            // only when there is a level to return to.
            backButton.visibility = if (canShowAllCategories) View.GONE else View.VISIBLE
    }

    companion object {
        val TAG: String = RefinementOverflowDialog::class.java.simpleName
        private const val ARG_FILTER_COLLECTION_KEY = "filters"
        private const val ARG_FITLER_TITLE_KEY = "title"

        /**
         * Returns null for a null list, so callers can skip showing the dialog. The list is copied
         * into an ArrayList, as the Bundle API requires. The title is stored only when non-null,
         * so onCreate keeps the default.
         */
        fun newInstance(filters: List<FilterModel>?, title: String? = null, refinementCallback: RefinementCallback): RefinementOverflowDialog? {
            if (filters == null) {
                return null
            }

            val args = Bundle().apply {
                putParcelableArrayList(ARG_FILTER_COLLECTION_KEY, ArrayList(filters))
                title?.let { putString(ARG_FITLER_TITLE_KEY, it)}
            }

            return RefinementOverflowDialog(refinementCallback).apply {
                arguments = args
            }
        }
    }
}
