package com.amazon.music.platform.providers

/**
 * Synchronous check that applies to the current customer only.
 */
public interface CustomerPreferencesProvider : InterfaceProvider {
    /**
     * Check if explicit language is allowed for the current customer.
     */
    public fun isExplicitLanguageAllowed(): Boolean
}
