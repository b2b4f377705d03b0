/*
 * Defines a GraphQL provider that subscribes for a customer and platform, passing subscription
 * data, which may be null, to a callback.
 */
package com.amazon.music.platform.providers

import com.amazon.music.platform.graphql.ccmpadservice.generated.SubscribeToHVASubscription
import com.amazon.music.platform.graphql.ccmpadservice.generated.type.Platform

public interface HVAGraphQLProvider : GraphQLServiceProvider {
    public fun subscribeToHVA(customerId: String, platform: Platform, callback: (SubscribeToHVASubscription.Data?) -> Unit)

    public fun cancelActiveSubscription()
}
