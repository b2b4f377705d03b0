package com.amazon.mp3.baseviews.model.configuration

import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.playback.capabilities.UpsellReason
import com.amazon.music.platform.providers.CapabilityActionProvider
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

/**
 * This class is responsible for returning
 * boolean values for the enabling and
 * disabling the visibility of various UI components.
 */
open class ModelConfiguration(open val cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null)
{
    /**
     * An injected provider wins. Otherwise the provider is looked up in the Providers registry by
     * class name, and anything that is not a CapabilityActionProvider becomes null. This is
     * resolved once, on first use.
     */
    private val capabilityActionProvider: CapabilityActionProvider? by lazy { this.cachedActionProviderImpl ?:
    Providers.getProviderInstances()[getOriginalClassName(
        CapabilityActionProvider::class)!!] as? CapabilityActionProvider }

    /**
     * Returns null when no provider exists. Null never equals Outcome.Success, so every check
     * built on this then answers false.
     */
    fun canPerformCapability(capabilityActionType: String, entity: EntityEligibilitiesProvider) =
        capabilityActionProvider?.canPerform<Any>(capabilityActionType, entity)

    /**
     * AlbumModelConfiguration declares a two-parameter overload, not an override of this method.
     */
    open fun shouldShowContextMenuDownloadUpsellButton(entity: EntityEligibilitiesProvider): Boolean {
        // Unlike canPerformCapability, this passes two extra false arguments.
        val canPerformAction =
            capabilityActionProvider?.canPerform<Any>(
                "UPSELL",
                entity,
                false,
                false
            )

        return canPerformAction == Outcome.Success(UpsellReason.NotOnDemandPlayable) ||
                canPerformAction == Outcome.Success(UpsellReason.NotDownloadable)
    }
}
