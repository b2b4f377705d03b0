package com.amazon.music.skyfire.ui.skyfire

/**
 * The skill service stage the app talks to.
 */
enum class ServiceStage {
    LOCAL,
    DEV,
    QA,
    PROD
}
