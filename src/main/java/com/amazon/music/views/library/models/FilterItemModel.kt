package com.amazon.music.views.library.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Model to represent a single filter
 * @property browseId browse ID of the filter item
 * @property title title to display in filter item
 * @property subTitle subTitle to display in filter item
 * @property selected whether item is currently selected
 * @property blockRef block reference of the filter item
 * @property viewId view ID of the filter item
 * @property isDefaultFilter if item should be treated as default selection
 * @property parentCollection FilterCollectionModel of filter item
 * @property collectionId collection ID of the filter item
 */
class FilterItemModel @JvmOverloads constructor(
    val browseId: String?,
    val title: String,
    val subTitle: String? = null,
    var selected: Boolean,
    val blockRef: String?,
    val viewId: Int? = null,
    val isDefaultFilter: Boolean = false,
    var parentCollection: FilterCollectionModel?,
    val collectionId: String? = null
) : FilterModel, Parcelable {
    /**
     * Restores fields in the exact order writeToParcel writes them. parentCollection is never
     * parcelled, so a restored item always starts with no parent collection.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readByte() != 0.toByte(),
        null,
        parcel.readString()
    )

    /**
     * Field order here must match the Parcel constructor, or every later field is read into the
     * wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(browseId)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        // Booleans travel as one byte, 1 or 0, and are read back as true for any non-zero byte.
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeString(blockRef)
        // writeValue, unlike a primitive int write, keeps a null viewId. readValue then returns
        // null again.
        parcel.writeValue(viewId)
        parcel.writeByte(if (isDefaultFilter) 1 else 0)
        parcel.writeString(collectionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemModel(): FilterItemModel = this

    override fun getCollectionModel(): FilterCollectionModel? = null

    override fun isSelected(): Boolean {
        return selected
    }

    override fun isCollection(): Boolean = false

    /**
     * create a deep copy of this object
     * @param parentCollection model to nest create copy under
     * @return deep copy of this object
     */
    fun deepCopy(parentCollection: FilterCollectionModel? = null): FilterItemModel {
        // The copy always takes the given parentCollection (null by default), never this item's
        // own parent. This lets it be re-nested under a copied collection.
        return FilterItemModel(
            browseId,
            title,
            subTitle,
            selected,
            blockRef,
            viewId,
            isDefaultFilter = isDefaultFilter,
            parentCollection = parentCollection,
            collectionId = collectionId
        )
    }

    /**
     * Equality ignores viewId and parentCollection, so the same filter under two collections
     * compares equal. The javaClass check means a subclass instance never equals a
     * FilterItemModel.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterItemModel

        if (browseId != other.browseId) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (selected != other.selected) return false
        if (blockRef != other.blockRef) return false
        if (isDefaultFilter != other.isDefaultFilter) return false
        if (collectionId != other.collectionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = browseId?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        // only browseId, title and blockRef take part in the hash
        result = 31 * result + (blockRef?.hashCode() ?: 0)
        return result
    }

    /**
     * The Android Parcelable framework looks up a creator named CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<FilterItemModel> {
        override fun createFromParcel(parcel: Parcel): FilterItemModel {
            return FilterItemModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
