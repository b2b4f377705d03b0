package com.amazon.music.platform.data.eligibility

import com.amazon.music.platform.data.entity.EntityItemIdentifier

/**
 * The eligibility implementation for content.
 *
 * @param [contentEligibilityIdentifier] the unique identifier for this entity.
 * @param qualifiers the currently available content qualifiers for this entity. Each of the
 * qualifiers should be a value from the [ContentEligibilityQualifier] value set.
 *
 */
public data class ContentEligibility(
    public val contentEligibilityIdentifier: EntityItemIdentifier,
    private val qualifiers: Collection<ContentEligibilityQualifier>,
) : Eligibility {
    /**
     * the resolved set of [ContentEligibilityQualifier] set map type
     */
    private val _eligibilityQualifiers: Map<String, ContentEligibilityQualifier> =
        qualifiers.associateBy { it.name }

    /**
     * Gets the [ContentEligibilityQualifier] matching the name of the specified qualifier
     *
     * @param eligibilityQualifier the qualifier whose name is looked up. A value of null is not
     * valid and will throw.
     *
     * @return The [ContentEligibilityQualifier] or null if the qualifier is not resolvable
     */
    public fun getEligibilityQualifier(
        eligibilityQualifier: ContentEligibilityQualifier
    ): ContentEligibilityQualifier? {
        // Matching is by name, not identity. With duplicate names in qualifiers, associateBy keeps
        // the last one. An empty collection makes every lookup return null.
        return _eligibilityQualifiers[eligibilityQualifier.name]
    }

    /**
     * has the given qualifier passed in
     */
    public fun has(qualifier: ContentEligibilityQualifier): Boolean =
        getEligibilityQualifier(qualifier) != null

    /**
     * Type of this eligibility
     */
    public override val TYPE: String get() = ContentEligibility.TYPE

    /**
     * Key for this entry in the eligibility map, checked by doValidation and read in
     * eligibilitiesWithOverriddenFeatureFlag.
     */
    public companion object {
        /**
         * Type of Content Eligibility
         */
        public const val TYPE: String = "CONTENT"
    }
}
