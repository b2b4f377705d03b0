/*
 * Builds the live event header, choosing its content from the event's status. Upcoming and between
 * events share one layout with countdown, add-to-calendar and share buttons. Live events show
 * watch buttons for whichever links the current lineup carries. Afterglow shows thanks text, plus
 * a replay button and share only when a replay exists. Expired and unknown events get no header.
 * Text comes from the context's string resources, and lineup, time and link details come from
 * LiveEvent extension properties.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context

import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LiveEventStatus
import com.amazon.music.alps.liveevent.ktx.currentLineup
import com.amazon.music.alps.liveevent.ktx.hasReplay
import com.amazon.music.alps.liveevent.ktx.lastLineup
import com.amazon.music.alps.liveevent.ktx.nextLineup
import com.amazon.music.alps.liveevent.ktx.primeVideoLink
import com.amazon.music.alps.liveevent.ktx.primeVideoVODLink
import com.amazon.music.alps.liveevent.ktx.twitchLink
import com.amazon.music.alps.liveevent.ktx.timeInfo
import com.amazon.music.alps.liveevent.model.ButtonModelWrapper
import com.amazon.music.alps.liveevent.viewmodel.NewEventHeaderViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HeaderButtonActionType

class NewEventHeaderConverter(
    private val context: Context
) : SingleBaseModelConverter<LiveEvent> {
    /**
     * The when has no else branch, so a new LiveEventStatus value will not compile until it gets a
     * branch here.
     */
    override fun convert(data: LiveEvent): BaseViewModel? {
        return when (LiveEventStatus.from(data.status)) {
            LiveEventStatus.UPCOMING -> upcoming(data)
            LiveEventStatus.LIVE -> live(data)
            LiveEventStatus.BETWEEN -> between(data)
            LiveEventStatus.AFTERGLOW -> afterglow(data)
            LiveEventStatus.EXPIRED -> expired(data)
            LiveEventStatus.UNKNOWN -> unknown(data)
        }
    }

    /**
     * Before the event starts there is nothing to watch, so both watch buttons are null; the
     * countdown is turned on and the next lineup is passed through.
     */
    private fun upcoming(data: LiveEvent): NewEventHeaderViewModel {
        return NewEventHeaderViewModel(
            label = context.getString(R.string.livestream),
            headline = data.name,
            primaryText = data.timeInfo(context),
            secondaryText = presentedBy(data),
            primaryButton = null,
            secondaryButton = null,
            addToCalendarButton = getAddToCalendarButton(),
            shareButton = getShareButton(),
            showCountdown = true,
            nextLineup = data.nextLineup
        )
    }

    /**
     * While live, the calendar button and countdown are dropped, and each watch button depends on
     * its own link.
     */
    private fun live(data: LiveEvent): NewEventHeaderViewModel {
        // A null current lineup or an empty Prime Video link gives no primary button; when
        // present, the link is the button target and the wrapper is tagged GO_PRIME_VIDEO for
        // metrics.
        val primaryHeaderButton = if (!data.currentLineup?.primeVideoLink.isNullOrEmpty()) {
            ButtonModelWrapper(
                buttonModel = ButtonModel(
                    text = context.getString(R.string.watch_on_prime_video),
                    actionType = HeaderButtonActionType.NAVIGATE,
                    target = data.currentLineup?.primeVideoLink,
                ),
                actionType = ActionType.GO_PRIME_VIDEO
            )
        } else {
            null
        }

        // Built from the current lineup's twitchLink under the watch_on_amazon_music text; no
        // ActionType is passed, so the wrapper's default applies.
        val secondaryHeaderButton = if (!data.currentLineup?.twitchLink.isNullOrEmpty()) {
            ButtonModelWrapper(
                buttonModel = ButtonModel(
                    text = context.getString(R.string.watch_on_amazon_music),
                    actionType = HeaderButtonActionType.NAVIGATE,
                    target = data.currentLineup?.twitchLink,
                ),
            )
        } else {
            null
        }

        return NewEventHeaderViewModel(
            label = context.getString(R.string.livestream),
            headline = data.name,
            primaryText = data.timeInfo(context),
            secondaryText = presentedBy(data),
            primaryButton = primaryHeaderButton,
            secondaryButton = secondaryHeaderButton,
            addToCalendarButton = null,
            shareButton = getShareButton(),
            showCountdown = false,
            nextLineup = data.nextLineup,
        )
    }

    /**
     * Between sets, the header is identical to the upcoming one, countdown included.
     */
    private fun between(data: LiveEvent): NewEventHeaderViewModel {
        return upcoming(data)
    }

    /**
     * After the event, secondary text, the secondary button and the next lineup are all cleared,
     * and the primary text becomes the thanks message.
     */
    private fun afterglow(data: LiveEvent): NewEventHeaderViewModel {
        // The replay button and the share button below both follow hasReplay, so an event without
        // a replay shows neither.
        val replayButton = if (data.hasReplay) {
            ButtonModelWrapper(
                buttonModel = ButtonModel(
                    text = context.getString(R.string.alps_aml_watch_replay_on_prime_video),
                    actionType = HeaderButtonActionType.NAVIGATE,
                    iconId = R.drawable.ic_play_bauhaus,
                    target = data.lastLineup?.primeVideoVODLink,
                ),
                actionType = ActionType.GO_PRIME_VIDEO_VOD,
            )
        } else {
            null
        }

        val shareButton = if (data.hasReplay) { getShareButton() } else { null }

        return NewEventHeaderViewModel(
            label = context.getString(R.string.livestream),
            headline = data.name,
            primaryText = context.getString(R.string.thanks_for_watching),
            secondaryText = null,
            primaryButton = replayButton,
            secondaryButton = null,
            addToCalendarButton = null,
            shareButton = shareButton,
            showCountdown = false,
            nextLineup = null
        )
    }

    /**
     * A null or empty presentedBy gives null secondary text rather than a template with a blank
     * name.
     */
    private fun presentedBy(data: LiveEvent): String? {
        return if (!data.presentedBy.isNullOrEmpty()) {
            context.getString(R.string.presented_by, data.presentedBy)
        } else {
            null
        }
    }

    /**
     * Creates a new ButtonModel on each call, with no target and the NAVIGATE action.
     */
    private fun getAddToCalendarButton() = ButtonModel(
        text = context.getString(R.string.add_to_calendar),
        actionType = HeaderButtonActionType.NAVIGATE,
    )

    /**
     * Like the calendar button, this has no target and is created fresh on each call.
     */
    private fun getShareButton() = ButtonModel(
        text = context.getString(R.string.share),
        actionType = HeaderButtonActionType.NAVIGATE,
    )

    /**
     * Returning null means no header is shown for an expired event.
     */
    private fun expired(data: LiveEvent): NewEventHeaderViewModel? {
        return null
    }

    /**
     * Returning null means no header is shown for an unrecognised status.
     */
    private fun unknown(data: LiveEvent): NewEventHeaderViewModel? {
        return null
    }
}
