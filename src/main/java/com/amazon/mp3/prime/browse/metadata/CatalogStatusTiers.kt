/*
 * Records which catalog tiers an item belongs to as seven Boolean flags and converts them to and
 * from other forms. A Parcel holds one byte per flag in declaration order, and a packed Int holds
 * bits 0 through 6 in that same order. The flags can also be built from a set of ContentAccessType
 * values, a MediaAccessInfo or a SubscriptionType. Each writer and its reader must agree on flag
 * order, so adding or reordering a flag means changing writeToParcel, the Parcel constructor,
 * serialize, deserialize, toSet and both from overloads together.
 */
package com.amazon.mp3.prime.browse.metadata

import android.os.Parcel
import android.os.Parcelable
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.platform.data.subscription.SubscriptionType

/**
 * Catalog tiers of an item; each flag maps to one ContentAccessType.
 */
data class CatalogStatusTiers
/**
 * Lets Java callers omit trailing arguments, with each omitted flag defaulting to false.
 */
@JvmOverloads
constructor(
    val isPrime: Boolean = false,
    val isMusicSubscription: Boolean = false,
    val isFree: Boolean = false,
    val isFreeOnDemandPlayable: Boolean = false,
    val isSonicRush: Boolean = false,
    val isSonicRushOnDemandPlayable: Boolean = false,
    val isSonicRushGolden: Boolean = false,
): Parcelable {

    // Reads the flags in the order written by writeToParcel.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    // Checks only the four base tiers; the on-demand and golden flags do not count, so an item
    // with only isSonicRushGolden set is not in catalog.
    fun isInCatalog() = isFree || isPrime || isMusicSubscription || isSonicRush

    // Each true flag adds its one ContentAccessType; all false gives an empty set, and from(set)
    // reverses this exactly.
    fun toSet(): Set<ContentAccessType> {
        return hashSetOf<ContentAccessType>().apply {
            if (isPrime) add(ContentAccessType.PRIME)
            if (isMusicSubscription) add(ContentAccessType.HAWKFIRE)
            if (isFree) add(ContentAccessType.NIGHTWING)
            if (isFreeOnDemandPlayable) add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE)
            if (isSonicRush) add(ContentAccessType.SONIC_RUSH)
            if (isSonicRushOnDemandPlayable) add(ContentAccessType.SONIC_RUSH_ONDEMAND_PLAYABLE)
            if (isSonicRushGolden) add(ContentAccessType.SONIC_RUSH_GOLDEN)
        }
    }

    // Packs flag n into bit n in declaration order; for example isPrime and isFree give 1 or 4 =
    // 5, and all seven give 127. Stored values depend on these positions, so they must match
    // deserialize.
    fun serialize(): Int {
        var serializedInt = 0

        if (isPrime)
            serializedInt = serializedInt or (1 shl 0)
        if (isMusicSubscription)
            serializedInt = serializedInt or (1 shl 1)
        if (isFree)
            serializedInt = serializedInt or (1 shl 2)
        if (isFreeOnDemandPlayable)
            serializedInt = serializedInt or (1 shl 3)
        if (isSonicRush)
            serializedInt = serializedInt or (1 shl 4)
        if (isSonicRushOnDemandPlayable)
            serializedInt = serializedInt or (1 shl 5)
        if (isSonicRushGolden)
            serializedInt = serializedInt or (1 shl 6)

        return serializedInt
    }

    // Writes one byte per flag, 1 for true and 0 for false, in the same order the Parcel
    // constructor reads them back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isPrime) 1 else 0)
        parcel.writeByte(if (isMusicSubscription) 1 else 0)
        parcel.writeByte(if (isFree) 1 else 0)
        parcel.writeByte(if (isFreeOnDemandPlayable) 1 else 0)
        parcel.writeByte(if (isSonicRush) 1 else 0)
        parcel.writeByte(if (isSonicRushOnDemandPlayable) 1 else 0)
        parcel.writeByte(if (isSonicRushGolden) 1 else 0)
    }

    // No file descriptors are written, so no special content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so Android's Parcelable machinery finds it as the static CREATOR field.
    companion object CREATOR : Parcelable.Creator<CatalogStatusTiers> {

        override fun createFromParcel(parcel: Parcel): CatalogStatusTiers {
            return CatalogStatusTiers(parcel)
        }

        override fun newArray(size: Int): Array<CatalogStatusTiers?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies the seven access flags one to one; isHawkfire feeds isMusicSubscription.
         */
        fun from(mediaAccessInfo: MediaAccessInfo): CatalogStatusTiers {
            return CatalogStatusTiers(
                mediaAccessInfo.isPrime,
                mediaAccessInfo.isHawkfire,
                mediaAccessInfo.isFree,
                mediaAccessInfo.isFreeOnDemandPlayable,
                mediaAccessInfo.isSonicRush,
                mediaAccessInfo.isSonicRushOnDemandPlayable,
                mediaAccessInfo.isSonicRushGolden
            )
        }

        /**
         * Builds tiers from a subscription type; the tiers matching that type are true, the rest false.
         */
        fun createFromSubscription(type: SubscriptionType): CatalogStatusTiers {
            // For example, FREE sets isFree and isFreeOnDemandPlayable, and SONIC_RUSH sets
            // isSonicRush and isSonicRushOnDemandPlayable. isSonicRushGolden is always left at its
            // default false, and a type matching none of the listed values gives all false.
            return CatalogStatusTiers(
                isPrime = type == SubscriptionType.PRIME,
                isMusicSubscription = type == SubscriptionType.MUSIC_HD ||
                        type == SubscriptionType.MUSIC_HOME ||
                        type == SubscriptionType.MUSIC_UNLIMITED,
                isFree = type == SubscriptionType.FREE,
                isFreeOnDemandPlayable = type == SubscriptionType.FREE,
                isSonicRush = type == SubscriptionType.SONIC_RUSH,
                isSonicRushOnDemandPlayable = type == SubscriptionType.SONIC_RUSH,
            )
        }

        /**
         * Any ContentAccessType outside the seven mapped ones is ignored.
         */
        fun from(set: Set<ContentAccessType> ): CatalogStatusTiers {
            return CatalogStatusTiers(
                set.contains(ContentAccessType.PRIME),
                set.contains(ContentAccessType.HAWKFIRE),
                set.contains(ContentAccessType.NIGHTWING),
                set.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE),
                set.contains(ContentAccessType.SONIC_RUSH),
                set.contains(ContentAccessType.SONIC_RUSH_ONDEMAND_PLAYABLE),
                set.contains(ContentAccessType.SONIC_RUSH_GOLDEN)
            )
        }

        /**
         * Status with every tier set to false.
         */
        @JvmStatic
        fun fallbackValues(): CatalogStatusTiers {
            return CatalogStatusTiers(
                isPrime = false,
                isMusicSubscription = false,
                isFree = false,
                isFreeOnDemandPlayable = false,
                isSonicRush = false,
                isSonicRushOnDemandPlayable = false,
                isSonicRushGolden = false,
            )
        }

        /**
         * Reads bit n back into flag n, the inverse of serialize; for example 5 sets isPrime (bit
         * 0) and isFree (bit 2). Bits above 6 are ignored, so deserialize(128) gives all false.
         */
        fun deserialize(serializedInt: Int): CatalogStatusTiers {
            return CatalogStatusTiers(
                isPrime = serializedInt and 1 == 1,
                isMusicSubscription = (serializedInt shr 1) and 1 == 1,
                isFree = (serializedInt shr 2) and 1 == 1,
                isFreeOnDemandPlayable = (serializedInt shr 3) and 1 == 1,
                isSonicRush = (serializedInt shr 4) and 1 == 1,
                isSonicRushOnDemandPlayable = (serializedInt shr 5) and 1 == 1,
                isSonicRushGolden = (serializedInt shr 6) and 1 == 1
            )
        }
    }
}
