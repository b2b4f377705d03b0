/*
 * Builds authorization for GraphQL calls on top of a shared GraphQL provider. getAccessToken packs
 * the profile's access token, the device id and the device type into a Base64 JSON string prefixed
 * with "AmznMusic ". getApolloClient sends that value, plus an API key, as headers on the builder
 * the base class returns. The profile provider is looked up again on each token request, while the
 * other providers are resolved once, when the instance is constructed.
 */
package com.amazon.music.platform.providers.impl

import com.amazon.music.platform.getFireFlyApiKey
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.ProfileProvider
import com.apollographql.apollo3.ApolloClient
import java.util.Base64

class FireFlyServiceProviderImpl(
    private val serviceEndpoint: String = "https://gql.music.example/",
    private val profileProvider: () -> ProfileProvider? = { Providers.get(ProfileProvider::class) },
    override val authProvider: AuthenticationProvider? = Providers.get(AuthenticationProvider::class),
    override val deviceInfoProvider: DeviceInfoProvider? = Providers.get(DeviceInfoProvider::class),
    override val customerMetadataProvider: CustomerMetadataProvider? = Providers.get(CustomerMetadataProvider::class)
): FireFlyServiceProvider, GraphQLServiceProviderImpl(
    // the base class receives the endpoint given to this provider
    serviceEndpoint = serviceEndpoint,
    authProvider = authProvider,
    deviceInfoProvider = deviceInfoProvider,
    customerMetadataProvider = customerMetadataProvider
) {

    // overrides
    override fun getApolloClient(authorizationToken: String, httpHeaders: Map<String, String>?): ApolloClient.Builder {
        // The token goes out exactly as passed, with no scheme prefix added here, because
        // getAccessToken already puts "AmznMusic " in front of it.
        return super.getApolloClient(authorizationToken, httpHeaders)
            .addHttpHeader("Authorization", authorizationToken)
            .addHttpHeader("x-api-key", getFireFlyApiKey())
    }

    override suspend fun getAccessToken(): String {
        // If the profile provider or its token is null, control reaches the elvis branch and
        // throws; a present token is bundled with the device identity below.
        profileProvider()?.getAccessToken()?.let { accessToken ->
            val deviceId: String? = deviceInfoProvider?.getDeviceIdentity()?.deviceId
            val deviceType: String? = deviceInfoProvider?.getDeviceIdentity()?.deviceTypeId

            // Both ids are embedded in the encoded token, so if either one is missing the code
            // throws before any encoding happens.
            if (deviceId == null || deviceType == null) {
                throw Exception(
                    "Cannot build encoded auth token with deviceId: $deviceId deviceTypeId: $deviceType."
                )
            }

            // Example: token a, device d and type t give
            // {"access_token":"a","deviceId":"d","deviceType":"t"}; its UTF-8 bytes are
            // Base64-encoded with padding and turned back into a string.
            val encodedAccessToken: String =
                "{\"access_token\":\"$accessToken\",\"deviceId\":\"$deviceId\",\"deviceType\":\"$deviceType\"}"
                    .encodeToByteArray()
                    .let { accessToken ->
                        Base64.getEncoder().encode(accessToken).decodeToString()
                    }

            return "AmznMusic $encodedAccessToken"
        } ?: throw Exception("Missing authentication credentials.")
    }

    companion object
}
