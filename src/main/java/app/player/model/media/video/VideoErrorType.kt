package app.player.model.media.video

/** Why the video side of a player failed. */
enum class VideoErrorType {
    UnsupportedVideoFormat,
    PlatformException,
}
