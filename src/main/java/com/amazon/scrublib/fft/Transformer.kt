/*
 * Computes a discrete Fourier transform of a real signal and returns one Complex per input sample.
 * transform copies the input and pairs it with a zeroed imaginary array. It hands both to the
 * in-place routine, which reorders them by bit-reversed index, runs a 4-point butterfly over every
 * block of four, then runs doubling stages that merge neighbouring blocks using rotation factors
 * from the companion tables. The length must be zero or a power of two of at least four; any other
 * length ends in an ArrayIndexOutOfBoundsException.
 */
package com.amazon.scrublib.fft

/**
 * Convert a signal in the time domain to the frequency domain.
 */
class Transformer {
    companion object {
        private val W_SUB_N_R_str = arrayOf(
                "0x1.0p0", "-0x1.0p0", "0x1.1a62633145c07p-54",
                "0x1.6a09e667f3bcdp-1 ", "0x1.d906bcf328d46p-1", "0x1.f6297cff75cbp-1", "0x1.fd88da3d12526p-1",
                "0x1.ff621e3796d7ep-1 ", "0x1.ffd886084cd0dp-1", "0x1.fff62169b92dbp-1", "0x1.fffd8858e8a92p-1",
                "0x1.ffff621621d02p-1 ", "0x1.ffffd88586ee6p-1", "0x1.fffff62161a34p-1", "0x1.fffffd8858675p-1",
                "0x1.ffffff621619cp-1 ", "0x1.ffffffd885867p-1", "0x1.fffffff62161ap-1", "0x1.fffffffd88586p-1",
                "0x1.ffffffff62162p-1 ", "0x1.ffffffffd8858p-1", "0x1.fffffffff6216p-1", "0x1.fffffffffd886p-1",
                "0x1.ffffffffff621p-1 ", "0x1.ffffffffffd88p-1", "0x1.fffffffffff62p-1", "0x1.fffffffffffd9p-1",
                "0x1.ffffffffffff6p-1 ", "0x1.ffffffffffffep-1", "0x1.fffffffffffffp-1", "0x1.0p0", "0x1.0p0 ", "0x1.0p0",
                "0x1.0p0", "0x1.0p0", "0x1.0p0 ", "0x1.0p0", "0x1.0p0", "0x1.0p0", "0x1.0p0 ", "0x1.0p0", "0x1.0p0",
                "0x1.0p0", "0x1.0p0 ", "0x1.0p0", "0x1.0p0", "0x1.0p0", "0x1.0p0 ", "0x1.0p0", "0x1.0p0", "0x1.0p0",
                "0x1.0p0 ", "0x1.0p0", "0x1.0p0", "0x1.0p0", "0x1.0p0 ", "0x1.0p0", "0x1.0p0", "0x1.0p0", "0x1.0p0",
                "0x1.0p0", "0x1.0p0", "0x1.0p0"
        )

        /**
         * Parsed from hex float literals once when the companion loads; _fft_in_place reads one
         * real and one imaginary entry per merge stage, starting at index 3.
         */
        private val W_SUB_N_R: DoubleArray = W_SUB_N_R_str
                .map { it.toDouble() }
                .toDoubleArray()

        private val W_SUB_N_I_str = arrayOf(
                "0x1.1a62633145c07p-52", "-0x1.1a62633145c07p-53", "-0x1.0p0",
                "-0x1.6a09e667f3bccp-1", "-0x1.87de2a6aea963p-2", "-0x1.8f8b83c69a60ap-3", "-0x1.917a6bc29b42cp-4",
                "-0x1.91f65f10dd814p-5", "-0x1.92155f7a3667ep-6", "-0x1.921d1fcdec784p-7", "-0x1.921f0fe670071p-8",
                "-0x1.921f8becca4bap-9", "-0x1.921faaee6472dp-10", "-0x1.921fb2aecb36p-11", "-0x1.921fb49ee4ea6p-12",
                "-0x1.921fb51aeb57bp-13", "-0x1.921fb539ecf31p-14", "-0x1.921fb541ad59ep-15", "-0x1.921fb5439d73ap-16",
                "-0x1.921fb544197ap-17", "-0x1.921fb544387bap-18", "-0x1.921fb544403c1p-19", "-0x1.921fb544422c2p-20",
                "-0x1.921fb54442a83p-21", "-0x1.921fb54442c73p-22", "-0x1.921fb54442cefp-23", "-0x1.921fb54442d0ep-24",
                "-0x1.921fb54442d15p-25", "-0x1.921fb54442d17p-26", "-0x1.921fb54442d18p-27", "-0x1.921fb54442d18p-28",
                "-0x1.921fb54442d18p-29", "-0x1.921fb54442d18p-30", "-0x1.921fb54442d18p-31", "-0x1.921fb54442d18p-32",
                "-0x1.921fb54442d18p-33", "-0x1.921fb54442d18p-34", "-0x1.921fb54442d18p-35", "-0x1.921fb54442d18p-36",
                "-0x1.921fb54442d18p-37", "-0x1.921fb54442d18p-38", "-0x1.921fb54442d18p-39", "-0x1.921fb54442d18p-40",
                "-0x1.921fb54442d18p-41", "-0x1.921fb54442d18p-42", "-0x1.921fb54442d18p-43", "-0x1.921fb54442d18p-44",
                "-0x1.921fb54442d18p-45", "-0x1.921fb54442d18p-46", "-0x1.921fb54442d18p-47", "-0x1.921fb54442d18p-48",
                "-0x1.921fb54442d18p-49", "-0x1.921fb54442d18p-50", "-0x1.921fb54442d18p-51", "-0x1.921fb54442d18p-52",
                "-0x1.921fb54442d18p-53", "-0x1.921fb54442d18p-54", "-0x1.921fb54442d18p-55", "-0x1.921fb54442d18p-56",
                "-0x1.921fb54442d18p-57", "-0x1.921fb54442d18p-58", "-0x1.921fb54442d18p-59", "-0x1.921fb54442d18p-60"
        )

        private val W_SUB_N_I: DoubleArray = W_SUB_N_I_str
                .map { it.toDouble() }
                .toDoubleArray()
    }

