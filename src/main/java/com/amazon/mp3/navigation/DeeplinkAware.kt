package com.amazon.mp3.navigation

import android.net.Uri
import com.amazon.music.voice.launcher.LaunchTargetError
import com.amazon.music.voice.launcher.LauncherTokens

/**
 * A screen that handles app-interaction deeplinks itself while it is visible; it reports the
 * outcome (null error on success) through onComplete.
 */
interface DeeplinkAware {
    fun handle(
        uri: Uri,
        launcherTokens: LauncherTokens,
        onComplete: (error: LaunchTargetError?, tokens: LauncherTokens) -> Unit
    )
}
