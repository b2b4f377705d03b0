/*
 * Maps treatment strings to a fixed set of enum constants, C and T1 through T5.
 */
package com.amazon.music.platform.data

import java.util.Locale

enum class WeblabTreatment(val treatment: String) {
    C("C"),
    T1("T1"),
    T2("T2"),
    T3("T3"),
    T4("T4"),
    T5("T5");

    companion object {
        /**
         * Uppercases the input with the root locale and then matches it exactly, so "t2" gives T2
         * while unmatched input such as "x" falls back to C.
         */
        fun from(value: String): WeblabTreatment {
            val upperCase = value.toUpperCase(Locale.ROOT)
            return values().find { it.treatment == upperCase } ?: C
        }
    }
}
