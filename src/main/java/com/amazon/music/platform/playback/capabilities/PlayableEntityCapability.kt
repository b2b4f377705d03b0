/*
 * Base class for capability checks that answer whether an action can be performed on an entity,
 * with a result of type T. canPerform is the public entry point. It logs the four eligibility
 * entries in debug builds and runs shared validation. It calls the subclass's canPerformInternal
 * only when validation yields null. With shouldHandleError set, an EligibilityThrowable carried by
 * a failed outcome is handed to handleError along with the entity item. Protected helpers let
 * subclasses read optional entries through safe casts.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.ExperienceEligibility
import com.amazon.music.platform.data.eligibility.ExperienceEligibilityQualifier
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.eligibility.doValidation
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.playback.capabilities.error.handleError
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.getTag

abstract class PlayableEntityCapability<T> {
    /**
     * Resolved from the Providers registry on every access. It is null when nothing is registered
     * or the instance has another type, and then logging is skipped. The !! throws if
     * getOriginalClassName returns null.
     */
    private val loggingProvider: LoggingProvider?
        get() = Providers.providerInstances[LoggingProvider::class.getOriginalClassName()!!] as? LoggingProvider
    private val buildInfoProvider: BuildInfoProvider?
        get() = Providers.providerInstances[BuildInfoProvider::class.getOriginalClassName()!!] as? BuildInfoProvider

    @JvmOverloads
    fun canPerform(eligibilities: Map<String, Eligibility>,
                   entityItem: EntityItem? = null,
                   shouldHandleError: Boolean = false
    ): Outcome<T> {
        // Logging happens only when both providers exist and the build reports isDebug.
        buildInfoProvider?.let {
            if (it.isDebug) {
                val tag = this.getTag()
                loggingProvider?.let { loggingProvider ->
                    loggingProvider.logDebug(tag, "ContentEligibility = ${eligibilities["CONTENT"]}")
                    loggingProvider.logDebug(tag, "PlaymodeEligibility = ${eligibilities["PLAYMODES"]}")
                    loggingProvider.logDebug(tag, "AppStateEligibility = ${eligibilities["APPLICATION_STATE"]}")
                    loggingProvider.logDebug(tag, "ExperienceEligibility = ${eligibilities["EXPERIENCE"]}")

                }
            }
        }

        // Validation runs first: a non-null outcome from it is returned as is, and
        // canPerformInternal is skipped.
        val outcome = validate(eligibilities, shouldHandleError, entityItem) ?: canPerformInternal(eligibilities, entityItem)

        // Error handling covers failures from both validation and canPerformInternal. A Failure
        // whose cause is not an EligibilityThrowable is not handled. The outcome is returned
        // unchanged in either case.
        if (shouldHandleError) {
            (outcome as? Outcome.Failure)?.cause?.let {
                (it as? EligibilityThrowable)?.handleError(entityItem)
            }
        }

        return outcome

    }

    /**
     * Subclass hook that holds the action's own rules. The map entries are read under keys such as
     * "CONTENT", "PLAYMODES", "APPLICATION_STATE" and "EXPERIENCE".
     */
    protected abstract fun canPerformInternal(eligibilities: Map<String, Eligibility>,
                                              entityItem: EntityItem?,): Outcome<T>

    private fun validate(
        eligibilities: Map<String, Eligibility>,
        shouldHandleError: Boolean,
        entityItem: EntityItem?
    ): Outcome<T>? {

        return doValidation(eligibilities, shouldHandleError, entityItem)
    }

    /**
     * True only when there is no PlaymodeEligibility entry and the content entry carries
     * IsUnavailable. A playmode entry, or a missing content entry, gives false.
     */
    protected fun isContentUnavailable(eligibilities: Map<String, Eligibility>): Boolean {
        val playmodeEligibility = eligibilities["PLAYMODES"] as? PlaymodeEligibility
        val contentEligibility = eligibilities["CONTENT"] as? ContentEligibility

        return playmodeEligibility == null && contentEligibility?.has(ContentEligibilityQualifier.IsUnavailable) == true
    }

    /**
     * Gives false when the experience entry is absent or of another type.
     */
    protected fun shouldSupportInterludes(eligibilities: Map<String, Eligibility>): Boolean {
        val experienceEligibility = eligibilities["EXPERIENCE"] as? ExperienceEligibility
        return experienceEligibility?.has(ExperienceEligibilityQualifier.IsInterludeSupportRequired) == true
    }

    /**
     * Each subclass supplies a constant string naming its action.
     */
    abstract val actionName: String

}
