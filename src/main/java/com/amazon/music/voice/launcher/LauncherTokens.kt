package com.amazon.music.voice.launcher

import android.net.Uri

/**
 * A launch request's target uri with the tokens its outcome event is reported under.
 */
data class LauncherTokens(
    val uri: Uri,
    val directiveToken: String?,
    val targetToken: String?
)
