package app.player.mapping

import app.player.model.media.AudioCodecEnum
import app.player.util.EnumMapper
import com.valvovik.sye.syeClient.generated.enums.AudioCodecProfile
import com.valvovik.sye.syeClient.video.SyeVideoSample

/** Helpers over the queues of video samples a player keeps. */
object AudioCodecMapper {

    /**
     * The number of samples at the head of the queue that are already due at [syncTimeUs], or
     * null when the head is not due. The newest due key frame and what follows it are kept, so a
     * decoder fed from the queue still starts on a key frame.
     */
    @JvmStatic
    fun findDropCount(queue: List<SyeVideoSample>, syncTimeUs: Long): Int? {
        if (queue.isEmpty() || queue[0].localTimeMicros >= syncTimeUs) {
            return null
        }
        return indexOfLastOldIdrFrame(queue, syncTimeUs)
    }

    /**
     * The index of the last key frame that is due at [syncTimeUs]; null when no due sample is a
     * key frame.
     */
    @JvmStatic
    fun indexOfLastOldIdrFrame(queue: List<SyeVideoSample>, syncTimeUs: Long): Int? {
        var index: Int? = null
        for ((i, sample) in queue.withIndex()) {
            if (sample.localTimeMicros >= syncTimeUs) {
                break
            }
            if (sample.isKeyFrame) {
                index = i
            }
        }
        return index
    }

    /** As [EnumMapper.toSyeAudioCodec]. */
    @JvmStatic
    fun toSyeAudioCodec(codec: AudioCodecEnum) = EnumMapper.toSyeAudioCodec(codec)

    /** As [EnumMapper.toSyeAudioCodecProfile]. */
    @JvmStatic
    fun toSyeAudioCodecProfile(profile: AudioCodecProfile) = EnumMapper.toSyeAudioCodecProfile(profile)
}
