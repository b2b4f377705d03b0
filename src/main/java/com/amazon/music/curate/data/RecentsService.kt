/*
 * Fetches one page of recent activity for a device and converts the played tracks into app Track
 * models. A CoralError from the call is rethrown as ServiceException.
 */
package com.amazon.music.curate.data

import com.amazon.hermes.CoralError
import com.amazon.music.curate.data.converter.Converters
import com.amazon.music.curate.model.Track
import org.slf4j.LoggerFactory

class RecentsService(val api: RecentsServiceApi) {

    /**
     * Handles a request for a single page of data.
     */
    @Throws(ServiceException::class)
    fun getRecents(deviceType: String, deviceId: String, pageToken: String? = null): UserPlaylistRecsResponse {

        try {

            val response = api.fetchRecents(pageToken, deviceType, deviceId)

            val recentlyPlayed = ArrayList<Track>()
            // Only the PLAYED activity list is read. If that key is absent or its track list is
            // null, the result is an empty list rather than an error.
            response.recentActivityMap["PLAYED"]?.recentTrackList?.map {
                Converters.convertRecentTrack(
                    it
                )
            }?.toCollection(recentlyPlayed)

            LOG.debug("Got ${recentlyPlayed.size} track recs")
            return UserPlaylistRecsResponse(recentlyPlayed)
        } catch (e: CoralError) {
            throw ServiceException(e)
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(RecentsService::class.java.simpleName)
    }
}
