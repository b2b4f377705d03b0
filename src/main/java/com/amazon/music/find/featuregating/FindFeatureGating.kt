/*
 * Declares the Find feature flags as enum constants. Each one says when it is on through a Rule
 * built from boolean configuration keys, weblab checks that require treatment T1, and And/Or
 * combinations of those. A caller asks a constant isEnabled(), which fetches the
 * FeatureGateProvider from the global Providers registry and lets that provider evaluate the
 * constant, so the rules here only describe conditions and are evaluated elsewhere. Several rules
 * embed other constants' getRule() results, so changing one constant's rule also changes every
 * rule that reuses it. The companion reads a raw weblab treatment through the same registry.
 */
package com.amazon.music.find.featuregating

import android.util.Log

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.data.WeblabTreatment.T1
import com.amazon.music.platform.featuregate.EnabledCheck
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.AndRule
import com.amazon.music.platform.featuregate.rules.FalseRule
import com.amazon.music.platform.featuregate.rules.OrRule
import com.amazon.music.platform.find.FeatureGateKeys
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.WeblabProvider

/**
 * Logs use the simple name of the Feature interface, not of this enum, so every message from here
 * carries that tag.
 */
private val TAG = Feature::class.java.simpleName
enum class FindFeatureGating : Feature, EnabledCheck {

