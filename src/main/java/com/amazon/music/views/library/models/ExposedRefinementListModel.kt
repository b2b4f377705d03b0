package com.amazon.music.views.library.models

import android.view.View
import com.amazon.music.views.library.BR
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.RefinementListType

class ExposedRefinementListModel(
        viewReferenceId: String?,
        var refinementList: List<RefinementPillModel>?,
        val focusedModel: FilterCollectionModel? = null,
        val refinementListType: RefinementListType = RefinementListType.FILTER
): BaseViewModel(viewReferenceId), ScrollStateListener {
    /**
     * The setter calls notifyChanged only when the value actually changes, so repeated show or
     * hide calls send no redundant binding updates.
     */
    var visibility: Int = View.GONE
        private set(value) {
            if (value != field) {
                field = value
                notifyChanged(BR.visibility)
            }
        }
    var scrollOffset: Int = 0;

    /** The filters of the pills, in pill order. */
    @get:JvmName("filterModelsOfPills")
    val filterModels: List<FilterModel>
        get() = refinementList?.mapNotNull { it.content } ?: emptyList()

    /**
     * Changes visibility to <code>View.VISIBLE</code> and optionally sets the [scrollOffset]
     *
     * @param scrollOffset optional offset to set before showing
     */
    fun show(scrollOffset: Int? = null) {
        // The offset is applied only when going from hidden to visible. A call while already
        // visible ignores the scrollOffset argument.
        if (visibility != View.VISIBLE) {
            scrollOffset?.let { this.scrollOffset = it }
            visibility = View.VISIBLE
        }
    }

    /**
     * Changes visibility to [targetVisibility] and returns [scrollOffset]
     *
     * @param targetVisibility target visibility to change to, either [View.GONE] or [View.INVISIBLE]
     * @return the last updated [scrollOffset]
     */
    fun hide(targetVisibility: Int) : Int {
        // Acts only from VISIBLE, and any target other than GONE or INVISIBLE is ignored. The
        // current scrollOffset is returned in every case.
        if (visibility == View.VISIBLE) {
            if (targetVisibility == View.GONE || targetVisibility == View.INVISIBLE) {
                visibility = targetVisibility
            }
        }
        return scrollOffset
    }

    /**
     * Flag that identifies if this refinement list is exposed
     * @return true if exposed, false otherwise
     */
    fun isExposed(): Boolean {
        // INVISIBLE still counts as exposed; only GONE does not.
        return visibility != View.GONE
    }

    fun getFilterModels() : List<FilterModel> {
        val list = mutableListOf<FilterModel>()
        // A null refinementList gives an empty list, and pills with null content are skipped.
        refinementList?.forEach {
            it.content?.let { model ->
                list.add(model)
            }
        }
        return list
    }

    /**
     * Keeps the latest scroll position so hide can hand it back to the caller.
     */
    override fun onScrollStateUpdated(top: Int) {
        this.scrollOffset = top
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ExposedRefinementListModel

        if (refinementList != other.refinementList) return false
        if (focusedModel != other.focusedModel) return false
        // Scroll position and visibility are part of content equality, so scrolling or showing the
        // list makes two otherwise equal models differ.
        if (scrollOffset != other.scrollOffset) return false
        if (visibility != other.visibility) return false

        return true
    }

    /**
     * Item identity for diffing rests on viewReferenceId alone; content differences are left to
     * equals.
     */
    override fun areItemsTheSame(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExposedRefinementListModel

        if (viewReferenceId != other.viewReferenceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (refinementList?.hashCode() ?: 0)
        return result
    }
}
