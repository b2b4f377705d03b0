package com.amazon.mp3.fragment

/**
 * Which push topics screen to show; the ordinal is the event id passed back.
 */
enum class PushTopicsPurpose {
    PUSH_TOPICS
}
