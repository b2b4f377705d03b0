/*
 * Connects playback commands to the device. registerMethods announces eleven playback method types
 * to the SkyFire application, with this object as callback. executeMethod takes a method handed to
 * it, forwards it to PlaybackProvider or AudioManager, and then reports it executed. Volume and
 * speed updates take their numbers from AndroidClientInformationCache rather than from the method,
 * so the matching client information must already be set there.
 */
package com.amazon.music.skyfire.ui.skyfire

import CoreInterface.v1_0.Method

import DrateNo.v1_0.ImmutableNextMethod
import DrateNo.v1_0.ImmutablePauseMethod
import DrateNo.v1_0.ImmutablePlayMethod
import DrateNo.v1_0.ImmutablePreviousMethod
import DrateNo.v1_0.ImmutableSetRepeatStateMethod
import DrateNo.v1_0.ImmutableSetShuffleStateMethod
import DrateNo.v1_0.ImmutableSkipBackwardMethod
import DrateNo.v1_0.ImmutableSkipForwardMethod
import DrateNo.v1_0.ImmutableStopMethod
import DrateNo.v1_0.ImmutableUpdatePlaybackSpeedMethod
import DrateNo.v1_0.ImmutableUpdateVolumeMethod
import DrateNo.v1_0.NextMethod
import DrateNo.v1_0.PauseMethod
import DrateNo.v1_0.PlayMethod
import DrateNo.v1_0.PreviousMethod
import DrateNo.v1_0.SetRepeatStateMethod
import DrateNo.v1_0.SetShuffleStateMethod
import DrateNo.v1_0.SkipBackwardMethod
import DrateNo.v1_0.SkipForwardMethod
import DrateNo.v1_0.StopMethod
import DrateNo.v1_0.UpdatePlaybackSpeedMethod
import DrateNo.v1_0.UpdateVolumeMethod

import android.content.Context
import android.media.AudioManager

import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.platform.MethodCallback
import com.amazon.music.skyfire.platform.OnMethodExecutedListener
import com.amazon.music.skyfire.ui.providers.PlaybackProvider

import java.util.HashSet

import kotlin.collections.emptySet
import kotlin.math.roundToInt

class ExternalActionMethodsRegistry(
    private val applicationContext: Context,
    private val skyFireApplication: SkyFireApplication,
    private val playbackProvider: PlaybackProvider
) : MethodCallback<Method> {
    fun registerMethods() {
        // Types are registered by the canonical names of the Immutable implementation classes. The
        // !! asserts a non-null name, which named top-level classes have.
        val registeredMethodTypes = HashSet<String>().apply {
            add(ImmutablePlayMethod::class.java.canonicalName!!)
            add(ImmutablePauseMethod::class.java.canonicalName!!)
            add(ImmutableStopMethod::class.java.canonicalName!!)
            add(ImmutableNextMethod::class.java.canonicalName!!)
            add(ImmutablePreviousMethod::class.java.canonicalName!!)
            add(ImmutableSkipForwardMethod::class.java.canonicalName!!)
            add(ImmutableSkipBackwardMethod::class.java.canonicalName!!)
            add(ImmutableSetRepeatStateMethod::class.java.canonicalName!!)
            add(ImmutableSetShuffleStateMethod::class.java.canonicalName!!)
            add(ImmutableUpdateVolumeMethod::class.java.canonicalName!!)
            add(ImmutableUpdatePlaybackSpeedMethod::class.java.canonicalName!!)
        }

        skyFireApplication.registerMethods(emptySet(), registeredMethodTypes, this)
    }

    override fun executeMethod(method: Method, ownerId: String, onMethodExecutedListener: OnMethodExecutedListener<Method>) {
        // The branches test the method interfaces, so any implementation matches, not only the
        // registered Immutable classes. The first matching branch wins, and a method matching none
        // does nothing here.
        when {
            method is PauseMethod -> playbackProvider.pause()
            method is PlayMethod -> playbackProvider.resume()
            method is StopMethod -> playbackProvider.stopPlaybackAndClearQueue()
            method is NextMethod -> playbackProvider.nextTrack()
            method is PreviousMethod -> playbackProvider.previousTrack()
            method is SkipForwardMethod -> playbackProvider.skipForward()
            method is SkipBackwardMethod -> playbackProvider.skipBackward()
            method is SetRepeatStateMethod -> playbackProvider.changeRepeatMode(method.state())
            method is SetShuffleStateMethod -> playbackProvider.changeShuffleMode(method.state())
            method is UpdateVolumeMethod -> {
                val volume = AndroidClientInformationCache.volume
                val audioManager: AudioManager = applicationContext.getSystemService(AudioManager::class.java)
                // The cached fraction is scaled to the music stream's step range and rounded. For
                // example, 0.5 with a maximum of 15 gives 7.5, which rounds to 8; the default 0.0
                // gives 0. A flags value of 0 sets no AudioManager flags, such as showing the
                // volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (volume * audioManager.getStreamMaxVolume(
                    AudioManager.STREAM_MUSIC)).roundToInt(), 0)
            }
            method is UpdatePlaybackSpeedMethod -> {
                val playbackSpeed = AndroidClientInformationCache.playbackSpeed
                // The speed is narrowed from Double to Float before it reaches the provider, and
                // the default 0.0 passes through unchanged.
                playbackProvider.setPlaybackSpeed(playbackSpeed.toFloat())
            }
        }

        // Runs after every branch, unmatched methods included, so the listener is told once per
        // call whenever no branch throws.
        onMethodExecutedListener.onMethodExecuted(method)
    }
}
