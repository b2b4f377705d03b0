/*
 * A closed hierarchy of qualifiers, each holding a private name string; IsInterludeSupportRequired
 * is a singleton instance.
 */
package com.amazon.music.platform.data.eligibility

sealed class ExperienceEligibilityQualifier(private val name: String) {
    object IsInterludeSupportRequired : ExperienceEligibilityQualifier("isInterludeSupportRequired")
}
