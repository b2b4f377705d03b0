/*
 * Builds the header model for a live event page, with contents chosen by the event's status.
 * convert sends each status to one builder: upcoming and between share a layout with countdown,
 * calendar and share buttons. Live shows watch buttons for whichever links the current lineup
 * carries, afterglow shows an ended message, and expired and unknown produce no header. Thumbnails
 * are rewritten through MsaUrl to overlay either live text or the start day and month.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LiveEventStatus
import com.amazon.music.alps.liveevent.ktx.currentLineup
import com.amazon.music.alps.liveevent.ktx.nextLineup
import com.amazon.music.alps.liveevent.ktx.primeVideoLink
import com.amazon.music.alps.liveevent.ktx.startDateTime
import com.amazon.music.alps.liveevent.ktx.thumbnail
import com.amazon.music.alps.liveevent.ktx.twitchLink
import com.amazon.music.alps.liveevent.ktx.timeInfo
import com.amazon.music.alps.liveevent.ktx.toLiveEventUrl
import com.amazon.music.alps.liveevent.viewmodel.EventHeaderViewModel
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HeaderButtonActionType
import org.joda.time.format.DateTimeFormat

class EventHeaderConverter(
    private val context: Context
) : SingleBaseModelConverter<LiveEvent> {

    /**
     * The when has no else branch, so any new LiveEventStatus value needs its own case here before
     * this compiles.
     */
    override fun convert(data: LiveEvent): BaseViewModel? {
        return when(LiveEventStatus.from(data.status)) {
            LiveEventStatus.UPCOMING -> upcoming(data)
            LiveEventStatus.LIVE -> live(data)
            LiveEventStatus.BETWEEN -> between(data)
            LiveEventStatus.AFTERGLOW -> afterglow(data)
            LiveEventStatus.EXPIRED -> expired(data)
            LiveEventStatus.UNKNOWN -> unknown(data)
        }
    }

    /**
     * Upcoming headers show the countdown and offer add-to-calendar and share but no watch
     * buttons; secondary text is null when the event has no presenter.
     */
    private fun upcoming(data: LiveEvent) = EventHeaderViewModel(
        label = context.getString(R.string.livestream),
        headline = data.name,
        primaryText = data.timeInfo(context),
        secondaryText = presentedBy(data),
        thumbnail = thumbnailWithStartDate(data),
        primaryButton = null,
        secondaryButton = null,
        addToCalendarButton = getAddToCalendarButton(),
        shareButton = getShareButton(),
        showCountdown = true,
        nextLineup = data.nextLineup
    )

    /**
     * While live, countdown and calendar are off. Each watch button appears only when its link on
     * the current lineup is non-null and non-empty; for example, a lineup with only a Prime Video
     * link yields a primary button and a null secondary one.
     */
    private fun live(data: LiveEvent) = EventHeaderViewModel(
        label = context.getString(R.string.livestream),
        headline = data.name,
        primaryText = data.timeInfo(context),
        secondaryText = presentedBy(data),
        thumbnail = thumbnailWithLive(data),
        primaryButton = data.currentLineup
            ?.primeVideoLink
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ButtonModel(
                    text = context.getString(R.string.watch_on_prime_video),
                    actionType = HeaderButtonActionType.NAVIGATE,
                    target = data.currentLineup?.primeVideoLink
                )
            },
        secondaryButton = data.currentLineup
            ?.twitchLink
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ButtonModel(
                    text = context.getString(R.string.watch_on_amazon_music),
                    actionType = HeaderButtonActionType.NAVIGATE,
                    target = data.currentLineup?.twitchLink
                )
            },
        addToCalendarButton = null,
        shareButton = getShareButton(),
        showCountdown = false,
        nextLineup = data.nextLineup
    )

    /**
     * BETWEEN renders exactly like UPCOMING, countdown and next lineup included.
     */
    private fun between(data: LiveEvent) = upcoming(data)

    private fun afterglow(data: LiveEvent): EventHeaderViewModel {
        ButtonModel(
            text = context.getString(R.string.share),
            actionType = HeaderButtonActionType.NAVIGATE
        )
        // After the show the header keeps only the label, the name, an ended message and the
        // date-overlaid thumbnail; all buttons, the countdown and the next lineup are cleared.
        return EventHeaderViewModel(
            label = context.getString(R.string.livestream),
            headline = data.name,
            primaryText = context.getString(R.string.show_is_over),
            secondaryText = null,
            thumbnail = thumbnailWithStartDate(data),
            primaryButton = null,
            secondaryButton = null,
            addToCalendarButton = null,
            shareButton = null,
            showCountdown = false,
            nextLineup = null
        )
    }

    /**
     * Expired and unknown events return null, so convert yields no header model for them.
     */
    private fun expired(data: LiveEvent): EventHeaderViewModel? = null

    private fun unknown(data: LiveEvent): EventHeaderViewModel? = null

    /**
     * Returns null when there is no thumbnail; otherwise the two localized words are passed to
     * toLiveEventUrl as the overlay text.
     */
    private fun thumbnailWithLive(data: LiveEvent): String? {
        val thumbnail = data.thumbnail ?: return null
        val liveText = context.getString(R.string.live_now_live)
        val nowText = context.getString(R.string.live_now_now)

        return MsaUrl.with(thumbnail).toLiveEventUrl(liveText, nowText)
    }

    // Overlays the start day and month on the thumbnail when both are known
    private fun thumbnailWithStartDate(data: LiveEvent): String? {
        val thumbnail = data.thumbnail ?: return null
        // A missing startDateTime leaves both day and month null, which sends the method to the
        // plain-thumbnail path below.
        val startDate = data.startDateTime?.toLocalDate()
        // "d" gives the unpadded day and "MMM" the short month name, so 5 March becomes "5" and
        // "Mar".
        val day = startDate?.toString(DateTimeFormat.forPattern("d"))
        val month = startDate?.toString(DateTimeFormat.forPattern("MMM"))

        // Without a usable date the thumbnail URL is returned unchanged rather than null, unlike
        // thumbnailWithLive.
        if (day.isNullOrEmpty() || month.isNullOrEmpty()) {
            return thumbnail
        }

        return MsaUrl.with(thumbnail).toLiveEventUrl(day, month)
    }

    private fun presentedBy(data: LiveEvent): String? {
        // An empty presenter string counts as absent, giving null rather than a "presented by"
        // line with nothing after it.
        return if (data.presentedBy.isNullOrEmpty()) null else context.getString(R.string.presented_by, data.presentedBy)
    }

    /**
     * The calendar and share buttons carry only text and the NAVIGATE action, with no target.
     */
    private fun getAddToCalendarButton(): ButtonModel {
        return ButtonModel(
            text = context.getString(R.string.add_to_calendar),
            actionType = HeaderButtonActionType.NAVIGATE
        )
    }

    private fun getShareButton(): ButtonModel {
        return ButtonModel(
            text = context.getString(R.string.share),
            actionType = HeaderButtonActionType.NAVIGATE
        )
    }
}
