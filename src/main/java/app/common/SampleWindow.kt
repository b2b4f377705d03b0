package app.common

import java.util.ArrayDeque

/**
 * The average of the last [capacity] samples; [size] is that average, or [initial] until a sample
 * arrives.
 */
class SampleWindow(private val capacity: Int, private val initial: Long) {

    private val samples = ArrayDeque<Long>(capacity)
    private var sum = 0L

    @Synchronized
    fun add(sample: Long) {
        if (samples.size == capacity) {
            sum -= samples.removeFirst()
        }
        samples.addLast(sample)
        sum += sample
    }

    val size: Long
        @Synchronized get() = if (samples.isEmpty()) initial else sum / samples.size
}
