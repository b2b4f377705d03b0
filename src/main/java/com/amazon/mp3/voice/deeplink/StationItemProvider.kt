/*
 * Builds StationItem objects for stations started by Alexa. Each item has all four
 * CatalogStatusTiers flags set to true and an explicit map built from false.
 * getStationItemWithPageToken uses a fixed station key, a localized collection name and an empty
 * image URL, then stores the page token as nextToken. getStationItemWithKey passes the key with
 * null seed fields, while getStationItemWithSeedId uses a longer constructor that fills in the
 * seed id and the STATION_SEED_ID type and leaves the key empty.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import com.amazon.digitalmusicxp.enums.StationSeedTypeEnum
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.music.find.R
import com.amazon.music.station.StationItem

/**
 * Generate [StationItem]s for stations initiated by Alexa.
 */
class StationItemProvider {

    /** Get the station item representing a generic Alexa station. */
    fun getStationItemWithPageToken(context: Context, pageToken: String): StationItem {
        val name = context.resources.getString(R.string.alexa_now_playing_collection_name)
        // apply sets nextToken on the item after construction and returns that same item.
        return getStationItemWithKey("ALEXA_INITIATED_DYNAMIC_QUEUE", name, "").apply { nextToken = pageToken }
    }

    fun getStationItemWithKey(stationKey: String, title: String, imageUrl: String): StationItem {
        return StationItem(
            CatalogStatusTiers(
                true,
                true,
                true,
                true
            ).toSet(),
            StationItem.buildExplicitMap(false),
            title,
            imageUrl,
            null,
            null,
            stationKey,
            null
        )
    }

    /**
     * The seed id is passed three times and the STATION_SEED_ID type name twice, while the station
     * key is an empty string.
     */
    fun getStationItemWithSeedId(stationSeedId: String, title: String, imageUrl: String): StationItem {
        return StationItem(
            CatalogStatusTiers(
                true,
                true,
                true,
                true
            ).toSet(),
            StationItem.buildExplicitMap(false),
            title,
            imageUrl,
            stationSeedId,
            StationSeedTypeEnum.STATION_SEED_ID.name,
            "",
            stationSeedId, StationSeedTypeEnum.STATION_SEED_ID.name, stationSeedId
        )
    }

    companion object {
        private val TAG = StationItemProvider::class.java.simpleName
    }
}