    /**
     * Delegates to transform, which still copies the input and allocates a second array of equal
     * size.
     */
    fun memory_efficient_fft(a: DoubleArray): Array<Complex> = transform(a)

    fun transform(data: DoubleArray): Array<Complex> {
        // Copying leaves the caller's array unchanged because the FFT overwrites its inputs; the
        // imaginary part starts at zero since the input is real.
        val copy = data.copyOf()
        val imag = DoubleArray(copy.size)
        _fft_in_place(copy, imag)

        // Combine real and imaginary parts into Complex numbers
        return copy.zip(imag) { real, imagin -> Complex(real, imagin) }.toTypedArray()
    }

    /**
     * Overwrites dataR and dataI, which must have equal length, with the transform of their
     * contents; outputs come out in natural order because the shuffle runs first.
     */
    private fun _fft_in_place(dataR: DoubleArray, dataI: DoubleArray): Unit {
        val length = dataR.size
        bitReversalShuffle2(dataR, dataI)
        var l = 4
        var i = 0
        var j = 0
        // Radix-4 butterflies over each group of four samples
        while (i < length) {
            // All four inputs are read before any write because every output depends on each of
            // them; imaginary parts are negated on read and again on write.
            val a = dataR[i]
            val b = -dataI[i]
            val c = dataR[i + 2]
            val d = -dataI[i + 2]

            val e = dataR[i + 1]
            val f = -dataI[i + 1]
            val g = dataR[i + 3]
            val h = -dataI[i + 3]

            // Output 0 is the plain sum and output 2 alternates signs: with a, c, e, g = 1, 2, 3,
            // 4 and zero imaginary parts they give 10 and 1-2+3-4 = -2.
            dataR[i] = a + c + e + g // adding real part
            dataI[i] = -(b + d + f + h) // adding imaginary part

            // Swapped terms such as (h - d) and (c - g) multiply a difference by ±i; outputs 1 and
            // 3 differ only in the sign of that term.
            dataR[i + 1] = a - e + (h - d) // adding real part
            dataI[i + 1] = -(b - f + (c - g)) // adding imaginary part

            dataR[i + 2] = a - c + e - g // adding real part
            dataI[i + 2] = -(b - d + f - h) // adding imaginary part

            dataR[i + 3] = a - e + (d - h) // adding real part
            dataI[i + 3] = -(b - f + (g - c)) // adding imaginary part
            // l is still 4, so this steps block by block; below it becomes each stage's merged
            // block length.
            i += l
        }
        // counter is incremented before use, so the first stage reads entry 3 and each stage's
        // index equals log2 of its block length l (8 gives 3, 16 gives 4).
        var counter = 2
        var l_exp = 0

        // Each pass merges pairs of adjacent blocks of size l_exp into blocks of size l = 2·l_exp
        // until one block spans the array; with length 4 no pass runs.
        while (l < length) {
            i = 0
            l_exp = l
            l = l shl 1
            // twiddle factor for this stage
            counter++
            val b = W_SUB_N_R[counter]
            val c = -W_SUB_N_I[counter]

            // transform here
            j = 0
            // we need to be able to skip, and repeat
            while (j < length) {
                // this is the tricky part
                val k = j + l_exp
                val index = 0
                val position = j + index
                val index2 = 0
                val n_plus_position = k + index2
                // e + i·f is the current twiddle, reset to 1 for every block and advanced one step
                // of (b, c) after each butterfly, giving 1, w, w², and so on.
                var e = 1.0
                var f = 0.0
                // Pairs element i of the first half, starting at j, with element i of the second
                // half, starting at k = j + l_exp; index and index2 are always 0.
                while (i < l_exp) {
                    val posRe = dataR[position + i]
                    val posIm = dataI[position + i] * -1.0

                    val negRe = dataR[n_plus_position + i]
                    val negIm = dataI[n_plus_position + i] * -1.0

                    val e_negR = e * negRe
                    val f_negI = f * negIm

                    val e_negI = e * negIm
                    val f_negR = f * negRe

                    // Writes x + w·y to the first half and x − w·y to the second, where w·y is
                    // (e_negR − f_negI) + i(e_negI + f_negR) on the negated imaginary values.
                    dataR[position + i] = posRe + e_negR - f_negI
                    dataI[position + i] = -(posIm + e_negI + f_negR)
                    dataR[n_plus_position + i] = posRe - (e_negR - f_negI)
                    dataI[n_plus_position + i] = -(posIm - (e_negI + f_negR))
                    val rsub_e = e
                    // Complex product (e + i·f)(b + i·c); rsub_e keeps the old e because f's
                    // update needs it after e is overwritten. Rounding builds up over up to l_exp
                    // steps.
                    e = e * b - f * c
                    f = rsub_e * c + f * b
                    i++
                }
                // i is shared with the radix-4 pass and the outer loop, so it must be reset before
                // the next block's inner loop.
                i = 0
                j += l
            }
        }
    }

    /**
     * Permutes both arrays in step so element i moves to the bit-reversed index of i for
     * power-of-two n; j always holds the bit reversal of the current i.
     */
    private fun bitReversalShuffle2(a: DoubleArray, b: DoubleArray) {
        val n = a.size
        val nHalf = (n shr 1)
        var j = 0

        for (i in 0 until n) {
            // Swapping only when i < j moves each pair once; a second swap at i > j would undo it.
            if (i < j) {
                // Swap a[i], a[j] and b[i], b[j]
                var temp = a[i]
                a[i] = a[j]
                a[j] = temp

                temp = b[i]
                b[i] = b[j]
                b[j] = temp
            }

            var k = nHalf

            // Increments j as a reversed binary counter by clearing set bits from the top (nHalf)
            // down; for n = 8, j runs 0, 4, 2, 6, 1, 5, 3, 7.
            while (k <= j && k > 0) {
                j -= k
                k = k shr 1
            }

            // k is the highest clear bit found, or 0 after the last index, so adding it completes
            // the increment.
            j += k
        }
    }
}
