package com.amazon.queueexperience.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.AndRule
import com.amazon.music.platform.featuregate.rules.OrRule

/**
 * Enum class for defining the feature gating rules for Dynamic playlist functionality.
 * This class determines whether various treatments of the dynamic playlist feature are enabled
 * based on weblab treatments and other configuration rules.
 */
enum class DynamicPlaylistFeatureGating : Feature {
    /**
     * Represents the overall eligibility for dynamic playlist feature support.
     * This rule checks if the feature is enabled based on various weblab treatments.
     */
    supports_dynamic_playlists {
        // True when the user is in any of T1, T2 or T3 of the weblab and the configuration flag is
        // on, so it is true exactly when one of the three per-treatment features below is. Keep
        // the weblab name and the configuration key the same in all four entries, or this overall
        // gate and the per-treatment gates will disagree.
        override fun getRule(): Rule =
             AndRule(
                listOf(
                    // List of weblab rules.
                    OrRule(
                        listOf(
                            // weblab treatment t1
                            WeblabRule("MUSICSTATIONS_ENTITY_PLAYLIST_INGRESS_446122", WeblabTreatment.T1),
                            // weblab treatment t2
                            WeblabRule("MUSICSTATIONS_ENTITY_PLAYLIST_INGRESS_446122", WeblabTreatment.T2),
                            // weblab treatment t3
                            WeblabRule("MUSICSTATIONS_ENTITY_PLAYLIST_INGRESS_446122", WeblabTreatment.T3),
                        ),
                    ),
                    // check if the feature is enabled in the configuration
                    BooleanConfigurationRule("is_entity_playlist_feature_enabled"),
                ),
            )
    },

    /**
     * Represents support for dynamic playlist feature with the weblab treatment T1.
     * This rule checks both the weblab treatment T1 and if the feature is enabled
     * in the configuration.
     */
    dynamic_playlists_t1 {
        // Because the rule is a getter, a new rule tree is built on every read. Unlike
        // supports_dynamic_playlists, this entry matches T1 only.
        override fun getRule(): Rule =
             AndRule(
                listOf(
                    // weblab treatment t1
                    WeblabRule("MUSICSTATIONS_ENTITY_PLAYLIST_INGRESS_446122", WeblabTreatment.T1),
                    // check if the feature is enabled in configuration
                    BooleanConfigurationRule("is_entity_playlist_feature_enabled"),
                ),
            )
    },

    /**
     * Represents support for dynamic playlist feature with the weblab treatment T2.
     * This rule checks both the weblab treatment T2 and if the feature is enabled
     * in the configuration.
     */
    dynamic_playlists_t2 {
        // Same shape as the T1 entry, but it matches T2 only.
        override fun getRule(): Rule =
             AndRule(
                listOf(
                    // weblab treatment t2
                    WeblabRule("MUSICSTATIONS_ENTITY_PLAYLIST_INGRESS_446122", WeblabTreatment.T2),
                    // check if the feature is enabled in configuration
                    BooleanConfigurationRule("is_entity_playlist_feature_enabled"),
                ),
            )
    },

    /**
     * Represents support for dynamic playlist feature with the weblab treatment T3.
     * This rule checks both the weblab treatment T3 and if the feature is enabled
     * in the configuration.
     */
    dynamic_playlists_t3 {
        // Same shape as the T1 entry, but it matches T3 only.
        override fun getRule(): Rule =
             AndRule(
                listOf(
                    // weblab treatment t3
                    WeblabRule("MUSICSTATIONS_ENTITY_PLAYLIST_INGRESS_446122", WeblabTreatment.T3),
                    // check if the feature is enabled in configuration
                    BooleanConfigurationRule("is_entity_playlist_feature_enabled"),
                ),
            )
    },
}
