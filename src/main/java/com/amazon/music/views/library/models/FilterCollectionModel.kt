package com.amazon.music.views.library.models

import android.os.Parcel
import android.os.Parcelable

/**
 * This FilterCollectionModel represents the collection of filters
 * this also represents the sort collection filter
 *
 * @property title title of this filter collection
 * @property filters List of [FilterModels] associated with this collection
 * @property blockRef block reference id
 * @property viewId optional view id
 * @property canHaveMultipleSelections true if multiple [FilterModel]'s generated from the [FilterItemView]s from this collection can be selected
 * @property defaultSelectedFilter the [FilterItemModel] used as the selected sorting filter when none is set
 * @property isSortCollection this flag marks if this collection should be treated as a sorting collection
 */
class FilterCollectionModel(
        val title: String,
        var filters: List<FilterItemModel?>,
        val blockRef: String?,
        val viewId: Int? = null,
        val canHaveMultipleSelections: Boolean = true,
        var defaultSelectedFilter: FilterItemModel? = null,
        val isSortCollection: Boolean = false)
    : FilterModel {

    /**
     * A sort collection must be single-selection. Since canHaveMultipleSelections defaults to
     * true, a sort collection must pass false explicitly or construction throws.
     */
    init {
        if (isSortCollection && canHaveMultipleSelections) {
            throw Exception("Multiple FilterModel selection is not allowed for sort FilterCollection")
        }
    }

    /**
     * Reads fall back to defaultSelectedFilter when nothing is set, so assigning null restores the
     * default.
     */
    var selectedSortingFilterModel: FilterItemModel? = null
        get() = field ?: defaultSelectedFilter

    var selectedFilter: FilterItemModel? = null
    
    /**
     * Read order must mirror writeToParcel exactly, with booleans stored as a byte of 1 or 0.
     * selectedSortingFilterModel and selectedFilter are not written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(FilterItemModel.CREATOR) ?: listOf(),
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readByte() == 1.toByte(),
        parcel.readParcelable(FilterItemModel::class.java.classLoader),
        parcel.readByte() == 1.toByte()
    ) 

    /**
     * This field order is the parcel layout; keep it in step with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(filters)
        parcel.writeString(blockRef)
        parcel.writeValue(viewId)
        parcel.writeByte(if (canHaveMultipleSelections) 1 else 0)
        parcel.writeParcelable(defaultSelectedFilter, 0)
        parcel.writeByte(if (isSortCollection) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun isCollection(): Boolean = true

    override fun isSelected(): Boolean {
        // A sort collection with a default filter always reports selected, because the getter
        // falls back to that default.
        return if (isSortCollection) {
            selectedSortingFilterModel != null
        } else {
            // Null entries in filters are ignored.
            filters.any { it?.isSelected() == true }
        }
    }

    override fun getCollectionModel(): FilterCollectionModel? = this

    override fun getItemModel(): FilterItemModel? = null

    /**
     * Creates a deep copy of this model and ensures the parent relationships are also preserved.
     *
     * @return a [FilterCollectionModel] deep copy of this collection
     */
    fun deepCopy(): FilterCollectionModel {
        // The new collection is created first so each copied item can point its parentCollection
        // at it. Filters and selections are assigned after the loop.
        val newCollection = FilterCollectionModel(title, listOf(), blockRef, viewId, canHaveMultipleSelections, null, isSortCollection)
        val newFilterList = mutableListOf<FilterItemModel?>()
        var newSelectedSortingFilterModel: FilterItemModel? = null
        var newDefaultSelectedFilter: FilterItemModel? = null
        filters.forEach { filterItem ->
            val newFilterItem = filterItem?.deepCopy()
            // Selections are matched by equality against the copies, so the new collection
            // references its own items rather than the originals. With only a default set, the
            // copied default also becomes the explicit sorting selection.
            if (selectedSortingFilterModel != null && newFilterItem == selectedSortingFilterModel) {
                newSelectedSortingFilterModel = newFilterItem
            }
            defaultSelectedFilter?.let { item ->
                if (newFilterItem == item) {
                    newDefaultSelectedFilter = newFilterItem
                }
            }
            newFilterItem?.parentCollection = newCollection
            newFilterList.add(newFilterItem)
        }
        newCollection.filters = newFilterList
        newCollection.selectedSortingFilterModel = newSelectedSortingFilterModel
        newCollection.defaultSelectedFilter = newDefaultSelectedFilter
        return newCollection
    }

    override fun toString(): String {
        return "FilterCollectionModel(title=$title, filters=$filters, blockRef=$blockRef" +
                ", viewId=$viewId" + ", canHaveMultipleSelections=$canHaveMultipleSelections" +
                ", defaultSelectedFilter=$defaultSelectedFilter" +
                ", isSortCollection=$isSortCollection)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterCollectionModel

        if (title != other.title) return false
        if (filters != other.filters) return false
        if (blockRef != other.blockRef) return false
        if (viewId != other.viewId) return false
        if (canHaveMultipleSelections != other.canHaveMultipleSelections) return false
        if (defaultSelectedFilter != other.defaultSelectedFilter) return false
        if (isSortCollection != other.isSortCollection) return false

        return true
    }

    /**
     * Only title, filters and blockRef are hashed; equals compares each of them, so equal models
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + (blockRef?.hashCode() ?: 0)
        return result
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<FilterCollectionModel> {
        override fun createFromParcel(parcel: Parcel): FilterCollectionModel {
            return FilterCollectionModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterCollectionModel?> {
            return arrayOfNulls(size)
        }
    }
}
