package com.amazon.music.platform.aom.launcher.events

/**
 * The launch target a launcher event reports on
 *
 * [token] token of the launch target
 */
data class EventTarget(val token: String)
