/*
 * Records when speech output last finished and when audio or external-player playback last
 * started, and reports the elapsed times as an AudioActivityTrackerContext. The three listener
 * objects only write timestamps into shared fields, and resolve() later subtracts them from the
 * current time. The speech and audio-player listeners are exposed for registration elsewhere,
 * while the external-player one is added to the PlayerStateProvider in init.
 */
package com.amazon.music.voice.audioactivitytracker

import com.amazon.alexa.voice.core.AudioPlayer
import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioPlayDirective
import com.amazon.alexa.voice.superbowl.plugins.SpeechSynthesizerPlugin
import com.amazon.music.voice.MusicAudioPlayerPlugin
import com.amazon.music.voice.audioactivitytracker.AudioActivityTrackerContext.ContentChannel
import com.amazon.music.voice.metrics.SystemTimeProvider
import com.amazon.music.voice.playbackstate.PlayerStateProvider
import io.reactivex.disposables.CompositeDisposable

class AudioActivityTrackerContextResolver(
    private val playerStateProvider: PlayerStateProvider,
    private val systemTimeProvider: SystemTimeProvider,
) :
    ContextResolver<AudioActivityTrackerContext> {
    /**
     * Null until the first playback start. After that it holds the latest start, so the reported
     * idle time keeps growing until playback starts again.
     */
    private var contentChannelResetTimeInMilliSeconds:Long? = null
    private var dialogChannelResetTimeInMilliSeconds:Long? = null
    /**
     * Set in the same callbacks as the content reset time, so a reported content idle time comes
     * with the channel that last started.
     */
    private var contentChannel: ContentChannel? = null

    private val disposable:CompositeDisposable = CompositeDisposable()

    val synthesizeSpeechListener: SpeechSynthesizerPlugin.SynthesizeSpeechListener =
        object : SpeechSynthesizerPlugin.SimpleSynthesizeSpeechListener() {
            override fun onSynthesizeSpeechCompleted(token: String) {
                dialogChannelResetTimeInMilliSeconds = systemTimeProvider.currentTimeMilliseconds
            }
        }

    val audioPlayerListener: MusicAudioPlayerPlugin.AudioPlayerListener =
        object : MusicAudioPlayerPlugin.SimpleAudioPlayerListener() {
            override fun onAudioPlaybackStarted(audioItem: AudioPlayDirective.AudioItem) {
                contentChannel = ContentChannel.AudioPlayer
                contentChannelResetTimeInMilliSeconds =
                    systemTimeProvider.currentTimeMilliseconds
            }
        }

    val empPlayerListener: AudioPlayer.Callback =
        object : AudioPlayer.SimpleCallback() {
            override fun onPlaybackStarted() {
                contentChannel = ContentChannel.ExternalMediaPlayer
                contentChannelResetTimeInMilliSeconds =
                    systemTimeProvider.currentTimeMilliseconds
            }
        }

    init {
        // not as synthesizeSpeechListener and audioPlayerListener, extmp listener has to be attached at creation
        playerStateProvider.add(empPlayerListener)
    }

    override fun resolve(): AudioActivityTrackerContext? {
        // Despite its name, this holds the milliseconds since speech synthesis last completed:
        // completed at 50000 with now at 170000 gives 120000.
        val currentTimeMillis:Long? = dialogChannelResetTimeInMilliSeconds?.let { systemTimeProvider.currentTimeMilliseconds.minus(it) }
        val idleTime = contentChannelResetTimeInMilliSeconds?.let { systemTimeProvider.currentTimeMilliseconds.minus(it) }
        // Nothing is reported before any speech or playback event. Once either timestamp exists,
        // the builder leaves out whichever value is still null.
        if (currentTimeMillis == null && idleTime == null) {
            return null
        }

        return AudioActivityTrackerContext.Builder()
            .withContentChannel(contentChannel, idleTime)
            .withDialogChannelIdleTime(currentTimeMillis)
            .build()
    }
}
