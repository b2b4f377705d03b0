package com.amazon.music.voice

import android.net.Uri

import com.amazon.music.voice.launcher.LaunchTargetError
import com.amazon.music.voice.launcher.LauncherTokens

/**
 * Opens a launch target's uri in the screen that can take it, and calls [onComplete] with null
 * when it launched or with the error that stopped it.
 */
interface ContextAwareDeeplinkDelegate {
    fun handle(uri: Uri, launcherTokens: LauncherTokens, onComplete: (LaunchTargetError?, LauncherTokens) -> Unit)
}
