package com.amazon.music.connect.firefly

import com.amazon.music.connect.IdentityProvider
import com.amazon.music.media.playback.ratings.LikeState
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Reads and sets track likes through the FireFly GraphQL service, in the same shape as its album
 * like-state mutation.
 */
class LikesServiceImpl private constructor(private val fireFlyService: FireFlyService) : LikesService {

    private val mutationExecutor = Executors.newSingleThreadExecutor()

    companion object {
        @Volatile
        private var instance: LikesServiceImpl? = null

        /**
         * Null when no service endpoint is configured; later calls return the first instance.
         */
        @JvmStatic
        fun getInstance(identityProvider: IdentityProvider, serviceEndpoint: String, apiKey: String): LikesService? {
            if (serviceEndpoint.isEmpty()) {
                return null
            }
            return instance ?: synchronized(this) {
                instance ?: FireFlyService.getInstance(identityProvider, serviceEndpoint, apiKey)
                    ?.let { LikesServiceImpl(it) }
                    ?.also { instance = it }
            }
        }
    }

    /**
     * The states come back in the order of the given ASINs; a track the service does not return
     * is NEUTRAL.
     */
    @Throws(Exception::class)
    override fun getLikeStates(trackAsins: List<String>): List<LikeState> {
        if (trackAsins.isEmpty()) {
            return emptyList()
        }
        val ids = trackAsins.joinToString(",") { JSONObject.quote(it) }
        val response = fireFlyService.query("query TrackLikeStates { tracks(ids: [$ids]) { id likeState } }")
        val tracks = response.getJSONObject("data").optJSONArray("tracks")
        val statesById = HashMap<String, LikeState>()
        if (tracks != null) {
            for (i in 0 until tracks.length()) {
                val track = tracks.optJSONObject(i) ?: continue
                statesById[track.optString("id")] =
                    LikeState.fromString(if (track.isNull("likeState")) null else track.optString("likeState"))
            }
        }
        return trackAsins.map { statesById[it] ?: LikeState.NEUTRAL }
    }

    /**
     * Callers set a like from the UI thread, so mutations are sent in order on a background thread.
     */
    override fun setLikeState(trackAsin: String, likeState: LikeState) {
        mutationExecutor.execute {
            runCatching {
                fireFlyService.query(
                    "mutation SetTrackLikeState { setTrackLikeState(trackId: ${JSONObject.quote(trackAsin)}, " +
                        "likeState: ${JSONObject.quote(likeState.value)}) { edgeCount } }"
                )
            }.onFailure { android.util.Log.e("LikesServiceImpl", "setTrackLikeState failed", it) }
        }
    }
}
