package com.amazon.music.platform.data.eligibility

/**
 * The eligibility properties that can be satisfied/matched by the experience like it's UI and
 * playcontrol interface etc
 */
public class ExperienceEligibility : Eligibility {
    /**
     * the qualifiers this eligibility object contains
     */
    private lateinit var qualifiers: Set<ExperienceEligibilityQualifier>

    override val TYPE: String
        get() = "EXPERIENCE"

    /**
     * returns true if contains qualifiers
     */
    public fun has(qualifier: ExperienceEligibilityQualifier): Boolean =
        qualifiers.contains(qualifier)

    /**
     * Equality and hashCode depend only on the qualifiers set, so two instances holding equal sets
     * compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperienceEligibility) return false
        return qualifiers == other.qualifiers
    }

    override fun hashCode(): Int = qualifiers.hashCode()

    override fun toString(): String = "ExperienceEligibility(qualifiers=$qualifiers)"

    public companion object
}
