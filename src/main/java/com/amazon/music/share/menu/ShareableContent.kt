/*
 * Carries what a share target may need (texts, entity ids, URLs, ref marker, lyrics and loaded
 * bitmaps) as mutable properties, and implements Parcelable so it can be passed between Android
 * components. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 * Enums travel as their name strings and are rebuilt with valueOf, and nulls come back as null.
 * privateEntityId is never written, so it is null after a round trip.
 */
package com.amazon.music.share.menu

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.share.menu.data.PersonalInsightType
import com.amazon.music.share.metric.SharingLatencySubtype

/**
 * The empty constructor lets callers create the object and fill in only the fields a given share
 * needs.
 */
class ShareableContent() : Parcelable {
    var title: String? = null
    var subtitle: String? = null
    var subject: String? = null
    var entityId: String? = null
    var entityIdType: EntityIdType? = null
    var entityType: EntityType? = null
    var message: String? = null
    var backgroundImage: String? = null        // URL of the background image
        /**
         * Outside code cannot assign this; within the class only the parcel constructor sets it.
         */
        private set
    var image: String? = null
    var imageAspectRatio: Float = 1f
    var url: String? = null
    var domain: String? = null
    var contentType: String? = null
    var ref: String? = null
    var shareTextId: Int? = null
    var lyrics: List<String>? = null
    var imageBitmap: Bitmap? = null
    var backgroundBitmap: Bitmap? = null
    var shareCardsBackgroundBitmaps: List<Bitmap>? = null
    var personalInsightType: PersonalInsightType? = null
    var metricSubtype: SharingLatencySubtype? = null
    var privateEntityId: String? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subtitle = parcel.readString()
        subject = parcel.readString()
        entityId = parcel.readString()
        // valueOf throws IllegalArgumentException if the written name is not a constant of the
        // reading side's enum.
        entityIdType = parcel.readString()?.let { EntityIdType.valueOf(it) }
        entityType = parcel.readString()?.let { EntityType.valueOf(it) }
        message = parcel.readString()
        backgroundImage = parcel.readString()
        image = parcel.readString()
        imageAspectRatio = parcel.readFloat()
        url = parcel.readString()
        domain = parcel.readString()
        contentType = parcel.readString()
        ref = parcel.readString()
        // writeValue and readValue keep a null shareTextId distinct from a number, which a plain
        // int read could not do.
        shareTextId = parcel.readValue(Int::class.java.classLoader) as? Int
        lyrics = parcel.createStringArrayList()
        imageBitmap = parcel.readParcelable(Bitmap::class.java.classLoader)
        backgroundBitmap = parcel.readParcelable(Bitmap::class.java.classLoader)
        shareCardsBackgroundBitmaps = parcel.createTypedArrayList(Bitmap.CREATOR)
        personalInsightType = parcel.readString()?.let { PersonalInsightType.valueOf(it) }
        metricSubtype = parcel.readString()?.let { SharingLatencySubtype.valueOf(it) }
    }

    /**
     * A new field must be written here and read in the parcel constructor at the same position, or
     * every later field is read wrongly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(subject)
        dest.writeString(entityId)
        dest.writeString(entityIdType?.name)
        dest.writeString(entityType?.name)
        dest.writeString(message)
        dest.writeString(backgroundImage)
        dest.writeString(image)
        dest.writeFloat(imageAspectRatio)
        dest.writeString(url)
        dest.writeString(domain)
        dest.writeString(contentType)
        dest.writeString(ref)
        dest.writeValue(shareTextId)
        dest.writeStringList(lyrics)
        dest.writeParcelable(imageBitmap, flags)
        dest.writeParcelable(backgroundBitmap, flags)
        dest.writeTypedList(shareCardsBackgroundBitmaps)
        dest.writeString(personalInsightType?.name)
        // Writes the name or null, the same effect as metricSubtype?.name.
        dest.writeString(if (metricSubtype != null) metricSubtype!!.name else null)
    }

    override fun describeContents(): Int {
        // 0 declares that the parcel holds no file descriptors.
        return 0
    }

    /**
     * Android looks up a static CREATOR field to rebuild Parcelables, and naming the companion
     * CREATOR makes Kotlin emit that field.
     */
    companion object CREATOR : Parcelable.Creator<ShareableContent> {
        override fun createFromParcel(parcel: Parcel): ShareableContent {
            return ShareableContent(parcel)
        }

        override fun newArray(size: Int): Array<ShareableContent?> {
            return arrayOfNulls(size)
        }
    }
}
