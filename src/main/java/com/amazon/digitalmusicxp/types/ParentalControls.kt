/*
 * Carries one required explicit-language flag as a value compared by content.
 */
package com.amazon.digitalmusicxp.types

data class ParentalControls(
    val hasExplicitLanguage: Boolean,
)
