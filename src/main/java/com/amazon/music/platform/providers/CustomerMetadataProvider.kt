package com.amazon.music.platform.providers

import com.amazon.music.platform.data.CustomerMetadata

/**
 * Both getters are synchronous and non-null; territory is a plain String.
 */
public interface CustomerMetadataProvider : InterfaceProvider {
    /**
     * Return the current customer metadata.
     */
    public fun getCustomerMetadata(): CustomerMetadata

    /**
     * Return the music territory of the current customer.
     */
    public fun getMusicTerritory(): String
}
