package com.amazon.music.casting.session.iot

/**
 * The messengers that share one IoT connection; each registers its own status callback.
 */
enum class MessengerType {
    CLIENT,
    NOW_PLAYING,
    SKIP_LIMIT
}
