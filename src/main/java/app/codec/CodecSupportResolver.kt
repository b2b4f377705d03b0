/*
 * Picks one video codec descriptor for a MIME type from the profile/level pairs that a decoder
 * reports. Each pair is translated from Android's MediaCodecInfo constants into the app's
 * CodecProfile and CodecLevel values. Pairs with a zero profile or level value are dropped, and
 * the rest are ranked by a SupportOrder built on SupportRanking. The top-ranked entry is returned
 * with its level replaced by the configured level from CodecSettings, so the device-reported level
 * only affects which entries survive and how they rank.
 */
package app.codec

import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import androidx.annotation.VisibleForTesting
import app.codec.capabilities.CodecSettings
import app.request.codec.CodecLevel
import app.request.codec.CodecProfile
import app.request.codec.CodecType
import com.valvovik.sye.syeClient.video.SyeVideoCodecSupport

/**
 * Holds no state; all the work happens in the companion's resolve, so callers never need an
 * instance.
 */
internal class CodecSupportResolver {

    /**
     * Resolves the codec support for a MIME type from its profile levels.
     */
    companion object {
        /**
         * Visible outside its class only for tests. Empty input does not leave the result empty:
         * with no profile levels, or none that map to nonzero values, a single entry carrying only
         * the codec type is ranked. Example: AVC with an empty list leaves codecs empty, so the
         * fallback entry (AVC value, 0, 0) is the only candidate, and its level is then set to
         * settings.codecLevel.value.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun resolve(
            mime: String,
            profileLevels: List<CodecProfileLevel>,
            settings: CodecSettings,
        ): SyeVideoCodecSupport {
            // Computed once from the MIME string and stamped on every entry. Any MIME other than
            // AVC or HEVC becomes CodecType.Undefined, and the profile and level mappings below
            // then also yield Undefined for every pair.
            val codecType = when (mime) {
                MediaFormat.MIMETYPE_VIDEO_AVC -> CodecType.AVC
                MediaFormat.MIMETYPE_VIDEO_HEVC -> CodecType.HEVC
                else -> CodecType.Undefined
            }

            // The sequence keeps map and filter lazy, so each pair is mapped and tested in one
            // pass before toList collects the survivors. Inside the map lambda, it is the current
            // CodecProfileLevel.
            val codecs = profileLevels.asSequence()
                .map {

                    // The nested when switches first on the MIME string and then on the profile
                    // constant. Profiles missing from the table fall to Undefined rather than
                    // failing.
                    fun mapProfile(cdr: CodecProfileLevel) = when (mime) {
                        MediaFormat.MIMETYPE_VIDEO_AVC -> when (cdr.profile) {
                            CodecProfileLevel.AVCProfileBaseline -> CodecProfile.AVCProfileBaseline
                            CodecProfileLevel.AVCProfileConstrainedBaseline -> CodecProfile.AVCProfileConstrainedBaseline
                            CodecProfileLevel.AVCProfileMain -> CodecProfile.AVCProfileMain
                            CodecProfileLevel.AVCProfileConstrainedHigh -> CodecProfile.AVCProfileConstrainedHigh
                            CodecProfileLevel.AVCProfileExtended -> CodecProfile.AVCProfileExtended
                            CodecProfileLevel.AVCProfileHigh -> CodecProfile.AVCProfileHigh
                            CodecProfileLevel.AVCProfileHigh10 -> CodecProfile.AVCProfileHigh10
                            CodecProfileLevel.AVCProfileHigh422 -> CodecProfile.AVCProfileHigh422
                            CodecProfileLevel.AVCProfileHigh444 -> CodecProfile.AVCProfileHigh444
                            else -> CodecProfile.Undefined
                        }

                        MediaFormat.MIMETYPE_VIDEO_HEVC -> when (cdr.profile) {
                            CodecProfileLevel.HEVCProfileMain -> CodecProfile.HEVCProfileMain
                            CodecProfileLevel.HEVCProfileMain10 -> CodecProfile.HEVCProfileMain10
                            CodecProfileLevel.HEVCProfileMain10HDR10 -> CodecProfile.HEVCProfileMain10HDR10
                            CodecProfileLevel.HEVCProfileMain10HDR10Plus -> CodecProfile.HEVCProfileMain10HDR10Plus
                            else -> CodecProfile.Undefined
                        }
                        else -> CodecProfile.Undefined
                    }

                    // HEVC levels are mapped per tier, so a Main Tier level and a High Tier level
                    // with the same number stay distinct values. Any level constant not listed
                    // becomes Undefined.
                    fun mapLevel(cdr: CodecProfileLevel) = when (mime) {
                        MediaFormat.MIMETYPE_VIDEO_AVC -> when (cdr.level) {
                            CodecProfileLevel.AVCLevel1 -> CodecLevel.AVCLevel1
                            CodecProfileLevel.AVCLevel1b -> CodecLevel.AVCLevel1b
                            CodecProfileLevel.AVCLevel11 -> CodecLevel.AVCLevel11
                            CodecProfileLevel.AVCLevel12 -> CodecLevel.AVCLevel12
                            CodecProfileLevel.AVCLevel13 -> CodecLevel.AVCLevel13
                            CodecProfileLevel.AVCLevel2 -> CodecLevel.AVCLevel2
                            CodecProfileLevel.AVCLevel21 -> CodecLevel.AVCLevel21
                            CodecProfileLevel.AVCLevel22 -> CodecLevel.AVCLevel22
                            CodecProfileLevel.AVCLevel3 -> CodecLevel.AVCLevel3
                            CodecProfileLevel.AVCLevel31 -> CodecLevel.AVCLevel31
                            CodecProfileLevel.AVCLevel32 -> CodecLevel.AVCLevel32
                            CodecProfileLevel.AVCLevel4 -> CodecLevel.AVCLevel4
                            CodecProfileLevel.AVCLevel41 -> CodecLevel.AVCLevel41
                            CodecProfileLevel.AVCLevel42 -> CodecLevel.AVCLevel42
                            CodecProfileLevel.AVCLevel5 -> CodecLevel.AVCLevel5
                            CodecProfileLevel.AVCLevel51 -> CodecLevel.AVCLevel51
                            CodecProfileLevel.AVCLevel52 -> CodecLevel.AVCLevel52
                            CodecProfileLevel.AVCLevel6 -> CodecLevel.AVCLevel6
                            CodecProfileLevel.AVCLevel61 -> CodecLevel.AVCLevel61
                            CodecProfileLevel.AVCLevel62 -> CodecLevel.AVCLevel62
                            else -> CodecLevel.Undefined
                        }

                        MediaFormat.MIMETYPE_VIDEO_HEVC -> when (cdr.level) {
                            CodecProfileLevel.HEVCMainTierLevel1 -> CodecLevel.HEVCMainTierLevel1
                            CodecProfileLevel.HEVCHighTierLevel1 -> CodecLevel.HEVCHighTierLevel1
                            CodecProfileLevel.HEVCMainTierLevel2 -> CodecLevel.HEVCMainTierLevel2
                            CodecProfileLevel.HEVCHighTierLevel2 -> CodecLevel.HEVCHighTierLevel2
                            CodecProfileLevel.HEVCMainTierLevel21 -> CodecLevel.HEVCMainTierLevel21
                            CodecProfileLevel.HEVCHighTierLevel21 -> CodecLevel.HEVCHighTierLevel21
                            CodecProfileLevel.HEVCMainTierLevel3 -> CodecLevel.HEVCMainTierLevel3
                            CodecProfileLevel.HEVCHighTierLevel3 -> CodecLevel.HEVCHighTierLevel3
                            CodecProfileLevel.HEVCMainTierLevel31 -> CodecLevel.HEVCMainTierLevel31
                            CodecProfileLevel.HEVCHighTierLevel31 -> CodecLevel.HEVCHighTierLevel31
                            CodecProfileLevel.HEVCMainTierLevel4 -> CodecLevel.HEVCMainTierLevel4
                            CodecProfileLevel.HEVCHighTierLevel4 -> CodecLevel.HEVCHighTierLevel4
                            CodecProfileLevel.HEVCMainTierLevel41 -> CodecLevel.HEVCMainTierLevel41
                            CodecProfileLevel.HEVCHighTierLevel41 -> CodecLevel.HEVCHighTierLevel41
                            CodecProfileLevel.HEVCMainTierLevel5 -> CodecLevel.HEVCMainTierLevel5
                            CodecProfileLevel.HEVCHighTierLevel5 -> CodecLevel.HEVCHighTierLevel5
                            CodecProfileLevel.HEVCMainTierLevel51 -> CodecLevel.HEVCMainTierLevel51
                            CodecProfileLevel.HEVCHighTierLevel51 -> CodecLevel.HEVCHighTierLevel51
                            CodecProfileLevel.HEVCMainTierLevel52 -> CodecLevel.HEVCMainTierLevel52
                            CodecProfileLevel.HEVCHighTierLevel52 -> CodecLevel.HEVCHighTierLevel52
                            CodecProfileLevel.HEVCMainTierLevel6 -> CodecLevel.HEVCMainTierLevel6
                            CodecProfileLevel.HEVCHighTierLevel6 -> CodecLevel.HEVCHighTierLevel6
                            CodecProfileLevel.HEVCMainTierLevel61 -> CodecLevel.HEVCMainTierLevel61
                            CodecProfileLevel.HEVCHighTierLevel61 -> CodecLevel.HEVCHighTierLevel61
                            CodecProfileLevel.HEVCMainTierLevel62 -> CodecLevel.HEVCMainTierLevel62
                            CodecProfileLevel.HEVCHighTierLevel62 -> CodecLevel.HEVCHighTierLevel62
                            else -> CodecLevel.Undefined
                        }
                        else -> CodecLevel.Undefined
                    }

                    // Builds the entry from the .value of each mapped enum; the filter that
                    // follows compares these raw values, not the enums.
                    SyeVideoCodecSupport(codecType.value, mapProfile(it).value, mapLevel(it).value)
                }
                .filter { (it.profile != 0 && it.level != 0) }
                .toList()

            // Without any known profile/level pair, fall back to the bare codec type.
            val supportedCodecs = if (codecs.isEmpty())
                // A profile and level of 0 here mark the entry as carrying only the codec type;
                // this guarantees that the list sorted below is never empty.
                listOf(SyeVideoCodecSupport(codecType.value, 0, 0))
            else
                codecs

            // The ranking rules live in SupportOrder and SupportRanking. Only the first element
            // after sorting is used, so ties are settled by sortedWith keeping the input order.
            val order = SupportOrder(SupportRanking())
            val list = supportedCodecs.sortedWith(order)
            // Cannot hit an empty list, because supportedCodecs holds at least one entry through
            // the fallback above.
            val selected = list.take(1)[0]
            // Mutates the chosen entry in place, replacing the device-reported level with the
            // configured one; the profile and codec type stay as ranked.
            selected.level = settings.codecLevel.value
            return selected
        }
    }


}
