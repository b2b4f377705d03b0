/*
 * Maps one lineup endpoint to a vertical icon link whose target is the endpoint URL. The endpoint
 * type picks a fixed icon, a localized label and a metrics action type. Only the Twitch URL and
 * Prime Video types produce a model; every other type gives null.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LineupEndpointType
import com.amazon.music.alps.liveevent.viewmodel.VerticalIconLinkItemViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.platform.graphql.generated.fragment.Lineup
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.base.BaseViewModel

class VerticalIconLinkItemConverter(
    private val context: Context
) : SingleBaseModelConverter<Lineup.Endpoint> {
    override fun convert(data: Lineup.Endpoint): BaseViewModel? {
        // The raw type string goes through LineupEndpointType.from, and any result other than the
        // two handled values reaches the else branch.
        when(LineupEndpointType.from(data.type)){
            LineupEndpointType.TWITCH_URL -> return VerticalIconLinkItemViewModel(
                iconUrl = "https://images.example/live_event/livestream_music.png",
                linkText = context.getString(R.string.amazon_music),
                linkTarget = data.url,
                actionType = ActionType.GO_LIVE_STREAM
            )
            // This branch differs from the Twitch branch only in its icon, its label resource and
            // its action type.
            LineupEndpointType.PRIMEVIDEO -> return VerticalIconLinkItemViewModel(
                iconUrl = "https://images.example/live_event/livestream_prime_video.png",
                linkText = context.getString(R.string.prime_video),
                linkTarget = data.url,
                actionType = ActionType.GO_PRIME_VIDEO
            )
            else -> return null
        }
    }
}
