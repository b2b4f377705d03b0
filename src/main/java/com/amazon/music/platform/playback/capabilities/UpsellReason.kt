package com.amazon.music.platform.playback.capabilities

/**
 * Why an entity offers an upsell; [None] when it plays and downloads as asked.
 */
enum class UpsellReason {
    None,
    NotOnDemandPlayable,
    NotDownloadable
}
