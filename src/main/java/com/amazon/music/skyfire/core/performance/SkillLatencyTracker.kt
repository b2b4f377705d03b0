package com.amazon.music.skyfire.core.performance

/**
 * Records the legs of a skill request's latency (request, response, processing, rendering,
 * complete) for the given skill path.
 */
interface SkillLatencyTracker {
    fun request(skillPath: String?)

    fun response(skillPath: String?)

    fun process(skillPath: String?)

    fun rendering(skillPath: String?)

    fun complete(skillPath: String?)
}
