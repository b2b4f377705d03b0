package app.video.decode.codec

import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaCodecList
import android.os.Build
import androidx.annotation.RequiresApi
import app.player.log.LogListener
import app.player.events.Logger
import a.b.a.a.o.codec.VideoCodecConfig
import app.video.surface.Resolution
import app.video.surface.VideoSize

object VideoDecoderUtil {

    /**
     * True when any regular decoder lists "video/hevc", compared ignoring case.
     */
    fun hasHevcDecoder() : Boolean {
        return getCodecList(false, false).codecInfos
                .filter { !it.isEncoder }
                .let { it.isNotEmpty() && it.any { codecInfo ->
                    codecInfo.supportedTypes.any { "video/hevc".equals(it, true) }
                } }
    }

    private val log = Logger.create("VideoDecoderUtil", LogListener.KindType.Video)

    /** The log, as its users outside name it. */
    val logger: Logger
        get() = log

    /**
     * Returns whether a codec type is supported.
     */
    fun supportsType(codecInfo: MediaCodecInfo, mimeType: String) : Boolean {
        // Case-insensitive, so "video/AVC" matches "video/avc".
        return codecInfo.supportedTypes.any { type -> type.equals(mimeType, ignoreCase = true) }
    }

    /**
     * Returns, for each profile supported by the device decoders of the given type,
     * the [CodecProfileLevel] with the highest supported level.
     * @param mimeType The codec type
     */
    fun getDecoderProfileLevels(mimeType: String) : List<CodecProfileLevel> {

        val decoders = getCodecList(false, false).codecInfos.filter { !it.isEncoder }
        // Keyed by profile constant. If one codec reports a profile at level 8 and another at
        // level 32, the level-32 entry is kept.
        val profileLevelToHighestSupportedLevel = mutableMapOf<Int, CodecProfileLevel>()

        decoders.forEach {
            // Codecs whose capabilities cannot be queried for this type contribute nothing.
            getCapabilities(it, mimeType)?.profileLevels?.toMutableList().orEmpty()
                    .forEach { profileLevel ->
                        if (!profileLevelToHighestSupportedLevel.containsKey(profileLevel.profile)) {
                            // The first entry for a profile seeds the map, so the lookup in the
                            // next comparison is never null.
                            profileLevelToHighestSupportedLevel[profileLevel.profile] = profileLevel
                        }

                        /* Store the higher level that is supported */
                        if (profileLevel.level > profileLevelToHighestSupportedLevel[profileLevel.profile]!!.level) {
                            profileLevelToHighestSupportedLevel[profileLevel.profile] = profileLevel
                        }
                    }
        }

        return profileLevelToHighestSupportedLevel.values.toList()
    }

    fun getVideoCapabilities(mimeType : String) : MediaCodecInfo.VideoCapabilities? {
        // Returns the video capabilities of the first decoder in list order that has them for this
        // type, or null if none does.
        getCodecList(false, false)
                .codecInfos
                .filter { !it.isEncoder }
                .forEach {
                    val caps = getCapabilities(it, mimeType)
                    if (caps != null && caps.videoCapabilities != null) {
                        return caps.videoCapabilities
                    }
                }

        return null
    }

    /**
     * The defaults are used only when mimeType is null; a non-null type with no capabilities
     * returns the VideoSize unchanged.
     */
    fun getMaxResolution(mimeType : String?, defaultWidth : Int, defaultHeight : Int) : Resolution {
        val videoSize = VideoSize()

        if (mimeType != null) {
            val videoCaps = getVideoCapabilities(mimeType)
            if (videoCaps != null) {
                val width = videoCaps.supportedWidths.upper
                // The height is the largest one supported at the maximum width, not the
                // independent maximum height, so the pair is a size the codec accepts together.
                val height = videoCaps.getSupportedHeightsFor(width).upper
                synchronized(videoSize) {
                    videoSize.width = width
                    videoSize.height = height
                }
            }
        } else {
            synchronized(videoSize) {
                videoSize.width = defaultWidth
                videoSize.height = defaultHeight
            }
        }

        return videoSize
    }

    enum class KeepCodecResult {
        KEEP_CODEC_RESULT_YES_WITHOUT_RECONFIGURATION,
        KEEP_CODEC_RESULT_YES_WITH_RECONFIGURATION,
        KEEP_CODEC_RESULT_NO
    }

    /**
     * Returns capabilities of a codec for a given codecInfo and mimeType,
     * or null if they cannot be queried.
     */
    fun getCapabilities(codecInfo : MediaCodecInfo, mimeType : String) : MediaCodecInfo.CodecCapabilities? {
        // Any exception, such as a type this codec does not handle, becomes null so callers can
        // skip the codec.
        return try {
            codecInfo.getCapabilitiesForType(mimeType)
        } catch (e : Exception) {
            null
        }

    }

    /**
     * @return true if the given format is supported by the given codec.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun isFormatSupported(info : MediaCodecInfo, format: VideoCodecConfig) : Boolean {
        /*
         * Only decoders are eligible
         */
        if (info.isEncoder)
            return false

        val caps = getCapabilities(info, format.mimeType)
                ?: return false

        val mimeType = format.mimeType
        val profileLevel = format.profileLevel

        // A null profileLevel accepts any profile; otherwise the codec needs the same profile at
        // an equal or higher level.
        val supportsType = supportsType(info, mimeType) &&
                (profileLevel == null || caps.profileLevels.any {
                    it.profile == profileLevel!!.profile && it.level >= profileLevel.level
                })

        if (!supportsType)
            return false

        /*
         * Does the format support the specified dimensions
         */
        if (!caps.videoCapabilities.areSizeAndRateSupported(
                        format.width,
                        format.height,
                        format.frameRate.toDouble())) {
            return false
        }

        /* Secure decoders are not eligible */
        val codecName = info.name
        // Suffix match ignores case.
        if (codecName.endsWith(".secure", true))
            return false

        return true

    }

    /**
     * Returns the device codec list: all codecs if either flag is set, regular codecs otherwise.
     * */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getCodecList(includeAllCodecs: Boolean, includeAllSecureCodecs: Boolean) : MediaCodecList {
        // Either flag selects ALL_CODECS, which also lists secure variants; otherwise
        // REGULAR_CODECS.
        val codecKind = when {
            includeAllCodecs -> MediaCodecList.ALL_CODECS
            includeAllSecureCodecs -> MediaCodecList.ALL_CODECS
            else -> MediaCodecList.REGULAR_CODECS
        }

        return MediaCodecList(codecKind)
    }


}
