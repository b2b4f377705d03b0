/*
 * Gives each podcast feature a rule for the shared feature gate provider and answers whether that
 * feature is on. getRule always builds a boolean configuration rule from the constant's key. For
 * constants built with a weblab name and a treatment, it joins that rule with a weblab rule in an
 * AndRule. isEnabled looks up the provider in the global Providers locator and passes the constant
 * itself as the Feature to check. The constants keep no state beyond their three final fields.
 */
package com.amazon.podcast.featuregating;

import com.amazon.music.featuregating.rules.BooleanConfigurationRule;
import com.amazon.music.featuregating.rules.WeblabRule;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.featuregate.Feature;
import com.amazon.music.platform.featuregate.Rule;
import com.amazon.music.platform.featuregate.rules.AndRule;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Podcast feature gates. Each constant is one boolean configuration key; the weblab gates add a
 * weblab treatment check on top of their key.
 */
public enum PodcastFeatureGating implements Feature {

    PODCAST("is_podcasts_enabled"),
    SHARING("is_podcast_sharing_enabled"),
    USER_CONTENT("is_podcast_user_content_enabled"),
    CURATED_CONTENT("is_podcast_curated_content_enabled"),
    TASTE_COLLECTION("is_podcast_taste_collection_enabled"),
    FEATURE_PLAY("is_podcast_feature_play_enabled"),
    IS_SONIC_RUSH("is_podcast_sonic_rush_enabled"),
    HEARTBEAT("is_podcast_heartbeat_enabled"),
    LOCAL_HEARTBEAT("is_podcast_local_heartbeat_enabled"),
    SCRUB_TRANSCRIPTION("is_podcast_scrub_transcription_enabled"),
    PODCAST_EPISODE_REPORTING("is_podcast_episode_reporting_enabled"),
    PODCAST_YA_IMMERSE_NPS("is_podcast_ya_immerse_nps_enabled"),
    PODCAST_BITES_FROM_LATEST("is_podcast_bites_from_latest_enabled"),
    PODCAST_BITES_FROM_PLAYLIST("is_podcast_bites_from_playlist_enabled"),
    PODCAST_ADD_TO_PRESETS("is_podcast_add_to_presets_enabled"),
    PODCAST_COMPRESSED_REQUEST("is_podcast_compressed_request_enabled"),
    PLAYER_BOOKMARK_DB_BINDINGS("is_podcast_player_bookmark_db_bindings_enabled"),
    ON_PAGE_VIEWED_INCREMENTAL_SYNC_WITH_OFFLINE_FIX("is_podcast_on_page_viewed_incremental_sync_with_offline_fix_enabled"),
    INCREMENTAL_SYNC_ON_MINI_PLAYER_VIEWED("is_podcast_incremental_sync_on_mini_player_viewed_enabled"),
    /** The override side of the Harley player; Podcast.setHarleyEnabled also needs the weblab. */
    PODCAST_ON_HARLEY("is_podcast_on_harley_enabled"),
    /**
     * Shares its configuration key with PODCAST_ON_HARLEY, so the two gates differ only in the
     * added weblab check.
     */
    PODCAST_ON_HARLEY_WEBLAB("is_podcast_on_harley_enabled", "DM_PODCAST_ON_HARLEY", WeblabTreatment.T1),
    /**
     * The two badging gates share one key and one weblab and differ only in the treatment each
     * requires.
     */
    PODCAST_BADGING_ON_BH_T1("is_podcast_badging_on_browse_home_enabled", "DM_PODCAST_BADGING_ON_BROWSE_HOME", WeblabTreatment.T1),
    PODCAST_BADGING_ON_BH_T2("is_podcast_badging_on_browse_home_enabled", "DM_PODCAST_BADGING_ON_BROWSE_HOME", WeblabTreatment.T2);

    private static final Logger logger = LoggerFactory.getLogger(PodcastFeatureGating.class.getSimpleName());

    /**
     * Each constant is built with a key; constants from the one-argument constructor have a null
     * weblab and a null treatment.
     */
    private final String configurationKey;
    private final String weblab;
    private final WeblabTreatment treatment;

    PodcastFeatureGating(final String configurationKey) {
        this(configurationKey, null, null);
    }

    PodcastFeatureGating(final String configurationKey, final String weblab, final WeblabTreatment treatment) {
        this.configurationKey = configurationKey;
        this.weblab = weblab;
        this.treatment = treatment;
    }

    @Override
    public Rule getRule() {
        final Rule configurationRule = new BooleanConfigurationRule(configurationKey);
        // A null weblab is the marker for configuration-only gates, so the treatment is never read
        // for them.
        if (weblab == null) {
            return configurationRule;
        }
        // Both rules are joined, so PODCAST_BADGING_ON_BH_T2 needs
        // is_podcast_badging_on_browse_home_enabled to be on and the T2 treatment of
        // DM_PODCAST_BADGING_ON_BROWSE_HOME.
        return new AndRule(Arrays.asList(configurationRule, new WeblabRule(weblab, treatment)), true);
    }

    /**
     * A missing feature gate provider makes every gate report disabled.
     */
    public boolean isEnabled() {
        // The provider is looked up on every call and never cached, so this works once a provider
        // has been registered with the locator.
        final FeatureGateProvider featureGateProvider =
                Providers.INSTANCE.get(FeatureGateProvider.class);
        if (featureGateProvider == null) {
            logger.error("Error fetching Feature gate provider for " + name());
            return false;
        }
        return featureGateProvider.isFeatureAvailable(this);
    }
}
