/*
 * Turns a streaming-status JSON object into an immutable, serializable value compared by all six
 * of its properties. createFromJSONObject reads the top-level times and device name, then the
 * nested deviceToken and contentID objects, and never throws an InvalidContentIdException. A
 * missing nested object or that exception yields the same zeroed fallback: an empty name, null ids
 * and UNDEFINED status. equals, hashCode and toString all include the private contentId and
 * currentPlayTime.
 */
package com.amazon.mp3.net.dmls

import com.amazon.mp3.util.Log

import java.io.Serializable

import org.json.JSONObject

class DMLSStreamingStatusResponse(
    val elapsedTimeSeconds: Long,
    val remoteDeviceName: String,
    private val contentId: ContentId?,
    val deviceToken: DeviceToken?,
    val streamingStatus: StreamingStatus,
    private val currentPlayTime: Long
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DMLSStreamingStatusResponse) return false

        if (elapsedTimeSeconds != other.elapsedTimeSeconds) return false
        if (remoteDeviceName != other.remoteDeviceName) return false
        if (contentId != other.contentId) return false
        if (deviceToken != other.deviceToken) return false
        if (streamingStatus != other.streamingStatus) return false
        if (currentPlayTime != other.currentPlayTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme in the same field order as equals, so equal responses hash
        // equally; a null contentId or deviceToken contributes 0.
        var result = elapsedTimeSeconds.hashCode()
        result = 31 * result + remoteDeviceName.hashCode()
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (deviceToken?.hashCode() ?: 0)
        result = 31 * result + streamingStatus.hashCode()
        result = 31 * result + currentPlayTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "DMLSStreamingStatusResponse(elapsedTimeSeconds=$elapsedTimeSeconds, remoteDeviceName=$remoteDeviceName, contentId=$contentId, deviceToken=$deviceToken, streamingStatus=$streamingStatus, currentPlayTime=$currentPlayTime)"
    }

    companion object {
        val TAG = DMLSStreamingStatusResponse::class.java.simpleName

        @JvmStatic
        fun createFromJSONObject(jsonObject: JSONObject): DMLSStreamingStatusResponse {
            return try {
                // optLong falls back to 0 when the key is absent or not numeric, so
                // {"elapsedTime": 30} gives elapsedTime 30 and currentPlayTime 0.
                val elapsedTime = jsonObject.optLong("elapsedTime", 0L)
                val currentPlayTime = jsonObject.optLong("currentPlayTime", 0L)
                val remoteDeviceName = jsonObject.optString("deviceName")
                // A missing deviceToken object discards the values already read and returns the
                // fallback.
                val deviceTokenObject = jsonObject.optJSONObject("deviceToken")
                    ?: return DMLSStreamingStatusResponse(0L, "", null, null, StreamingStatus.UNDEFINED, 0L)
                val deviceTokenId = deviceTokenObject.optString("deviceId")
                val clientId = deviceTokenObject.optString("deviceTypeId")
                val deviceToken = DeviceToken(deviceTokenId, clientId)
                // The key must match contentID exactly; any other casing finds nothing and leads
                // to the fallback.
                val contentIdObject = jsonObject.optJSONObject("contentID")
                    ?: return DMLSStreamingStatusResponse(0L, "", null, null, StreamingStatus.UNDEFINED, 0L)
                val identifierType = IdentifierType.fromString(contentIdObject.optString("identifierType"))
                val identifier = contentIdObject.optString("identifier")
                val contentId = ContentId(identifierType, identifier)

                // A parsed response always reports PLAY. UNDEFINED is produced only by the
                // fallback responses.
                DMLSStreamingStatusResponse(elapsedTime, remoteDeviceName, contentId, deviceToken, StreamingStatus.PLAY, currentPlayTime)
            } catch (e: DMLSExceptions.InvalidContentIdException) {
                // The exception is logged and swallowed, so callers get the UNDEFINED fallback
                // rather than an error.
                Log.error(TAG, "Unable to update Streaming Status due to invalid ContentId", e)
                DMLSStreamingStatusResponse(0L, "", null, null, StreamingStatus.UNDEFINED, 0L)
            }
        }
    }
}
