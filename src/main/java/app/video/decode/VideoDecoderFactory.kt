/*
 * Chooses and creates a MediaCodec decoder for a video format. It reads the regular codec list
 * through VideoDecoderUtil, keeps the decoders that isFormatSupported accepts, and tries to create
 * them by name in list order. The first decoder that is created is returned. It throws
 * IllegalArgumentException when no decoder is eligible, and DecoderException when every eligible
 * decoder fails to be created.
 */
package app.video.decode

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.os.Build
import androidx.annotation.RequiresApi
import app.player.log.LogListener
import app.error.DecoderException
import app.player.events.Logger
import a.b.a.a.o.codec.VideoCodecConfig
import app.video.decode.codec.VideoDecoderUtil
import java.io.IOException

class VideoDecoderFactory {

companion object {
    private val log = Logger.create("VideoCodecFactory", LogListener.KindType.Video)

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun createDecoder(format: VideoCodecConfig) : MediaCodec {

        log.debug("VideoCodecFactory", "createDecoder: Attempting to create decoder for format:\n${format}")

        // getCodecList(false, false) selects REGULAR_CODECS. isFormatSupported removes encoders
        // and names ending in ".secure", so each remaining name can handle the mime type, the
        // profile at the requested level or higher, and the width, height and frame rate.
        val availableCodecs = VideoDecoderUtil.getCodecList(false, false)
                .codecInfos
                .filter { VideoDecoderUtil.isFormatSupported(it, format) }
                .map { it.name }

        log.debug("VideoCodecFactory", "Found ${availableCodecs.size} eligible decoders: '${availableCodecs.joinToString()}'")

        // This error is separate from the DecoderException at the end, so a caller can tell a
        // format no decoder supports apart from a failure to create a decoder.
        if (availableCodecs.isEmpty())
            throw IllegalArgumentException("No decoder on device supports format: ${format}")

        /* Try to create an instance of the decoder until we find one that works */
        availableCodecs.forEach { codecName ->
            try {
                log.debug("VideoCodecFactory", "createDecoder: Attempting to create decoder ${codecName}")

                // If the codec cannot be created, the exception is caught below, a warning is
                // logged, and the loop moves on to the next eligible name.
                val decoderCreated = MediaCodec.createByCodecName(codecName)
                val codecCaps = VideoDecoderUtil.getCapabilities(decoderCreated.codecInfo, format.mimeType)
                val isSecureDecoder = decoderCreated.codecInfo.name.endsWith(".secure", true)

                codecCaps?.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback)
                codecCaps?.videoCapabilities?.supportedWidths?.upper
                codecCaps?.videoCapabilities?.supportedHeights?.upper
                codecCaps?.videoCapabilities?.bitrateRange?.upper

                // forEach is inline, so this return leaves createDecoder itself; names after the
                // first one that works are never tried.
                return decoderCreated

            } catch (ioe: IOException) {
                log.warn("VideoCodecFactory", "createNewDecoder: codec cannot be created: ${ioe.message}")
            } catch (iae: IllegalArgumentException) {
                log.warn("VideoCodecFactory", "createNewDecoder: invalid codec name:${iae.message}")
            } catch (npe: NullPointerException) {
                log.warn("VideoCodecFactory", "createNewDecoder: null codec name: ${npe.message}")
            }
        }

        // This is reached only when every eligible name threw IOException,
        // IllegalArgumentException or NullPointerException; other exception types leave the loop
        // at once.
        throw DecoderException("Unable to create decoder")
    }

}

}
