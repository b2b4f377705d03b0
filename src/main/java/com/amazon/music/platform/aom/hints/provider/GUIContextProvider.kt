package com.amazon.music.platform.aom.hints.provider

import com.amazon.music.platform.aom.hints.guiContext.GUIContext

/**
 * Tells what the app is showing now, for contextual hints; null when it can't tell.
 */
interface GUIContextProvider {
    fun getGUIContext(): GUIContext?
}
