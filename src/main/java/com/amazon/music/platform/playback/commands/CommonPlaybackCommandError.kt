/*
 * Sealed errors for playback commands, where CommandEventNotHandled is thrown when no handled
 * result yields a value.
 */
package com.amazon.music.platform.playback.commands

sealed class CommonPlaybackCommandError : Throwable() {

    object CommandEventNotHandled : CommonPlaybackCommandError() {
        override val message = "PlaybackCommandEvent not handled"
    }
}
