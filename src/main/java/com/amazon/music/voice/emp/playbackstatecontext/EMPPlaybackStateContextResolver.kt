/*
 * Supplies EMPPlaybackStateContext instances on demand. The constructor subscribes to the skill
 * token stream and keeps the latest value. Each resolve() builds a fresh context from that token,
 * the provider's current session id, the fixed cookie and the given version.
 */
package com.amazon.music.voice.emp.playbackstatecontext

import android.util.Log
import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver
import com.amazon.music.media.playback.PlayerCookie
import com.amazon.music.voice.playbackstate.PlayerStateProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class EMPPlaybackStateContextResolver (
    private val version: String?,
    private val playerStateProvider: PlayerStateProvider,
    empSkillTokenObservable: Observable<String>
) : ContextResolver<EMPPlaybackStateContext> {
    private val disposable: Disposable
    private var skillToken: String? = null

    /**
     * Until the first emission skillToken stays null, so it is omitted from the payload. Stream
     * errors are only logged, and the last token received is kept.
     */
    init {
        disposable = empSkillTokenObservable
            .subscribe(
                Consumer { skillToken = it },
                Consumer { Log.d(TAG, it.localizedMessage) }
            )
    }

    /**
     * Throws from build() whenever version is null, because the Builder requires a player version.
     */
    override fun resolve(): EMPPlaybackStateContext {
        return EMPPlaybackStateContext.Builder()
            .withPlayerCookie(PlayerCookie.VERSION3.cookie)
            .withSessionId(playerStateProvider.playbackSessionId)
            .withSkillToken(skillToken)
            .withPlayerVersion(version)
            .setLoggedInState(true)
            .build()
    }

    companion object {
        private val TAG = EMPPlaybackStateContext::class.java.simpleName
    }
}
