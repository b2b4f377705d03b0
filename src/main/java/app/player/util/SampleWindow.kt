package app.player.util

import java.util.ArrayDeque

/** The last [size] samples and their average (0 while empty). */
class SampleWindow(private val size: Int) {

    private val samples = ArrayDeque<Int>(size)
    private var sum: Long = 0

    @Synchronized
    fun add(sample: Int) {
        if (samples.size == size) {
            sum -= samples.removeFirst()
        }
        samples.addLast(sample)
        sum += sample
    }

    val average: Double
        @Synchronized get() = if (samples.isEmpty()) 0.0 else sum.toDouble() / samples.size
}
