/*
 * Supplies the AVC level table that CodecSettings scans largest picture first, with level 4.1 used
 * when no capabilities are known.
 */
package app.codec.capabilities

import app.request.codec.CodecLevel

/** AVC (H.264) settings: 2160p30 needs level 5.1, 1080p60 4.2, 1080p30 4, 720p30 3.1. */
class AvcCodecSupport(capabilities: CodecVideoCapabilities) : CodecSettings(capabilities) {

    /**
     * E.g. a decoder that handles 1920x1080 only up to 30 fps fails the first two rows and yields
     * level 4.
     */
    override val levels = listOf(
        intArrayOf(3840, 2160, 30) to CodecLevel.AVCLevel51,
        intArrayOf(1920, 1080, 60) to CodecLevel.AVCLevel42,
        intArrayOf(1920, 1080, 30) to CodecLevel.AVCLevel4,
        intArrayOf(1280, 720, 30) to CodecLevel.AVCLevel31,
    )

    override val defaultLevel = CodecLevel.AVCLevel41
}
