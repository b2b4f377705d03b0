// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.player.timeline

enum class TimeUnit {
    CONTENT_MILLIS
}

interface PlayableRange {
    val start: Long
    val end: Long
}

interface TimeData {
    val unit: TimeUnit
    val currentPosition: Long
    val currentTimelineItemIndex: Long
    val playableRange: PlayableRange
}

/** One part of the content (a title or an ad break). */
interface TimelineItem

interface Timeline {
    val items: List<TimelineItem>
}
