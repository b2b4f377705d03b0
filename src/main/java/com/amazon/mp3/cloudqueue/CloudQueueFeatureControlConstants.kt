package com.amazon.mp3.cloudqueue

/**
 * Names of the cloud queue features that [FeatureControl] turns on per service tier.
 */
object CloudQueueFeatureControlConstants {
    enum class FeatureControlName
}
