/*
 * Opens a refinement collection in an overflow UI and passes every callback on to the wrapped
 * refinementCallback. shouldUseOverlayOverflow always returns true, so both show overloads take
 * the dialog path and the popup window is never shown. The session overload holds a
 * RefinementOverflowSession while the dialog is open: child clicks update it, resets reset it, and
 * Apply commits and clears it before dismissing the dialog and calling the listener. The plain
 * overload clears any session and passes false to showApplyButton. The fragment is held weakly,
 * and if it has been cleared or has no activity, a show call does nothing.
 */
package com.amazon.mp3.view.refinements

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.catalog.fragment.RefinementOverflowDialog
import com.amazon.mp3.view.RefinementOverflowPopupWindow
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.styles.StyleSheet
import java.lang.ref.WeakReference

/**
 * This class is responsible for managing the refinement OVERFLOW behavior
 */
class BaseViewsRefinementOverflowManager(
    fragment: Fragment,
    styleSheet: StyleSheet,
    private val refinementCallback: RefinementCallback
) : RefinementCallback {
    /**
     * requireContext throws if the fragment has no context, so construction needs an attached
     * fragment. This manager is the popup's callback, so popup clicks arrive through the overrides
     * below.
     */
    private val refinementFilterViewOverflow: RefinementOverflowPopupWindow =
        RefinementOverflowPopupWindow(
            fragment.requireContext(), this
        )

    init {
        refinementFilterViewOverflow.initStyleSheet(styleSheet)
    }

    /**
     * One dialog is created with no filters and reused for every show, and updateFilters fills it
     * before each show.
     */
    private val refinementFilterActionSheetOverflow: RefinementOverflowDialog? =
        RefinementOverflowDialog.newInstance(emptyList(), refinementCallback = this)
    /**
     * The weak reference keeps this manager from holding the fragment alive, so every use checks
     * for null.
     */
    private val _fragment: WeakReference<Fragment> = WeakReference(fragment)
    private val fragment: Fragment?
        get() = _fragment.get()

    /**
     * This is non-null only from a session show until Apply is clicked or the plain overload runs.
     */
    private var currentSession: RefinementOverflowSession? = null

    /**
     * Shows the overflow for the given model
     *
     * @param model The [FilterCollectionModel] to be displayed in the dropdown
     * @param view The view for the popup to be anchored to
     */
    fun showRefinementOverflow(
        model: FilterCollectionModel,
        view: View?,
        refinementOverflowSession: RefinementOverflowSession,
        onApplyClickListener: View.OnClickListener?
    ) {
        if (shouldUseOverlayOverflow()) {
            val fragment = fragment
            if (fragment != null) {
                val activity: FragmentActivity? = fragment.activity
                if (activity != null) {
                    // If the dialog is already added, the call returns early and leaves the
                    // current session alone.
                    if (isShowingRefinementActionSheetOverflow(activity)) return
                    this.currentSession = refinementOverflowSession
                    // The dialog lists the session's tempCollection, so edits show up before they
                    // are committed, while the catalog model is set to model after show.
                    updateFilters(refinementOverflowSession.tempCollection)
                    refinementFilterActionSheetOverflow?.showSortButton(false, null)
                    refinementFilterActionSheetOverflow?.showApplyButton(
                        true
                    ) { v ->
                        this.currentSession?.commit()
                        this.currentSession = null
                        refinementFilterActionSheetOverflow.dismiss()
                        onApplyClickListener?.onClick(v)
                    }
                    // Apply starts disabled, and onChildFilterClick and resetSession turn it on
                    // when isDataChanged reports a change.
                    refinementFilterActionSheetOverflow?.setApplyButtonEnabled(false)
                    refinementFilterActionSheetOverflow?.show(
                        activity.supportFragmentManager,
                        RefinementOverflowDialog.TAG
                    )
                    refinementFilterActionSheetOverflow?.setCatalogModel(model)
                }
            }
        } else {
            refinementFilterViewOverflow.show(model.filters.filterNotNull(), model.title, view)
        }
    }

    /**
     * Shows the overflow for the given model
     *
     * @param model The [FilterCollectionModel] to be displayed in the dropdown
     * @param view The view for the popup to be anchored to
     */
    fun showRefinementOverflow(model: FilterCollectionModel, view: View?) {
        if (shouldUseOverlayOverflow()) {
            val fragment = fragment
            if (fragment != null) {
                val activity: FragmentActivity? = fragment.activity
                if (activity != null) {
                    if (isShowingRefinementActionSheetOverflow(activity)) return
                    this.currentSession = null
                    updateFilters(model)
                    refinementFilterActionSheetOverflow?.showSortButton(false, null)
                    refinementFilterActionSheetOverflow?.showApplyButton(false)
                    refinementFilterActionSheetOverflow?.show(
                        activity.supportFragmentManager,
                        RefinementOverflowDialog.TAG
                    )
                    refinementFilterActionSheetOverflow?.setCatalogModel(model)
                }
            }
        } else {
            refinementFilterViewOverflow.show(model.filters.filterNotNull(), model.title, view)
        }
    }

    /**
     * This dismiss the shown action sheet
     */
    fun dismissActionSheet() {
        refinementFilterActionSheetOverflow?.dismiss()
    }

    /**
     * This returns whether or not action sheet is showing
     */
    private fun isShowingRefinementActionSheetOverflow(activity: FragmentActivity): Boolean {
        // Queued fragment transactions are flushed first, so isAdded reflects a show call made
        // just before.
        activity.supportFragmentManager.executePendingTransactions()
        return refinementFilterActionSheetOverflow?.isAdded == true
    }

    /**
     * That updates the dialog to show the filters passed in
     *
     * @param model The model pass that contains the filters
     */
    private fun updateFilters(model: FilterCollectionModel) {
        if (shouldUseOverlayOverflow()) {
            refinementFilterActionSheetOverflow?.setFilters(model.filters.filterNotNull(), model.title)
        }
    }

    fun setApplyButtonEnabled(isEnabled: Boolean) {
        if (shouldUseOverlayOverflow()) {
            refinementFilterActionSheetOverflow?.setApplyButtonEnabled(isEnabled)
        }
    }

    /**
     * Because this returns true, the popup branches never run.
     */
    private fun shouldUseOverlayOverflow(): Boolean {
        return true
    }

    override fun onClick(model: RefinementPillModel, view: View?) {
        refinementCallback.onClick(model, view)
    }

    override fun onChildFilterClick(filterModel: FilterModel) {
        // Clicks on collections skip the session update and are only forwarded.
        if (!filterModel.isCollection()) {
            currentSession?.let { session ->
                val child = filterModel.itemModel
                // The child is passed to the session even when it is null, but the dialog is
                // refreshed only when the child has a parentCollection.
                session.updateFilterCollectionModel(child)
                if (child != null) {
                    child.parentCollection?.let { updateFilters(it) }
                }
                setApplyButtonEnabled(session.isDataChanged())
            }
        }
        // Forwarding happens on every click, after any session update.
        refinementCallback.onChildFilterClick(filterModel)
    }

    override fun onFiltersReset() {
        // The local session is reset and the dialog refreshed before the outer callback hears of
        // the reset.
        resetSession()
        refinementCallback.onFiltersReset()
    }

    override fun onFiltersReset(model: FilterCollectionModel) {
        resetSession()
        refinementCallback.onFiltersReset(model)
    }

    private fun resetSession() {
        // With no open session, a reset only forwards the callback; otherwise the dialog shows the
        // reset tempCollection and Apply follows isDataChanged.
        currentSession?.let { session ->
            session.reset()
            updateFilters(session.tempCollection)
            setApplyButtonEnabled(session.isDataChanged())
        }
    }
}
