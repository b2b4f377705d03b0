/*
 * Converts the native codec and AAC profile enums one for one to the public API's. Both are
 * exhaustive when expressions, so a constant added to a native enum stops compilation until it
 * gets a mapping here.
 */
package app.player.util

import app.player.model.media.AudioCodecEnum
import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import com.valvovik.sye.syeClient.audio.SyeAudioCodecProfile
import com.valvovik.sye.syeClient.generated.enums.AudioCodecProfile

/** Maps the native player's enums to those of the public API. */
object EnumMapper {

    @JvmStatic
    fun toSyeAudioCodec(codec: AudioCodecEnum): SyeAudioCodec = when (codec) {
        // Undefined stays Undefined, so no native value is rejected.
        AudioCodecEnum.Undefined -> SyeAudioCodec.Undefined
        AudioCodecEnum.AAC -> SyeAudioCodec.AAC
        AudioCodecEnum.EC3 -> SyeAudioCodec.EC3
    }

    @JvmStatic
    fun toSyeAudioCodecProfile(profile: AudioCodecProfile): SyeAudioCodecProfile = when (profile) {
        AudioCodecProfile.Undefined -> SyeAudioCodecProfile.Undefined
        AudioCodecProfile.AacLc -> SyeAudioCodecProfile.AacLc
        AudioCodecProfile.HeAac -> SyeAudioCodecProfile.HeAac
        AudioCodecProfile.HeAacV2 -> SyeAudioCodecProfile.HeAacV2
    }
}
