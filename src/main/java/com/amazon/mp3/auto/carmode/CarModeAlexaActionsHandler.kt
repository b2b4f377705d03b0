package com.amazon.mp3.auto.carmode

import com.amazon.mp3.navigation.ContextAwareDeeplinkManager

/**
 * Carries out the voice actions that car mode offers (leave car mode, play a preset, step through
 * the presets). Each action reports its outcome, with the request's ref marker, to the handler.
 */
interface CarModeAlexaActionsHandler {

    fun handleExitCarMode(onComplete: (ContextAwareDeeplinkManager.Companion.Status, String?) -> Unit)

    fun handlePresetPlayback(presetNumber: Int, onComplete: (ContextAwareDeeplinkManager.Companion.Status, String?) -> Unit)

    fun handlePresetsPlaybackNext(onComplete: (ContextAwareDeeplinkManager.Companion.Status, String?) -> Unit)

    fun handlePresetsPlaybackPrevious(onComplete: (ContextAwareDeeplinkManager.Companion.Status, String?) -> Unit)
}
