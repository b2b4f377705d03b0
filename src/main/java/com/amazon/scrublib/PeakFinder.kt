/*
 * Finds local maxima in a 2-D spectrogram indexed as [time][frequency] and turns them into peaks.
 * generatePeakFromSpectrogram runs getPointMaxima with the shared 21-wide diamond kernel from
 * createKernel. It then builds a PeakRaw for each maximum by reading its amplitude back from the
 * spectrum, and drops peaks below the height threshold.
 */
package com.amazon.scrublib

import com.amazon.scrublib.models.PeakRaw
import com.amazon.scrublib.models.Point
import kotlin.math.abs
import kotlin.math.floor

/*
    PeakFinding implementation for spectrograms.
 */
class PeakFinder {

    fun generatePeakFromSpectrogram(spectrum: Array<DoubleArray>, minimumPeakHeight: Double): List<PeakRaw> {
        val pointMaxima = getPointMaxima(spectrum, kernel)
        val peakFiltered = pointMaxima.map {
            convertPointToPeak(point = it, spectrum = spectrum)
        }.filter {
            it.amplitude!! >= minimumPeakHeight
        }
        return peakFiltered.toList()
    }

    private fun convertPointToPeak(point: Point, spectrum: Array<DoubleArray>): PeakRaw =
        PeakRaw(timeStampIdx = point.x, amplitude = spectrum[point.x][point.y], frequencyIdx = point.y)

    /**
     * A cell is a maximum when it equals the largest value among the in-bounds cells the kernel
     * marks around it, with the kernel centred on the cell through kCenter (10 for size 21). Equal
     * neighbours both pass, so a flat plateau reports every cell on it. Needs at least one row,
     * since the column count is read from spectrum[0].
     */
    fun getPointMaxima(spectrum: Array<DoubleArray>, kernel: Array<BooleanArray>): List<Point> {
        val kSize = kernel.size
        val maxima = mutableListOf<Point>()
        val kCenter = floor(kernel.size.toFloat() / 2).toInt()
        val row = spectrum.size
        val col = spectrum[0].size

        for (i in 0 until row) {
            for (j in 0 until col) {
                var maxAround = -1.0
                for (ki in 0 until kSize) {
                    for (kj in 0 until kSize) {
                        val y = i + ki - kCenter
                        val x = j + kj - kCenter
                        if (y in 0..<row && x in 0..<col && kernel[ki][kj]) {
                            val curValue = spectrum[y][x]
                            if (curValue >= maxAround) {
                                maxAround = curValue
                            }
                        }
                    }
                }
                if (maxAround == spectrum[i][j]) {
                    maxima.add(Point(i, j))
                }
            }
        }
        return maxima
    }

    companion object {
        fun createKernel(size: Int): Array<BooleanArray> {
            val kernel = Array(size) { BooleanArray(0) }
            for (i in 0 until size) {
                kernel[i] = BooleanArray(size)
            }
            for (x in 0 until size) {
                for (y in 0 until size) {
                    // A "manhattan disk" type filter with circumradius of size/2
                    val mid = size / 2.0
                    // The .5 makes the distance count from the centre cell, so for size 21 (mid
                    // 10.5) a cell is kept when |x-10|+|y-10| <= 10: (0,10) is in, while (0,0) at
                    // distance 20 is out.
                    kernel[x][y] = abs(x - mid + .5) + abs(y - mid + .5) <= mid
                }
            }
            return kernel
        }

        private val kernel = createKernel(21)
    }
}
