package com.amazon.mp3.featuregate.rules.specific

/**
 * Every value needs a branch in SubscriptionRule.checkSubscription, because its when is an
 * exhaustive expression.
 */
enum class SubscriptionType {
    PRIME_ONLY,
    PRIME,
    AMU_ALL_DEVICES,
    AMU,
    AMU_SDP,
    KATANA,
    AMU_ALL_DEVICES_NO_PRIME,
    NIGHTWING_ONLY,
    INDIA_FULL_CATALOG_ACCESS // special case where a full catalog access will be applied to users in India
}
