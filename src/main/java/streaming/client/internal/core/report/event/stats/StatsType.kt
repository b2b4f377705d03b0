package streaming.client.internal.core.report.event.stats

/** The statistics the video side reports to its player. */
enum class StatsType {
    DroppedFrames,
}
