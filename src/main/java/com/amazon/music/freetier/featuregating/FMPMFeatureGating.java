/*
 * Defines a set of feature switches: each enum constant builds its own gating Rule in getRule, and
 * isEnabled asks the FeatureGateProvider from the Providers locator whether that constant is
 * available. Many constants gate on one boolean configuration key from FeatureGateKeys. The others
 * AND that key with a weblab condition built from identifiers in Weblabs: a plain WeblabRule, an
 * OrRule over two treatments, or an ExperimentalWeblabWithLoggingRule that pairs an AA weblab with
 * an AB weblab. Every getRule call builds new rule objects, and the only shared state is the
 * static logger.
 */
package com.amazon.music.freetier.featuregating;

import com.amazon.music.featuregating.configuration.Configuration;
import com.amazon.music.featuregating.rules.BooleanConfigurationRule;
import com.amazon.music.featuregating.rules.WeblabRule;
import com.amazon.music.freetier.featuregating.rules.ExperimentalWeblabWithLoggingRule;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.featuregate.Feature;
import com.amazon.music.platform.featuregate.Rule;
import com.amazon.music.platform.featuregate.rules.AndRule;
import com.amazon.music.platform.featuregate.rules.FalseRule;
import com.amazon.music.platform.featuregate.rules.OrRule;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ConfigurationProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each constant is an anonymous subclass that overrides the abstract getRule, so adding a switch
 * means adding a constant with its own rule body.
 */
public enum FMPMFeatureGating implements Feature {

