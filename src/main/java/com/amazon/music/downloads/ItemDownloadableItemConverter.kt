package com.amazon.music.downloads

class ItemDownloadableItemConverter : DownloadableItemConverter<Item> {

    private val PURCHASED_TRACK_PREFIX = "coid://"
    private val DRM_TRACK_PREFIX = "asin://"

    /**
     * Converts an [Item] to a [DownloadableItem].
     */
    override fun convert(item: Item): DownloadableItem {
        val url = if (item.isOwned) {
            PURCHASED_TRACK_PREFIX + item.luid
        } else {
            DRM_TRACK_PREFIX + item.asin
        }

        val priorityInfo = item.priorityInfo
        val info = DownloadItemInfo(
            url,
            "AUTO",
            priorityInfo
        )
        return DMMDownloadableItem(info)
    }
}
