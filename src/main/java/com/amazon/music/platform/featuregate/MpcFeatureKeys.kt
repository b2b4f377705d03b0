package com.amazon.music.platform.featuregate

/**
 * Feature keys defined in MPC.
 */
enum class MpcFeatureKeys {
    // MPC Feature Keys
    track_augmented_shuffle,
    /**
     * Entry names are the keys themselves, so keep their exact spelling.
     */
    should_inject_ads,
    should_override_augmented_shuffle_with_sfa,
    true_likes_and_follows,
}
