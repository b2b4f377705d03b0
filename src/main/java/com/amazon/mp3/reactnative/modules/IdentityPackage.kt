/*
 * Gives JavaScript "Identity".getAccessToken, which asks the AuthenticationProvider for the token
 * and passes the outcome to the promise.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.AuthenticationProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [IdentityModule]: the customer's sign-in.
 */
object IdentityPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(IdentityModule(reactContext))
}

class IdentityModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Identity"

    /** Resolves with the signed-in customer's access token. */
    @ReactMethod
    fun getAccessToken(promise: Promise) {
        // Without a provider the promise is rejected with the provider's name, and no token is
        // requested.
        val provider = Providers.get(AuthenticationProvider::class)
            ?: return promise.rejectWithProviderNotFound("AuthenticationProvider")
        // The token request runs on the thread that invoked this React method; its result, a token
        // or null, goes to resolveOrRejectWhenNull with "getAccessToken".
        promise.resolveOrRejectWhenNull(provider.getAccessTokenBlocking(), "getAccessToken")
    }
}