    /**
     * Configuration-only switches like this one depend on the boolean value under a single key,
     * with no weblab consulted.
     */
    PLAYLIST_FOLLOW_TEXT_CHANGE {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sPlaylistFollowTextChange);
        }
    },
    AOM_FREE_TIER {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sAOMFreeTier);
        }
    },
    PROJECT_PHOENIX_DISABLE_UPSELL_CTA {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sProjectPhoenixDisableUpsellCTA);
        }
    },
    FREE_TIER_TO_CQE_NON_STATIONS {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sFreeTierToCqeNonStations);
        }
    },
    OVERRIDE_AUGMENTED_SHUFFLE_WITH_SFA {
        @Override
        public Rule getRule() {
            // Requires both the configuration flag and the experiment rule, and the weblab side
            // here matches treatment C rather than a T treatment as elsewhere in this enum.
            return new AndRule(Arrays.asList(
                                    new BooleanConfigurationRule(FeatureGateKeys.sOverrideAugmentedShuffleWithSfa),
                                    new ExperimentalWeblabWithLoggingRule(
                                            new WeblabRule(Weblabs.sOverrideAugmentedShuffleWithSfaAa, WeblabTreatment.C),
                                            new WeblabRule(Weblabs.sOverrideAugmentedShuffleWithSfa, WeblabTreatment.C))
                            ),
                    true);
        }
    },
    REROUTE_TO_PLAYLIST_LANDING {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sRerouteToPlaylistLanding);
        }
    },
    PLAYBACK_CONTAINER {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sPlaybackContainer);
        }
    },
    SEARCH_ON_DEMAND_RELATED_PLAYLIST_TRACKS_WIDGET {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sSearchOnDemandRelatedPlaylistTracksWidget);
        }
    },
    ENABLE_PLAYLIST_FOLLOW {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sEnablePlaylistFollow);
        }
    },

    SHOW_FT_TRACK_DETAILS_PAGE {
        @Override
        public Rule getRule() {
            // The weblab side passes if the user is in either T1 or T2 of the FT weblab, so both
            // treatments expose the page.
            List<Rule> weblabTriggerRules = Arrays.asList(
                    new WeblabRule(Weblabs.sShowFTTrackDetailsPage, WeblabTreatment.T1),
                    new WeblabRule(Weblabs.sShowFTTrackDetailsPage, WeblabTreatment.T2)
            );
            // Shares the show_track_details_page key with SHOW_SR_TRACK_DETAILS_PAGE, so turning
            // that key off disables both gates whatever the weblab allocation.
            List<Rule> rules = Arrays.asList(new BooleanConfigurationRule(FeatureGateKeys.sShowTrackDetailsPage), new OrRule(weblabTriggerRules, true));
            return new AndRule(rules, true);
        }
    },
    SHOW_SR_TRACK_DETAILS_PAGE {
        @Override
        public Rule getRule() {
            // Same shape as SHOW_FT_TRACK_DETAILS_PAGE; the two differ only in which weblab
            // identifier they read.
            List<Rule> weblabTriggerRules = Arrays.asList(
                    new WeblabRule(Weblabs.sShowSRTrackDetailsPage, WeblabTreatment.T1),
                    new WeblabRule(Weblabs.sShowSRTrackDetailsPage, WeblabTreatment.T2)
            );
            List<Rule> rules = Arrays.asList(new BooleanConfigurationRule(FeatureGateKeys.sShowTrackDetailsPage), new OrRule(weblabTriggerRules, true));
            return new AndRule(rules,true);
        }
    },
    SHOULD_REMOVE_TRACKLIST {
        @Override
        public Rule getRule() {
            // SHOULD_REMOVE_TRACKLIST and SHOULD_HIDE_TRACKLIST read the same configuration key
            // and the same weblab pair, and differ only in treatment: T1 here, T2 in the hide
            // gate.
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.sHideOrRemoveTracklist),
                            new ExperimentalWeblabWithLoggingRule(
                                    new WeblabRule(Weblabs.sHideOrRemoveTracklistAa, WeblabTreatment.T1),
                                    new WeblabRule(Weblabs.sHideOrRemoveTracklistAb, WeblabTreatment.T1))
                    ), true);
        }
    },
    SHOULD_HIDE_TRACKLIST {
        @Override
        public Rule getRule() {
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.sHideOrRemoveTracklist),
                            new ExperimentalWeblabWithLoggingRule(
                                    new WeblabRule(Weblabs.sHideOrRemoveTracklistAa, WeblabTreatment.T2),
                                    new WeblabRule(Weblabs.sHideOrRemoveTracklistAb, WeblabTreatment.T2))
                    ), true);
        }
    },
    ON_DEMAND_PLAYLISTS {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sOnDemandPlaylists);
        }
    },
    IS_HOTSPOT_ENABLED {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sHotspots);
        }
    },
    IS_ALL_ACCESS_TITLE_HIGHLIGHT_ENABLED {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sAllAccessTitleHighlight);
        }
    },
    FREE_TIER_DEEPLINKING_ENABLED {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sFreeTierDeeplinking);
        }
    },
    IS_HOTSPOT_REFACTOR_ENABLED {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sHotspotsRefactor);
        }
    },
    IS_ALL_ACCESS_BADGING_ENABLED {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sAllAccessBadging);
        }
    },
    SHOULD_INJECT_ADS {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sInjectAds);
        }
    },
    SHOULD_MOVE_PURCHASED_TAB {
        @Override
        public Rule getRule() {
            return new BooleanConfigurationRule(FeatureGateKeys.sMovePurchasedTab);
        }
    },
    SHOW_TRACK_DETAILS_TRACK_SFA {
        @Override
        public Rule getRule() {
            // Same split as the tracklist pair: this gate matches T1 of the track details AA/AB
            // weblabs, while SHOW_TRACK_DETAILS_ARTIST_AS matches T2 under the same fast-follow
            // key.
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.sShowTrackDetailsPageFastFollow),
                            new ExperimentalWeblabWithLoggingRule(
                                    new WeblabRule(Weblabs.sShowTrackDetailsAa, WeblabTreatment.T1),
                                    new WeblabRule(Weblabs.sShowTrackDetailsAb, WeblabTreatment.T1))
                    ), true);
        }
    },
    SHOW_TRACK_DETAILS_ARTIST_AS {
        @Override
        public Rule getRule() {
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.sShowTrackDetailsPageFastFollow),
                            new ExperimentalWeblabWithLoggingRule(
                                    new WeblabRule(Weblabs.sShowTrackDetailsAa, WeblabTreatment.T2),
                                    new WeblabRule(Weblabs.sShowTrackDetailsAb, WeblabTreatment.T2))
                    ), true);
        }
    },
    SHOW_TRACK_DETAILS_REACT_NATIVE_PAGE {
        @Override
        public Rule getRule() {
            // Unlike the other constants, the weblab names come from configuration and are looked
            // up again on every getRule call, so they can change without a code change.
            final Configuration configuration = (Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);
            String weblabA = configuration.string(FeatureGateKeys.showReactNativeTrackDetailAaWeblab);
            String weblabB = configuration.string(FeatureGateKeys.showReactNativeTrackDetailAbWeblab);
            // The experiment rule is built only when both names are non-empty, and
            // StringUtils.isEmpty treats null and the empty string alike; for example, weblabA set
            // and weblabB null makes this test false and falls through to FalseRule.
            if (!(StringUtils.isEmpty(weblabA) || StringUtils.isEmpty(weblabB))) {
                logger.info(String.format("showReactNativeTrackDetailAaWeblab is %s. showReactNativeTrackDetailAbWeblab is %s.", weblabA, weblabB));
                return new AndRule(
                        Arrays.asList(
                                new BooleanConfigurationRule(FeatureGateKeys.sShowTrackDetailsReactNativePage),
                                new ExperimentalWeblabWithLoggingRule(
                                        new WeblabRule(weblabA, WeblabTreatment.T1),
                                        new WeblabRule(weblabB, WeblabTreatment.T1))
                        ), true);
            }
            logger.info("ReactNative TrackDetailPage weblabs not found.");
            // With either weblab name missing, the page stays off whatever the
            // show_track_details_react_native_page flag says.
            return new FalseRule();
        }
    },
    IS_CTA_PLAY_ICON_ENABLED_FOR_ALL_ACCESS_PLAYLISTS {
        @Override
        public Rule getRule() {
            // A plain AND of the flag with T1 of one weblab, with no AA rule;
            // SEARCH_AAP_INSTANT_UNLOCK, ALL_ACCESS_USER_PLAYLIST_SELECTION_TOGGLE,
            // ALL_ACCESS_USER_PLAYLIST_DEEPLINK, ALL_ACCESS_BADGE_ON_LIBRARY_PLAYLISTS_PAGE and
            // AAUP_DISPLAY_PLAYLIST_PICKER follow the same pattern.
            List<Rule> rules = Arrays.asList(new BooleanConfigurationRule(FeatureGateKeys.sIsCtaPlayIconEnabled), new WeblabRule(Weblabs.sShouldShowCTAPlayIconAndroid, WeblabTreatment.T1));
            return new AndRule(rules, true);
        }
    },
    SEARCH_AAP_INSTANT_UNLOCK {
        @Override
        public Rule getRule() {
            List<Rule> rules = Arrays.asList(new BooleanConfigurationRule(FeatureGateKeys.sSearchAapInstantUnlock), new WeblabRule(Weblabs.sSearchAapInstantUnlock, WeblabTreatment.T1));
            return new AndRule(rules, true);
        }
    },
    ALL_ACCESS_USER_PLAYLIST_SELECTION_TOGGLE {
        @Override
        public Rule getRule() {
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.isAllAccessUserPlaylistSelectionToggleEnabled),
                            new WeblabRule(Weblabs.sAAUPAllowSelection, WeblabTreatment.T1)), true);
        }
    },
    ALL_ACCESS_USER_PLAYLIST_DEEPLINK {
        @Override
        public Rule getRule() {
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.isAllAccessUserPlaylistDeeplinkEnabled),
                            new WeblabRule(Weblabs.sAllAccessUserPlaylistDeeplink, WeblabTreatment.T1)), true);
        }
    },
    LIBRARY_PLAYLIST_PAGE_ALL_ACCESS_REFINEMENT {
        @Override
        public Rule getRule() {
            // Uses the AA/AB experiment pair with T1 on both weblabs, like
            // SHOW_NPS_CONTEXTUAL_CLARITY below.
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.isLibraryPlaylistPageAllAccessRefinement),
                            new ExperimentalWeblabWithLoggingRule(
                                    new WeblabRule(Weblabs.sLibraryPlaylistPageAllAccessRefinementAa, WeblabTreatment.T1),
                                    new WeblabRule(Weblabs.sLibraryPlaylistPageAllAccessRefinementAb, WeblabTreatment.T1))
                    ), true);
        }
    },
    ALL_ACCESS_BADGE_ON_LIBRARY_PLAYLISTS_PAGE {
        @Override
        public Rule getRule() {
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.showAllAccessBadgeOnLibraryPlaylistsPage),
                            new WeblabRule(Weblabs.sShowAllAccessBadgeOnLibraryPlaylistsPage, WeblabTreatment.T1)), true);
        }
    },
    AAUP_DISPLAY_PLAYLIST_PICKER {
        @Override
        public Rule getRule() {
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.aaupDisplayPlaylistPicker),
                            new WeblabRule(Weblabs.sShowAAUPPlaylistPicker, WeblabTreatment.T1)), true);
        }
    },
    SHOW_NPS_CONTEXTUAL_CLARITY {
        @Override
        public Rule getRule() {
            return new AndRule(
                    Arrays.asList(
                            new BooleanConfigurationRule(FeatureGateKeys.sNpsContextualClarityEnabled),
                            new ExperimentalWeblabWithLoggingRule(
                                    new WeblabRule(Weblabs.sNpsContextualClarityAa, WeblabTreatment.T1),
                                    new WeblabRule(Weblabs.sNpsContextualClarityAb, WeblabTreatment.T1))
                    ), true);
        }
    };

    /**
     * Tagged with the simple class name; isEnabled and the React Native track detail rule builder
     * both log through it.
     */
    private static final Logger logger = LoggerFactory.getLogger(FMPMFeatureGating.class.getSimpleName());

    /**
     * Fetches the provider anew on each call, so nothing is cached here; when no
     * FeatureGateProvider is registered, this logs an error and returns false, and otherwise the
     * provider decides by evaluating this constant.
     */
    public boolean isEnabled() {
        // Get the client from locator
        FeatureGateProvider featureGateClient =
                (FeatureGateProvider) Providers.INSTANCE.get(FeatureGateProvider.class);
        // This check only logs; the short-circuit in the return is what keeps isFeatureAvailable
        // from being called on null.
        if (featureGateClient == null) {
            logger.error("Error fetching Feature gate provider!!");
        }
        // query feature gates with this feature
        return featureGateClient != null && featureGateClient.isFeatureAvailable(this);
    }

    /**
     * Exact negation of isEnabled, so a missing provider reads as disabled.
     */
    public boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Being abstract, this makes the compiler reject any constant that lacks its own rule body.
     */
    @Override
    public abstract Rule getRule();
}
