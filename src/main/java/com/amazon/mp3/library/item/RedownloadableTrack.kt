/*
 * Parcelable value holding a track's asin, type and name, which writeToParcel writes and the
 * Parcel constructor reads in that same order.
 */
package com.amazon.mp3.library.item

import android.os.Parcel
import android.os.Parcelable

data class RedownloadableTrack(val asin: String?, val trackType: TrackType, val trackName: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RedownloadableTrack> {
        override fun createFromParcel(parcel: Parcel): RedownloadableTrack {
            return RedownloadableTrack(parcel)
        }

        override fun newArray(size: Int): Array<RedownloadableTrack?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads here must follow the write order in writeToParcel: asin, type name, track name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        TrackType.valueOf(parcel.readString()!!),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(asin)
            // It is written as the enum name so the reading constructor can rebuild it with
            // valueOf.
            writeString(trackType.name)
            writeString(trackName)

        }
    }

    override fun describeContents(): Int {
        return 0
    }


}
