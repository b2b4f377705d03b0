/*
 * Describes a live event returned by search, with fixed answers for availability, library state,
 * ids and eligibility. getThumbnailImage picks artwork by comparing startDate with the current
 * time. For an upcoming event it builds an image URL that draws the day of month and the short
 * month name on the grey base image. For an event that has already started it returns the fixed
 * live image.
 */
package com.amazon.music.find.model.search

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

data class LiveEventSearchItem(
        override val artworkUri: String? = null,
        override val blockRef: String,
        override val contentInfoMap: Map<String, String>? = null,
        val eventId: String,
        val startDate: Date,
        override val title : String
) : SearchItem {

    /**
     * Fixed type label shared by every live event item.
     */
    override val itemTypeName: String = "LiveEvent"

    override val isAvailable: Boolean = true

    override val isInLibrary: Boolean = false

    override val asin: String? = null

    override val source: String? = null
    
    // Live events carry no id; assignments are ignored
    override var id: Long?
        get() = null
        set(value) {}

    override val artworkId: Long? = null

    override val playmodeEligibility: PlaymodeEligibility? = null

    /**
     * An event counts as upcoming only when its start is strictly later than now. A start equal to
     * or earlier than now returns LIVE_THUMBNAIL_URL.
     */
    fun getThumbnailImage(context: Context): String {
        val isUpcomingEvent = startDate.time > System.currentTimeMillis()
        val thumbnailImage = if (isUpcomingEvent) {
            val thumbnailSize = context.resources.getDimensionPixelSize(R.dimen.artwork_default_dimen)
            // The calendar uses the default time zone, so the day and month drawn on the image
            // follow the device settings.
            val cal: Calendar = Calendar.getInstance().apply { time = startDate }
            val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH).toString()
            // getDisplayName can return null. In that case the safe call leaves monthName null,
            // and that null is passed on to centeredText.
            val monthName = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())?.toUpperCase(Locale.ROOT)
            // Vertical offsets scale with the artwork size. For example, a size of 300 px gives a
            // day offset of 30 and a month offset of 150.
            val dateOffset = (thumbnailSize.toDouble() * 0.1).roundToInt()
            val monthOffset = (thumbnailSize.toDouble() * 0.5).roundToInt()
            val dayFontSize = context.resources.getDimensionPixelSize(R.dimen.text_size_14)
            val monthFontSize = context.resources.getDimensionPixelSize(R.dimen.text_size_12)
            val fontName = "AmazonEmberBold"
            // The day and month are drawn with different font sizes and different colour values,
            // and the image is requested at full quality.
            MsaUrl.with(UPCOMING_THUMBNAIL_URL).scaleToSquare(thumbnailSize)
                .centeredText(dayOfMonth, 0, dateOffset, 0, 0, fontName, dayFontSize, 244, 62, 33, 5)
                .centeredText(monthName, 0, monthOffset, 0, 0, fontName, monthFontSize, 255, 255, 255, 5)
                .qualityPercent(100).toUrl()
        } else {
            LIVE_THUMBNAIL_URL
        }
        return thumbnailImage
    }

    companion object {
        const val LIVE_THUMBNAIL_URL = "https://media.example/images/G/01/alps/0tKQM4mEwLIOdFlg/live_3x.png"
        const val UPCOMING_THUMBNAIL_URL = "https://media.example/images/G/01/alps/0tKQM4mEwLIOdFlg/grey_bck_3x.png"
    }
}
