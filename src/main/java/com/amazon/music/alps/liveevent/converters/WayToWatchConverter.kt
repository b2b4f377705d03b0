/*
 * Maps one lineup endpoint to an IconLinkItemViewModel that targets the endpoint URL, with a
 * watch-on label and an action type chosen by the endpoint type. It accepts the same two types as
 * VerticalIconLinkItemConverter, but both use one navigation icon. Any other type gives null.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LineupEndpointType
import com.amazon.music.alps.liveevent.viewmodel.IconLinkItemViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.platform.graphql.generated.fragment.Lineup
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.base.BaseViewModel

class WayToWatchConverter(
    private val context: Context
) : SingleBaseModelConverter<Lineup.Endpoint> {
    override fun convert(data: Lineup.Endpoint): BaseViewModel? {
        when(LineupEndpointType.from(data.type)){
            // The Twitch URL type gets the Amazon Music label and is tagged as a live-stream
            // action.
            LineupEndpointType.TWITCH_URL -> return IconLinkItemViewModel(
                iconUrl = "https://images.example/live_event/link_navigation.png",
                linkText = context.getString(R.string.watch_on_amazon_music),
                linkTarget = data.url,
                actionType = ActionType.GO_LIVE_STREAM
            )
            // The Prime Video type gets its own label and action, while the icon matches the
            // branch above.
            LineupEndpointType.PRIMEVIDEO -> return IconLinkItemViewModel(
                iconUrl = "https://images.example/live_event/link_navigation.png",
                linkText = context.getString(R.string.watch_on_prime_video),
                linkTarget = data.url,
                actionType = ActionType.GO_PRIME_VIDEO
            )
            else -> return null
        }
    }
}
