/*
 * Maps a codec and profile pair to the profile's index in a fixed preference list for that codec;
 * lower is preferred. AVC and HEVC each have a list. Any other codec gets an empty list, so all of
 * its profiles rank Int.MAX_VALUE.
 */
package app.codec

import app.request.codec.CodecProfile
import app.request.codec.CodecType

/**
 * Rank of a decoder profile for live video (8 bit 4:2:0 streams first): lower is better; a
 * profile the ranking doesn't know comes last.
 */
internal class SupportRanking {

    /**
     * Stored as the profiles' int values because rank receives raw ints; e.g. AVC High ranks 0 and
     * High444 ranks 8.
     */
    private val avcProfiles = listOf(
        CodecProfile.AVCProfileHigh,
        CodecProfile.AVCProfileConstrainedHigh,
        CodecProfile.AVCProfileMain,
        CodecProfile.AVCProfileExtended,
        CodecProfile.AVCProfileBaseline,
        CodecProfile.AVCProfileConstrainedBaseline,
        CodecProfile.AVCProfileHigh10,
        CodecProfile.AVCProfileHigh422,
        CodecProfile.AVCProfileHigh444,
    ).map { it.value }

    private val hevcProfiles = listOf(
        CodecProfile.HEVCProfileMain10,
        CodecProfile.HEVCProfileMain,
        CodecProfile.HEVCProfileMain10HDR10,
        CodecProfile.HEVCProfileMain10HDR10Plus,
    ).map { it.value }

    fun rank(codec: Int, profile: Int): Int {
        val profiles = when (codec) {
            CodecType.AVC.value -> avcProfiles
            CodecType.HEVC.value -> hevcProfiles
            else -> emptyList()
        }
        val index = profiles.indexOf(profile)
        // Every unlisted profile gets the same Int.MAX_VALUE, so two of them compare as equal.
        return if (index < 0) Int.MAX_VALUE else index
    }
}