    /**
     * A plain configuration switch: the rule gets only the key id and reads its boolean value when
     * it is evaluated.
     */
    BLENDED_SEARCH_HISTORY {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.BLENDED_SEARCH_HISTORY.id)
    },

    /*
    * Cache search results
    * */
    CACHE_SEARCH_RESULTS {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.CACHE_SEARCH_RESULTS.id)
    },

    ARTIST_IMAGE_CACHING_IMPROVEMENT {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.ARTIST_IMAGE_CACHING_IMPROVEMENT.id)
    },
    /*
    * Skyfire browse categories.
    * */
    FIND_LANDING_SKYFIRE_GROUPINGS_CATEGORIES {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.FIND_LANDING_SKYFIRE_GROUPINGS_CATEGORIES.id)
    },

    /**
     * Passes if either key is true, so turning on the free-tier key alone also enables this gate,
     * not only RELATED_ENTITY_SEARCH_FREE.
     */
    RELATED_ENTITY_SEARCH {
        override fun getRule(): Rule = 
            OrRule(
                listOf(
                    BooleanConfigurationRule(FeatureGateKeys.RELATED_ENTITY_SEARCH.id),
                    BooleanConfigurationRule(FeatureGateKeys.RELATED_ENTITY_SEARCH_FREE.id)))
    },
    /*
    * Defines if a free user can search for related entities
    * */
    RELATED_ENTITY_SEARCH_FREE {
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureGateKeys.RELATED_ENTITY_SEARCH_FREE.id)
    },
    COMMUNITY_PLAYLIST_ENABLED {
        // The weblab must be in T1 and the configuration key must be true.
        override fun getRule(): Rule = 
            AndRule(listOf(
                WeblabRule(FindWeblab.MUSIC_FIND_ANDROID_COMMUNITY_PLAYLIST_618672.id, T1),
                BooleanConfigurationRule(FeatureGateKeys.COMMUNITY_PLAYLIST_ENABLED.id))
            )
    },

    /**
     * Allow community playlists to appear in top hits
     * */
    COMMUNITY_PLAYLIST_TOPHITS_ENABLED {
        // Referring to COMMUNITY_PLAYLIST_FREE_TIER_ENABLED, which is declared later, works
        // because getRule runs at call time, after every constant exists. Example: the paid rule
        // fails, the free-tier weblab is T1 with its key true, and the top-hits weblab is T1, so
        // the gate is enabled. With the same inputs but the top-hits weblab not in T1, it is
        // disabled.
        override fun getRule(): Rule =  AndRule(listOf(
            OrRule(listOf(
                COMMUNITY_PLAYLIST_ENABLED.getRule(),
                COMMUNITY_PLAYLIST_FREE_TIER_ENABLED.getRule()
            )),
            WeblabRule(FindWeblab.MUSIC_FIND_ANDROID_COMMUNITY_PLAYLISTS_TOP_HITS_756229.id, T1))
        )
    },

    /**
     * Enable community playlists for free tier customers
     */
    COMMUNITY_PLAYLIST_FREE_TIER_ENABLED {
        override fun getRule(): Rule =   AndRule(listOf(
            WeblabRule(FindWeblab.MUSIC_FIND_ANDROID_COMMUNITY_PLAYLIST_FREE_TIER_658184.id, T1),
            BooleanConfigurationRule(FeatureGateKeys.COMMUNITY_PLAYLIST_FREE_TIER_ENABLED.id)
        ))
    },

    /*
    * Searching playlists with offline support
    * */
    USER_PLAYLIST_FOR_OFFLINE_SEARCH_ENABLED {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.USER_PLAYLIST_FOR_OFFLINE_SEARCH_ENABLED.id)
    },

    /*
    * Enables showing playlist upsell
    * */
    USER_PLAYLIST_SHOW_UPSELL_ENABLED {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.USER_PLAYLIST_SHOW_UPSELL_ENABLED.id)
    },

    VIDEO_SEARCH_ENABLED {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.VIDEO_SEARCH.id)
    },

    VIDEO_PLAYLIST_SEARCH_ENABLED {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.VIDEO_PLAYLIST_SEARCH.id)
    },

    /*
    * Launches react native driven artist detail page.
    * */
    ARTIST_DETAIL_PAGE_REACT_NATIVE {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.DM_FIND_ANDROID_REACT_NATIVE_ADP_740698.id, T1)
    },
    /*
    * Find landing tab driven by react native
    * */
    FIND_LANDING_REACT_NATIVE {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.MUSIC_FIND_ANDROID_REACT_NATIVE_FIND_PAGE_697436.id, T1)
    },
    /**
     * Enables DJ mode in find.
     */
    FIND_DJ_MODE_ENABLED {
        override fun getRule(): Rule = 
            BooleanConfigurationRule(FeatureGateKeys.FIND_DJ_MODE_ENABLED.id)
    },
    /**
     * Genre artwork on the find page; currently always disabled.
     */
    FIND_GENRE_ARTWORK_ENABLED {
        // FalseRule never passes, so no configuration value or weblab can enable this.
        override fun getRule(): Rule = 
            FalseRule()
    },
    FIND_MERCH_SHOP_ENABLED {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.DM_ALPS_MERCH_SHOP_MOBILE_403637.id, T1)
    },
    LIVE_HUB_ENABLED {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.DM_ALPS_LIVE_UPCOMING_ANDROID_752546.id, T1)
    },
    LANGUAGE_OF_PERFORMANCE_BADGING {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.MUSIC_FIND_LOP_ANDROID_664030.id, T1)
    },
    /** Weblab for skyfire fragment on find landing page. */
    FIND_LANDING_SKYFIRE_FRAGMENT {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.DM_FIND_ANDROID_FIND_LANDING_SKYFIRE_FRAGMENT2_430270.id, T1)
    },
    /** Weblab for the skyfire search page fragment. */
    SEARCH_SKYFIRE_FRAGMENT {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.DM_FIND_ANDROID_SEARCH_SKYFIRE_PARENT_410082.id, T1)
    },
    ALEXA_SEARCH_FIND_BROWSE {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.MUSIC_FIND_SEARCH_FIND_BROWSE_ANDROID_424295.id, T1)
    },
    /**
     * Requires the find browse weblab and the ordinal playback configuration.
     * */
    ALEXA_SEARCH_ORDINAL_PLAYBACK {
        // Uses the same weblab as ALEXA_SEARCH_FIND_BROWSE, so this is on only where that weblab
        // check passes and the ordinal-playback key is also true.
        override fun getRule(): Rule = 
            AndRule(listOf(
                WeblabRule(FindWeblab.MUSIC_FIND_SEARCH_FIND_BROWSE_ANDROID_424295.id, T1),
                BooleanConfigurationRule(FeatureGateKeys.ALEXA_SEARCH_ORDINAL_PLAYBACK.id)
            ))
    },
    ALEXA_SEARCH_FIND_BROWSE_CAR_MODE {
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureGateKeys.ALEXA_SEARCH_FIND_BROWSE_CAR_MODE.id)
    },

    /**
     * Feature gate for the instant search entities experience
     */
    INSTANT_SEARCH_API_ENTITIES {
        // Both the parent and the child instant-search weblabs must be in T1.
        override fun getRule(): Rule =   AndRule(listOf(
            WeblabRule(FindWeblab.MUSIC_FIND_INSTANT_SEARCH_ENTITIES_614271.id, T1),
            WeblabRule(FindWeblab.MUSIC_FIND_INSTANT_SEARCH_ENTITIES_CHILD_614273.id, T1)
        ))
    },
    INSTANT_SEARCH_API_ENTITIES_WITH_OVERFLOW {
        // Shares the parent weblab with INSTANT_SEARCH_API_ENTITIES but requires the overflow
        // weblab in place of the child. buildInstantSearchConfig looks at SR_FT and EXTENDED only
        // when this gate passes.
        override fun getRule(): Rule =   AndRule(listOf(
            WeblabRule(FindWeblab.MUSIC_FIND_INSTANT_SEARCH_ENTITIES_614271.id, T1),
            WeblabRule(FindWeblab.DM_FIND_ANDROID_INSTANT_SEARCH_ENTITIES_WITH_OVERFLOW_711468.id, T1)
        ))
    },
    INSTANT_SEARCH_API_ENTITIES_SR_FT {
        // A single weblab check with no parent weblab; in buildInstantSearchConfig it matters only
        // once the overflow gate has passed.
        override fun getRule(): Rule =  WeblabRule(FindWeblab.DM_FIND_ANDROID_SHOW_INSTANT_SEARCH_ENTITIES_SR_FT_723093.id, T1)
    },
    INSTANT_SEARCH_API_ENTITIES_EXTENDED {
        // Embedding the overflow rule means three weblabs must be in T1: the extended one, the
        // parent instant-search one and the overflow one. Without the embedded rule, the extended
        // weblab alone would enable this.
        override fun getRule(): Rule =   AndRule(listOf(
            WeblabRule(FindWeblab.DM_FIND_ANDROID_INSTANT_SEARCH_ENTITIES_EXTENDED_758414.id, T1),
            INSTANT_SEARCH_API_ENTITIES_WITH_OVERFLOW.getRule() // additionally gated by this weblab
        ))
    },
    HIDE_TRACKS_IN_LOCAL_SUGGESTIONS_AND_HISTORY {
        // Needs the configuration key to be true and the instant-unlock weblab to be in T1.
        override fun getRule(): Rule = 
            AndRule(listOf(
                BooleanConfigurationRule(FeatureGateKeys.HIDE_HISTORY_AND_LOCAL_SUGGESTION_TRACK_ENTITIES.id),
                WeblabRule(FindWeblab.DM_FIND_ANDROID_INSTANT_UNLOCK_744519.id, T1)
                    )
            )
    },
    /**
     * Feature gate enabling bluetooth search.
     */
    BLUETOOTH_SEARCH_ENABLED {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.MUSIC_FIND_FIRETABLET_BLUETOOTH_SEARCH_626484.id, T1)
    },
    /**
     * Track search SFA
     */
    TRACK_SEARCH_SFA {
        override fun getRule(): Rule = 
            WeblabRule(FindWeblab.MUSIC_FIND_ANDROID_TRACK_SEARCH_SFA_719382.id, T1)
    },
    /**
     * Enable upselling on the Find page; requires both the unlimited and the upsell configurations.
     */
    UPSELL_ON_FIND_PAGE {
        override fun getRule(): Rule =   AndRule(listOf(
            BooleanConfigurationRule(FeatureGateKeys.UNLIMITED.id),
            BooleanConfigurationRule(FeatureGateKeys.UPSELL_ON_FIND_PAGE.id)
        ))
    };

    /**
     * Abstract, so every constant must supply its own rule.
     */
    abstract override fun getRule(): Rule

    /**
     * The provider is looked up again on every call. The `!!` throws if the class-name lookup
     * yields null. A missing or wrongly typed registry entry skips the let, and the return inside
     * the let leaves early only when a provider was found.
     */
    override fun isEnabled() : Boolean {
        (Providers.providerInstances.get(getOriginalClassName(FeatureGateProvider::class)!!)
            as? FeatureGateProvider)?.let { provider ->
            return isEnabled(provider)
        }

        // Reached only when no provider was found: the gate is treated as off and the constant's
        // name is logged.
        Log.e(TAG, "Error fetching feature gate provider got null: " + this.name)
        return false
    }

    /**
     * Lets a caller that already holds a provider skip the registry lookup; a null provider gives
     * false.
     */
    fun isEnabled(provider : FeatureGateProvider?) : Boolean {
        return provider?.isFeatureAvailable(this) ?: false
    }

    companion object {
        /**
         * Skips the Rule machinery and returns the raw treatment for one weblab. Without a
         * registered WeblabProvider it returns C, so callers cannot tell a missing provider from
         * an actual C assignment.
         */
        fun getWeblabTreatment(findWeblab: FindWeblab) : WeblabTreatment {
            return (Providers.providerInstances.get(getOriginalClassName(WeblabProvider::class)!!)
                as? WeblabProvider)?.getTreatment(findWeblab.id, true) ?: WeblabTreatment.C
        }
    }
}
