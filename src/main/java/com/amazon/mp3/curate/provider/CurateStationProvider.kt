/*
 * Starts a station seeded by a list of tracks. On a background thread it collects the track asins
 * in order and passes them, converted to tracks, to StationUtils.startSFA with a track-list seed
 * and the playlist detail page type. It then sends a click metric with the asins joined by commas.
 */
package com.amazon.mp3.curate.provider

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.util.StringUtil
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.provider.StationProvider
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType

class CurateStationProvider : StationProvider {

    override fun startStationFromTrackList(tracks: List<Track>, activity: FragmentActivity) {
        ThreadUtils.postInBackground {
            val asins = ArrayList<String>(tracks.size)

            for (track in tracks)
            {
                asins.add(track.asin)
            }

            StationUtils.startSFA(activity, StationUtils.convertAsinsToTracks(asins), "TRACK_LIST_SEED", PlaybackPageType.PLAYLIST_DETAIL)
            StationUtils.sendStartSFAUiClickMetrics(StringUtil.join(",", asins), EntityIdType.SFA_TRACK_LIST_SEED)
        }
    }
}
