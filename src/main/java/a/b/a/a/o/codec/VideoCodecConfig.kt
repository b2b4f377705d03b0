package a.b.a.a.o.codec

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import java.nio.ByteBuffer

class VideoCodecConfig(
    /**
     * Mime type
     */
    val mimeType: String,
    /**
     * The video width
     */
    val width: Int,
    /**
     * The video height
     */
    val height: Int,
    /**
     * Desired frame rate
     */
    val frameRate: Float,
    /**
     * The maximum video width
     */
    val maxWidth: Int,
    /**
     * The maximum video height
     */
    val maxHeight: Int,
    profileLevel: MediaCodecInfo.CodecProfileLevel?
) {
    /**
     * The video profile/level, as passed to the constructor
     */
    val profileLevel: MediaCodecInfo.CodecProfileLevel? = profileLevel

    /**
     * The codec specific configuration buffer
     */
    val codecSpecificData0: ByteBuffer = ByteBuffer.allocate(0)
    /**
     * The codec specific configuration buffer
     */
    val codecSpecificData1: ByteBuffer = ByteBuffer.allocate(0)

    /**
     * The codec specific configuration buffers, in order; two configs with equal data need no
     * reconfiguration
     */
    val initializationData: List<ByteBuffer>
        get() = listOf(codecSpecificData0, codecSpecificData1)

    /**
     * The HDR colour description; none is carried, so it is always null
     */
    val colorInfo: ByteBuffer? = null

    /**
     * The maximum input size
     */
    val maxInputSize: Int = computeMaxInputSize(
        mimeType,
        false,
        maxWidth,
        maxHeight
    )

    /**
     * Called during construction with maxWidth/maxHeight, so the limit fits the largest expected
     * frame. A result of 0 means no limit, and createMediaFormat then omits the key.
     */
    fun computeMaxInputSize(
        mime: String,
        secure: Boolean,
        width: Int,
        height: Int
    ): Int {
        // Zero or negative sizes give 0, meaning no limit.
        return if (width <= 0 || height <= 0) {
            0
        } else {
            when (mime) {
                MediaFormat.MIMETYPE_VIDEO_AVC -> {

                    // Round up width/height to an integer number of macroblocks.
                    val minCompressionRatio = when {

                        // No max input size on these devices.
                        Build.MODEL.equals("BRAVIA 4K 2015", ignoreCase = true) ||
                                Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
                                && (Build.MODEL.equals("KFSOWI", ignoreCase = true)
                                || (Build.MODEL.equals("AFTS", ignoreCase = true)
                                && secure)) -> {
                            // && binds tighter than ||, so BRAVIA 4K 2015 matches on any
                            // manufacturer and AFTS only when secure. This return leaves the whole
                            // function.
                            return 0
                        }

                        else -> 2
                    }
                    // Each side is rounded up to 16-pixel blocks at 3/2 bytes per pixel, then
                    // divided by minCompressionRatio. For 1920x1080: 120*68 blocks * 256 * 3 / 4 =
                    // 1566720.
                    return (width + 16 - 1) / 16 * ((height + 16 - 1) / 16) * 16 * 16 * 3 / (2 * minCompressionRatio)


                }

                // For 1920x1080: 2073600 * 3 / 8 = 777600.
                MediaFormat.MIMETYPE_VIDEO_HEVC ->
                    return width * height * 3 / (2 * 4)

                else -> 0
            }
        }
    }

    /**
     * Returns the media format of this configuration
     *
     * @return media format
     */
    fun createMediaFormat(): MediaFormat {
        val format: MediaFormat =
            MediaFormat.createVideoFormat(mimeType, width, height)

        // Limits are only set when known
        if (maxInputSize > 0) {
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize)
        }
        if (maxWidth > 0) {
            format.setInteger(MediaFormat.KEY_MAX_WIDTH, maxWidth)
        }
        if (maxHeight > 0) {
            format.setInteger(MediaFormat.KEY_MAX_HEIGHT, maxHeight)
        }

        // Priority 0 requests realtime decoding.
        format.setInteger(MediaFormat.KEY_PRIORITY, 0)

        format.setFloat(MediaFormat.KEY_OPERATING_RATE, frameRate)
        format.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate)

        // Features
        format.setFeatureEnabled(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback, false)
        // Adaptive playback allows resolution changes without reconfiguring the codec, bounded by
        // the max width and height set above.
        format.setFeatureEnabled(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback, true)
        return format
    }

    override fun toString(): String {
        return " codec: '$mimeType'\n" +
                " profile: '${profileLevel?.profile?.toString() ?: "null"}'\n" +
                " level: '${profileLevel?.level?.toString() ?: "null"}'\n" +
                " w: '$width'\n" +
                " h: '$height'\n" +
                " fps: '$frameRate'\n" +
                " max w: '$maxWidth'\n" +
                " max h: '$maxHeight'\n" +
                " max input size: '$maxInputSize'"
    }
}
