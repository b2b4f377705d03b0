package com.amazon.net.okhttp3

import com.amazon.net.okhttp3.app.UnifiedImplementation

import okhttp3.OkHttpClient

/**
 * A factory for OkHttpClient instances built through the configured [UnifiedImplementation].
 */
object UnifiedOkHttpClient {
    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder {
        // The first call installs the default, after which injectImplementationInternal always
        // fails.
        val implementation = unifiedImplementation ?: setDefaultImplementation()
        return implementation.builderFactory(
            ExtraEventListener.EMPTY_LISTENER,
            implementation.priorityPolicyDefault,
            implementation.retryPolicyDefault
        )
    }

    @JvmStatic
    fun newClient(): OkHttpClient {
        // Every call builds a new client from a fresh builder.
        return newBuilder().build()
    }

    @Volatile
    private var unifiedImplementation: UnifiedImplementation? = null
    private val LOCK_OBJECT = Object()

    /**
     * Note: this is for internal use only.
     *
     * Set the [UnifiedImplementation] manually.
     *
     * This is only allowed while no implementation has been set, so it has to be called
     * before [newBuilder] and/or [newClient].
     *
     * @param injectedImplementation the implementation to set to [UnifiedOkHttpClient]
     */
    @JvmStatic
    fun injectImplementationInternal(injectedImplementation: UnifiedImplementation) {
        synchronized(LOCK_OBJECT) {
            // Throws IllegalStateException once any implementation, injected or default, is set.
            check(unifiedImplementation == null) {
                "Changes to UnifiedOkHttpClient implementation are not allowed"
            }

            unifiedImplementation = injectedImplementation
        }
    }

    private fun setDefaultImplementation(): UnifiedImplementation {
        synchronized(LOCK_OBJECT) {
            // Re-checked under the lock because another thread may have set it after the unlocked
            // read. The default factory ignores the listener and both policies.
            if (unifiedImplementation == null) {
                // Falls back to a plain OkHttpClient builder.
                unifiedImplementation = UnifiedImplementation({ _, _, _ -> OkHttpClient.Builder() })
            }
            return unifiedImplementation!!
        }
    }
}
