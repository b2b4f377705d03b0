/*
 * Holds seed, artwork and track ASIN data for passing through a Parcel. writeToParcel writes the
 * fields in declared order, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.amazon.mp3.util

import android.os.Parcel
import android.os.Parcelable

class NpsContextualClarityItem(
    val isCustomerSelectedEntity: Boolean,
    val seedContainerName: String?,
    val seedContainerASIN: String?,
    val ribbonArtworkASIN: String?,
    val ribbonArtworkUrl: String?,
    val seedTrackASIN: String?,
    val playlistTrackListASINs: List<String>?
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly. The boolean travels as a byte, where any
     * nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isCustomerSelectedEntity) 1 else 0)
        parcel.writeString(seedContainerName)
        parcel.writeString(seedContainerASIN)
        parcel.writeString(ribbonArtworkASIN)
        parcel.writeString(ribbonArtworkUrl)
        parcel.writeString(seedTrackASIN)
        // A null list is written as null and comes back as null from createStringArrayList.
        parcel.writeStringList(playlistTrackListASINs)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, so this companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<NpsContextualClarityItem> {
        override fun createFromParcel(parcel: Parcel): NpsContextualClarityItem {
            return NpsContextualClarityItem(parcel)
        }

        override fun newArray(size: Int): Array<NpsContextualClarityItem?> {
            return arrayOfNulls(size)
        }
    }

}
