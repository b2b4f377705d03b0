package app.player.model.media.video

/** What the video side of a player warns about; the value counts the occurrences. */
enum class VideoWarningType {
    DroppedFrames,
}
