/*
 * Supplies the HEVC main tier level table that CodecSettings scans largest picture first, with
 * level 4.1 used when no capabilities are known.
 */
package app.codec.capabilities

import app.request.codec.CodecLevel

/** HEVC (H.265) settings, main tier: 2160p60 needs level 5.1, 2160p30 5, 1080p60 4.1, 1080p30 4, 720p30 3.1. */
class HevcCodecSupport(capabilities: CodecVideoCapabilities) : CodecSettings(capabilities) {

    /**
     * E.g. a decoder reaching 3840x2160 at 30 fps but not at 60 fps fails the first row and yields
     * level 5.
     */
    override val levels = listOf(
        intArrayOf(3840, 2160, 60) to CodecLevel.HEVCMainTierLevel51,
        intArrayOf(3840, 2160, 30) to CodecLevel.HEVCMainTierLevel5,
        intArrayOf(1920, 1080, 60) to CodecLevel.HEVCMainTierLevel41,
        intArrayOf(1920, 1080, 30) to CodecLevel.HEVCMainTierLevel4,
        intArrayOf(1280, 720, 30) to CodecLevel.HEVCMainTierLevel31,
    )

    override val defaultLevel = CodecLevel.HEVCMainTierLevel41
}
