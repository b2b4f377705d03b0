package com.amazon.music.platform.locator

import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.atomicMapOf
import com.amazon.music.platform.providers.InterfaceProvider

import kotlin.reflect.KClass

internal object Providers {
    /**
     * @property providerInstances {Map} Storing instances of providers to support provider singletons
     */
    @JvmField
    val providerInstances: AtomicMap<String, InterfaceProvider> = atomicMapOf()

    fun getProviderInstances(): AtomicMap<String, InterfaceProvider> = providerInstances

    /**
     * The provider stored for the given interface, as that interface (for callers that name the class).
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: Class<T>): T = providerInstances[getOriginalClassName(key)!!] as T

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: KClass<T>): T? = providerInstances[getOriginalClassName(key)!!]?.takeIf { key.isInstance(it) } as T?

    /** The provider stored for the type argument, or null. */
    inline fun <reified T : Any> get(): T? = get(T::class)

    /**
     * Looks up a stored provider by the original class name of the given key and casts it to its subtype
     *
     * @param key {Any} The provider to look up
     * @return {T | null} A typed instance of the provider, or null if none is stored or the cast fails
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : InterfaceProvider> get(key: Any): T? {
        // Throws if the key yields no original class name; only a missing entry or a failed cast
        // returns null.
        val name = key.getOriginalClassName()!!

        return providerInstances[name] as? T
    }
}
