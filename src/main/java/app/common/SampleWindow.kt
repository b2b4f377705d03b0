package app.common

import java.util.ArrayDeque

/**
 * The average of the last [capacity] samples; [size] is that average, or [initial] until a sample
 * arrives, and [average] is the exact average (0 while empty).
 */
class SampleWindow(private val capacity: Int, private val initial: Long = 0) {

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

    fun add(sample: Int) = add(sample.toLong())

    val size: Long
        @Synchronized get() = if (samples.isEmpty()) initial else sum / samples.size

    val average: Double
        @Synchronized get() = if (samples.isEmpty()) 0.0 else sum.toDouble() / samples.size
}
