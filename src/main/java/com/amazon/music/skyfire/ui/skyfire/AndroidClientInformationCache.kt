/*
 * Keeps the latest volume and playback speed as process-wide doubles. set fills them from a JSON
 * payload, get rebuilds an immutable object from them on request, and queryKey says which of the
 * two an object carries. Both stay 0.0 until a matching payload has been set.
 */
package com.amazon.music.skyfire.ui.skyfire

import CoreInterface.v1_0.ClientInformation

import MelviVo.v1_0.ImmutablePlaybackSpeedClientInformation
import MelviVo.v1_0.ImmutableVolumeClientInformation
import MelviVo.v1_0.PlaybackSpeedClientInformation
import MelviVo.v1_0.VolumeClientInformation

import com.amazon.music.skyfire.core.network.ClientInformationCache
import com.amazon.music.skyfire.core.network.Mappers

object AndroidClientInformationCache : ClientInformationCache {
    /**
     * ExternalActionMethodsRegistry reads this directly and uses it as a fraction of the music
     * stream's maximum volume.
     */
    var volume: Double = 0.0
    var playbackSpeed: Double = 0.0

    override fun queryKey(clientInformation: ClientInformation): String? {
        return when (clientInformation) {
            is ImmutableVolumeClientInformation -> "volume"
            is ImmutablePlaybackSpeedClientInformation -> "playbackSpeed"
            else -> null
        }
    }

    /**
     * Matches on the canonical names of the interface types, not the Immutable classes. Each call
     * builds a new snapshot of the current field, and any other name gives null.
     */
    override fun get(clientInformationName: String): ClientInformation? {
        return when (clientInformationName) {
            VolumeClientInformation::class.java.canonicalName -> ImmutableVolumeClientInformation.builder().volume(volume).build()
            PlaybackSpeedClientInformation::class.java.canonicalName -> ImmutablePlaybackSpeedClientInformation.builder().playbackSpeed(
                playbackSpeed
            ).build()
            else -> null
        }
    }

    fun set(clientInformationString: String) {
        // Parse errors propagate to the caller. A parsed type other than the two handled leaves
        // both fields unchanged.
        val clientInformation = Mappers.mapper().readValue(clientInformationString, ClientInformation::class.java)
        when (clientInformation) {
            is VolumeClientInformation -> volume = clientInformation.volume().toDouble()
            is PlaybackSpeedClientInformation -> playbackSpeed = clientInformation.playbackSpeed().toDouble()
        }
    }
}
