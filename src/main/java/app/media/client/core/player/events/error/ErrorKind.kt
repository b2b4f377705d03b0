package app.media.client.core.player.events.error

/** Why a decoder stopped. */
enum class ErrorKind {
    UnsupportedVideoFormat,
    PlatformException,
}
