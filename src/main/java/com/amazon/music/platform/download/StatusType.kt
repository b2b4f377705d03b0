package com.amazon.music.platform.download

import kotlinx.serialization.Serializable

/**
 * What a download status event reports: a new download state, or progress within one.
 */
@Serializable
enum class StatusType {
    STATE_CHANGE,
    PROGRESS
}
