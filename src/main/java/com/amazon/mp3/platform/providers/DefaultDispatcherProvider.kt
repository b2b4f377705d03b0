/*
 * Provides a single DispatcherProvider instance that keeps every default member of that interface
 * unchanged.
 */
package com.amazon.mp3.platform.providers

object DefaultDispatcherProvider : DispatcherProvider
