package com.amazon.music.featuregating.weblabs

import kotlin.random.Random

object WeblabSessionIdGenerator {
    /**
     * The session Id passed to weblabs is a 19-character string with 2 dashes and 17 random digits
     */
    fun generateSessionId(): String {
        // Positions 3 and 11 (i % 8 == 3) become dashes, giving 3-7-7 digit groups across 19
        // characters, e.g. "123-4567890-1234567".
        return (0..18).toList().fold(""){ acc, i ->
            val delimiter = acc +
                    if (i % 8 == 3) {
                        "-"
                    } else {
                        Random.nextInt(0, 10).toString()
                    }
            delimiter
        }
    }
}
