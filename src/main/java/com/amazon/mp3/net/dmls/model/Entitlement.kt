package com.amazon.mp3.net.dmls.model

/**
 * The music subscriptions a customer can hold; the list goes into the customer info JSON by name.
 */
enum class Entitlement {
    NIGHTWING,
    ROBIN,
    HAWKFIRE,
    KATANA,
    SONIC_RUSH
}
