package com.amazon.music.platform.providers

/**
 * Marker of the interfaces the platform's locator (Providers) hands out; the app registers one
 * implementation for each.
 */
interface InterfaceProvider
