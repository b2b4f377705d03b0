/*
 * Extends the platform capability provider so that canPerform outcomes are memoized per entity
 * identifier and action type. The application-state eligibility is also computed once and reused,
 * instead of being built per call. Both the snapshot and the outcome cache persist until
 * resetCacheForNewRequest replaces them, so results reflect the state at the last reset. Entities
 * without an identifier are never cached and always go to the parent implementation.
 */
package com.amazon.mp3.eligibility

import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.platform.providers.impl.CapabilityActionProviderImpl

class CachedCapabilityActionProviderImpl(
    private val context: Context = AmazonApplication.getContext()
) : CapabilityActionProviderImpl() {

    /**
     * Snapshot taken at construction. Creating a provider also registers another account listener.
     */
    private var applicationEligibility: AppStateEligibility =
        ApplicationEligiblityProvider(context).getEligibility()

    /**
     * Outer key is the entity identifier string; the inner key is the capability action type.
     */
    private val capabilityMappings =
        mutableMapOf<String, MutableMap<String, Outcome<out Any?>>>()

    override fun <T> canPerform(
        capabilityActionType: String,
        eligibilitiesProvider: EntityEligibilitiesProvider,
        shouldHandleError: Boolean,
        useParentEligibility: Boolean
    ): Outcome<T> {
        // A null anywhere in this chain leaves identifier null, which skips both the cache read
        // and the cache write.
        val identifier = eligibilitiesProvider.entityItem.entityItemIdentifier?.id?.identifier

        // Pull cached value if it exists
        identifier?.let {
            // The cache key ignores shouldHandleError and useParentEligibility, so a hit returns
            // the stored outcome whatever those flags are. The cast to Outcome<T> is unchecked.
            capabilityMappings[it]?.get(capabilityActionType)?.let { outcome ->
                return outcome as Outcome<T>
            }
        }

        // Forward request to parent if nothing is in cache
        val result: Outcome<T> = super.canPerform(capabilityActionType, eligibilitiesProvider, shouldHandleError, useParentEligibility)

        // Set the result in the cache
        identifier?.let {
            setCapabilityResult(it, capabilityActionType, result)
        }
        return result
    }

    override fun addAppStateIfEmpty(
        eligibilities: Map<String, Eligibility>
    ): Map<String, Eligibility> {
        return eligibilities.toMutableMap().apply {
            // Overwrites any existing APPLICATION_STATE entry rather than adding one only when
            // absent. The entry goes into a copy, so the caller's map is left unchanged.
            this["APPLICATION_STATE"] = applicationEligibility
        }
    }

    fun resetCacheForNewRequest() {
        // Builds a new provider, and so a fresh subscription fetch, on each reset.
        applicationEligibility = ApplicationEligiblityProvider(context).getEligibility()
        capabilityMappings.clear()
    }

    private fun setCapabilityResult(
        identifier: String,
        capabilityAction: String,
        result: Outcome<*>
    ) {
        // Creates the inner map on the first action cached for this identifier.
        val capabilityCache = capabilityMappings[identifier] ?: mutableMapOf()
        capabilityCache[capabilityAction] = result
        capabilityMappings[identifier] = capabilityCache
    }
}
