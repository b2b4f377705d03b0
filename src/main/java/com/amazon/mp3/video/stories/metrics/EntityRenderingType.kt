package com.amazon.mp3.video.stories.metrics

// Different ways an entity is rendered
enum class EntityRenderingType(val metricValue: String) {
    /**
     * metricValue is the string reported for each rendering type.
     */
    AUTO_PLAY("autoPlay"),
    THUMBNAIL("thumbnail")
}
