/*
 * Declares the app's gated features as enum constants, and each constant builds a tree of platform
 * rules when its getRule is called. The trees draw on weblab treatments, boolean remote
 * configuration keys, device capability checks, account checks and subscription checks, and they
 * are put together with AndRule and OrRule nodes. A few entries call another entry's getRule, so a
 * change to that entry carries over to them. Callers use isEnabled, which looks up the registered
 * FeatureGateProvider in Providers.providerInstances and passes this constant to that provider's
 * isFeatureAvailable. If no provider is found, the check logs an error and reports false. A
 * CachedFeatureFlagProviderImpl also receives a flag that says whether its cache may be used.
 */
package com.amazon.mp3.featuregate

import android.util.Log

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.featuregate.rules.config.ArtistTasteCollectionRuleConfiguration
import com.amazon.mp3.featuregate.rules.general.UtilContextRule
import com.amazon.mp3.featuregate.rules.specific.SubscriptionRule
import com.amazon.mp3.featuregate.rules.specific.SubscriptionType
import com.amazon.mp3.platform.providers.CachedFeatureFlagProviderImpl
import com.amazon.mp3.weblab.Weblab
import com.amazon.music.featuregating.configuration.dataclasses.GatedLocalesInfo
import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.ConfigurationRule
import com.amazon.music.featuregating.rules.ExperimentalLaunchWeblabRule
import com.amazon.music.featuregating.rules.ExperimentalWeblabRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.AndRule
import com.amazon.music.platform.featuregate.rules.BooleanMethodRule
import com.amazon.music.platform.featuregate.rules.FailableRule
import com.amazon.music.platform.featuregate.rules.OrRule
import com.amazon.music.platform.find.FeatureGateKeys
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.InterfaceProvider
import java.util.Locale

/**
 * Implements both the platform Feature contract, which supplies getRule, and EnabledCheck, which
 * supplies the no-argument isEnabled. Constant names are kept exactly as written, including the
 * mixed-case ones, and name prints them in the error log below. Renaming a constant therefore
 * changes that log text.
 */
enum class Feature : com.amazon.music.platform.featuregate.Feature, com.amazon.music.platform.featuregate.EnabledCheck {
    music_never_stops {
        // The bound reference isMusicNeverStopsSupported calls getCapabilities() once, when
        // getRule runs, and keeps the object it gets back. The lambdas call getCapabilities()
        // again each time they run. The list ends with a SubscriptionRule built over AMU and
        // INDIA_FULL_CATALOG_ACCESS, and the allowed lambda passes false as its second argument.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isMusicNeverStopsSupported), UtilContextRule({ AmazonApplication.getCapabilities().isMusicNeverStopsEnabled() }), BooleanMethodRule({ AmazonApplication.getCapabilities().isMusicNeverStopsAllowed() }, false), SubscriptionRule(listOf(SubscriptionType.AMU, SubscriptionType.INDIA_FULL_CATALOG_ACCESS))))
    },

    artist_taste_collection {
        // Hands the whole tree to a new ArtistTasteCollectionRuleConfiguration on each call, so
        // its rules property alone decides this feature. Nothing else is combined with it here.
        override fun getRule(): Rule = ArtistTasteCollectionRuleConfiguration().rules
    },

    atc_react_native {
        // Joins a configuration key and the T1 treatment of the React Native weblab under one
        // AndRule. The key string goes to BooleanConfigurationRule as written, so it must match
        // the configuration source character for character.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_atc_react_native_migration_enabled"), WeblabRule("DIGITAL_MUSIC_EARLY_USE_ANDROID_REACT_NATIVE_ATC_729559", WeblabTreatment.T1)))
    },

    music_never_stops_prime {
        // Reuses the enabled and allowed lambdas from music_never_stops but leaves out the
        // supported check. It has two SubscriptionRules: PRIME_ONLY with the default second
        // argument, and INDIA_FULL_CATALOG_ACCESS with an explicit false. If the capability checks
        // change, both music_never_stops entries need editing, because neither one calls the
        // other.
        override fun getRule(): Rule = AndRule(mutableListOf(UtilContextRule({ AmazonApplication.getCapabilities().isMusicNeverStopsEnabled() }), BooleanMethodRule({ AmazonApplication.getCapabilities().isMusicNeverStopsAllowed() }, false), SubscriptionRule(listOf(SubscriptionType.PRIME_ONLY)), SubscriptionRule(listOf(SubscriptionType.INDIA_FULL_CATALOG_ACCESS), false)))
    },

    Music_Videos {
        // The supported and playback checks pass true and sit directly in the AndRule, while the
        // territory check is wrapped in a FailableRule that carries true. Video_Landing_Page
        // builds a tree identical to this one term for term, so an edit here does not reach it.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isMusicVideosSupported, true), BooleanMethodRule({ AmazonApplication.getCapabilities().isVideoPlaybackSupported() }, true), FailableRule(BooleanMethodRule({ AmazonApplication.getCapabilities().isVideoTerritorySupported() }), true), SubscriptionRule(listOf(SubscriptionType.AMU), true)))
    },

    BOP_Videos {
        // Uses the same two capability checks as Music_Videos, with the same true arguments. The
        // territory and AMU subscription checks are replaced by the bop_videos configuration key.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isMusicVideosSupported, true), BooleanMethodRule({ AmazonApplication.getCapabilities().isVideoPlaybackSupported() }, true), BooleanConfigurationRule("bop_videos")))
    },

    Video_Landing_Page {
        // Repeats the Music_Videos tree instead of calling Music_Videos.getRule(), so the two
        // entries must be kept in step by hand.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isMusicVideosSupported, true), BooleanMethodRule({ AmazonApplication.getCapabilities().isVideoPlaybackSupported() }, true), FailableRule(BooleanMethodRule({ AmazonApplication.getCapabilities().isVideoTerritorySupported() }), true), SubscriptionRule(listOf(SubscriptionType.AMU), true)))
    },

    my_library_v2 {
        // A single capability rule. The method reference is bound to the object that
        // getCapabilities() returns at the moment getRule runs.
        override fun getRule(): Rule = BooleanMethodRule(AmazonApplication.getCapabilities()::isMyLibraryV2Supported)
    },

    podcasts_toggle_button {
        override fun getRule(): Rule = BooleanMethodRule(AmazonApplication.getCapabilities()::isPodcastsToggleButtonSupported)
    },

    app_display_language {
        // The capability check passes an explicit true and is joined under an AndRule with the T1
        // treatment of the language selector weblab. retail_lop_sync below has the same two-part
        // shape with its own capability and weblab.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isAppDisplayLanguageSupported, true), WeblabRule("DM_MOBILE_UX_LANGUAGE_SELECTOR_684676", WeblabTreatment.T1)))
    },

    retail_lop_sync {
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isRetailLopSyncSupported, true), WeblabRule("DM_LPN_RETAIL_LOP_SYNC_688144", WeblabTreatment.T1)))
    },

    shoveler_add_to_playlist {
        // Like my_library_v2, this is a single capability rule that uses the default second
        // argument of BooleanMethodRule.
        override fun getRule(): Rule = BooleanMethodRule(AmazonApplication.getCapabilities()::isShovelerAddToPlaylistSupported)
    },

    sonic_rush {
        // The configuration key comes from FeatureGateKeys.SONIC_RUSH.id. Several entries reuse
        // that key directly rather than this entry's rule: eligibility_based_playback_icon,
        // row_cta_visibility, SR_page_headers, hide_song_history_library_page and
        // use_eligibility_recently_played_library_v1. Those entries therefore never include the
        // capability branch or the NIGHTWING_ONLY branch of the OrRule found here.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.id), OrRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isSonicRushSupported, true), SubscriptionRule(listOf(SubscriptionType.NIGHTWING_ONLY), true)))))
    },

    unlimited {
        // Reads its key from FeatureGateKeys, so renaming the key there changes what this entry
        // reads.
        override fun getRule(): Rule = BooleanConfigurationRule(FeatureGateKeys.UNLIMITED.id)
    },

    supports_eligibility {
        // An OrRule over two keys. RELATED_ENTITY_SEARCH_FREE also appears in
        // eligibility_based_playback_icon, so a change to that key affects both entries.
        override fun getRule(): Rule = OrRule(listOf(BooleanConfigurationRule(FeatureGateKeys.SUPPORTS_ELIGIBILITY.id), BooleanConfigurationRule(FeatureGateKeys.RELATED_ENTITY_SEARCH_FREE.id)))
    },

    eligibility_based_playback_icon {
        // Puts the shared SONIC_RUSH key next to an OrRule of the playback icon key and the
        // RELATED_ENTITY_SEARCH_FREE key.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.id), OrRule(listOf(BooleanConfigurationRule(FeatureGateKeys.ELIGIBILITY_BASED_PLAYBACK_ICON.id), BooleanConfigurationRule(FeatureGateKeys.RELATED_ENTITY_SEARCH_FREE.id)))))
    },

    t1r_cloud_queue {
        // Combines the cloud queue capability with a FeatureGateKeys key.
        // cq_non_station_playback_restoration and skip_limits_using_cloud_queue repeat this
        // capability check with other keys.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCloudQueueSupported), BooleanConfigurationRule(FeatureGateKeys.T1R_USING_CLOUD_QUEUE.id)))
    },

    remove_bluemoon_web_views {
        // An AndRule that holds a single WeblabRule, so the weblab is its only condition.
        override fun getRule(): Rule = AndRule(mutableListOf(WeblabRule("DM_BMWV_DEPRECATION_670488", WeblabTreatment.T1)))
    },

    google_iab_launched_in_territory {
        // upsell_with_google_iab and concurrent_family_upsell_enabled rebuild this tree by calling
        // getRule(), so changing this weblab or key changes all three features together.
        override fun getRule(): Rule = AndRule(mutableListOf(WeblabRule("DM_ANDROID_IN_APP_BILLING_416333", WeblabTreatment.T1), BooleanConfigurationRule("google_in_app_billing")))
    },

    upsell_with_google_iab {
        // The nested getRule() call builds a fresh copy of the google_iab_launched_in_territory
        // tree and adds it as the third child. The capability lambda passes false as its second
        // argument.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanMethodRule({ AmazonApplication.getCapabilities().isGoogleInAppBillingSupported() }, false), SubscriptionRule(listOf(SubscriptionType.NIGHTWING_ONLY)), google_iab_launched_in_territory.getRule()))
    },

    pull_sku_from_deeplink {
        override fun getRule(): Rule = WeblabRule("DMUSIC_SUBS_MSS_EVAL_SKU_FROM_DEEP_LINK_689408", WeblabTreatment.T1)
    },

    artist_upsell {
        // AccountDetailUtil.get() runs when getRule runs, and isUpsellEligible is bound to the
        // object it returns. The check is wrapped in a FailableRule, and upsell_tab repeats this
        // structure with its own key.
        override fun getRule(): Rule = AndRule(mutableListOf(FailableRule(BooleanMethodRule(AccountDetailUtil.get()::isUpsellEligible, true)), BooleanConfigurationRule("artist_upsell")))
    },

    upsell_tab {
        override fun getRule(): Rule = AndRule(mutableListOf(FailableRule(BooleanMethodRule(AccountDetailUtil.get()::isUpsellEligible, true)), BooleanConfigurationRule("upsell_tab")))
    },

    sfa_station {
        override fun getRule(): Rule = BooleanConfigurationRule("sfa_station")
    },

    skip_limit_blocking_upsell {
        override fun getRule(): Rule = BooleanConfigurationRule("skip_limit_blocking_upsell")
    },

    store_icon {
        override fun getRule(): Rule = BooleanConfigurationRule("store_icon")
    },

    prime_branding {
        // Has the same shape as artist_upsell, but the eligibility check passes false instead of
        // true.
        override fun getRule(): Rule = AndRule(mutableListOf(FailableRule(BooleanMethodRule(AccountDetailUtil.get()::isPrimeBrandingEligible, false)), BooleanConfigurationRule("prime_branding")))
    },

    unlimited_family_upsell {
        override fun getRule(): Rule = BooleanConfigurationRule("unlimited_family_upsell")
    },

    hawkfire_all_devices_upsell_dialog_discount_message {
        override fun getRule(): Rule = BooleanConfigurationRule("hawkfire_all_devices_upsell_dialog_discount_message")
    },

    hawkfire_account_upsell_dialog_message {
        override fun getRule(): Rule = BooleanConfigurationRule("hawkfire_account_upsell_dialog_message")
    },

    library_tracks_ad_content {
        override fun getRule(): Rule = BooleanConfigurationRule("library_tracks_ad_content")
    },

    concurrent_family_upsell_enabled {
        // The inner AndRule uses lambdas, so AccountDetailUtil.get() is looked up again each time
        // they run. The second lambda negates isUnlimitedFamily, which gives the pair "individual
        // and not family". Both concurrency_upsell_amu_non_family entries rebuild this same pair.
        override fun getRule(): Rule = AndRule(mutableListOf(google_iab_launched_in_territory.getRule(), OrRule(mutableListOf(SubscriptionRule(listOf(SubscriptionType.PRIME_ONLY)), AndRule(mutableListOf(BooleanMethodRule({ AccountDetailUtil.get().isUnlimitedIndividual() }), BooleanMethodRule({ !AccountDetailUtil.get().isUnlimitedFamily() })))))))
    },

    updated_profile_edit_page {
        override fun getRule(): Rule = WeblabRule("DM_ASTERIX_ANDROID_UPDATED_EDIT_PROFILE_DIALOG_462184", WeblabTreatment.T1)
    },

    basic_profile_edit_page {
        override fun getRule(): Rule = WeblabRule("DM_LAUNCH_BASIC_PROFILE_ANDROID_484182", WeblabTreatment.T1)
    },

    prioritize_downloads {
        // The key string, is_prioritize_downloads_supported, differs from the constant name.
        // BooleanConfigurationRule receives the string, not the constant name.
        override fun getRule(): Rule = BooleanConfigurationRule("is_prioritize_downloads_supported")
    },

    persistent_upsell_prime_sonic_rush_only {
        // Unlike artist_upsell, the upsell eligibility check is not wrapped in a FailableRule and
        // is bound to AccountDetailUtil.get() when getRule runs. The AMU SubscriptionRule passes
        // false.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("persistent_upsell_prime_sonic_rush_only"), SubscriptionRule(listOf(SubscriptionType.AMU), false), BooleanMethodRule(AccountDetailUtil.get()::isUpsellEligible)))
    },

    persistent_upgrade_dm_blocking_upsell_amu_home_only {
        // The three persistent_upgrade entries share one weblab and the AMU_SDP subscription and
        // differ only in treatment: T2 here, then T3 and T1 in the next two entries.
        override fun getRule(): Rule = AndRule(mutableListOf(SubscriptionRule(listOf(SubscriptionType.AMU_SDP)), WeblabRule("DMUSIC_SUBS_SDP_PERSISTENT_UPGRADE_ANDROID_695086", WeblabTreatment.T2)))
    },

    persistent_upgrade_dm_non_blocking_upsell_amu_home_only {
        override fun getRule(): Rule = AndRule(mutableListOf(SubscriptionRule(listOf(SubscriptionType.AMU_SDP)), WeblabRule("DMUSIC_SUBS_SDP_PERSISTENT_UPGRADE_ANDROID_695086", WeblabTreatment.T3)))
    },

    persistent_upgrade_msf_plan_comparison_amu_home_only {
        override fun getRule(): Rule = AndRule(mutableListOf(SubscriptionRule(listOf(SubscriptionType.AMU_SDP)), WeblabRule("DMUSIC_SUBS_SDP_PERSISTENT_UPGRADE_ANDROID_695086", WeblabTreatment.T1)))
    },

    in_app_survey {
        // The capability lambda calls getCapabilities() each time it runs, and it comes after the
        // configuration key in the list.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("is_in_app_survey_enabled"), BooleanMethodRule({ AmazonApplication.getCapabilities().isInAppSurveySupported() })))
    },

    ya_immerse {
        // Builds the weblab name with the Weblab enum's toString() and passes the treatment's
        // treatment property, instead of passing the WeblabTreatment constant as the other entries
        // do.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule(FeatureGateKeys.YA_IMMERSE.id), WeblabRule(Weblab.DM_IMMERSE_STAGE_MUSIC_PODCAST_ANDROID.toString(), WeblabTreatment.T1.treatment)))
    },

    ya_immerse_on_large_screen_devices {
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("ya_immerse_on_large_screen_devices")))
    },

    stage_foreground_memory_config {
        // A single-element AndRule around one weblab, the same shape as remove_bluemoon_web_views.
        override fun getRule(): Rule = AndRule(mutableListOf(WeblabRule("DM_VIX_STAGE_EXPERIMENTS_796339", WeblabTreatment.T1)))
    },

    cfy_playlists_sorting {
        // The OrRule has two branches: an AndRule of a configuration key and a weblab, and the
        // isFeatureOverrideEnabled capability lambda. The same override branch also appears in the
        // playlists_privacy and follow count entries, pdp_follower_count,
        // bugsnag_user_id_retrieval and social_profiles_moderation_enabled.
        override fun getRule(): Rule = OrRule(listOf(AndRule(listOf(BooleanConfigurationRule("cfy_playlists_sorting"), WeblabRule("DM_LIBRARY_PLAYLISTS_SUBPAGE_NEW_SORTING_OPTIONS_ANDROID_P1_699259", WeblabTreatment.T1))), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    fan_polls {
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isValviDexSupported), BooleanConfigurationRule("fan_polls")))
    },

    playlists_privacy_enforcement {
        // Has the same key-and-weblab branch plus override branch as cfy_playlists_sorting, with
        // the privacy enforcement key and weblab.
        override fun getRule(): Rule = OrRule(listOf(AndRule(listOf(BooleanConfigurationRule("playlists_privacy_enforcement"), WeblabRule("MUSIC_PLAYLISTS_PRIVACY_ENFORCEMENT_ANDROID_700186", WeblabTreatment.T1))), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    playlists_privacy_enforcement_followed_ribbon_feature {
        // The AndRule here wraps a single configuration key, so the OrRule gets its input from
        // that key and from the override lambda.
        override fun getRule(): Rule = OrRule(listOf(AndRule(listOf(BooleanConfigurationRule("playlists_privacy_enforcement_followed_ribbon_feature"))), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    playlists_privacy_enforcement_privacy_status {
        override fun getRule(): Rule = OrRule(listOf(AndRule(listOf(BooleanConfigurationRule("playlists_privacy_enforcement_privacy_status"))), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    playlists_sync_include_follow_count {
        // Has the same structure as the two privacy_enforcement entries above it, using the follow
        // count key.
        override fun getRule(): Rule = OrRule(listOf(AndRule(listOf(BooleanConfigurationRule("playlists_sync_include_follow_count"))), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    artist_commentary {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("artist_commentary"), WeblabRule("MUSIC_CF_ARTIST_COMMENTARY_ANDROID_633927", WeblabTreatment.T1)))
    },

    higher_quality_images {
        override fun getRule(): Rule = BooleanConfigurationRule("higher_quality_images")
    },

    cq_non_station_playback_restoration {
        // The key has a _v2 suffix that the constant name does not have. Here and in the other _v2
        // keys below, the string is what gets looked up.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCloudQueueSupported), BooleanConfigurationRule("cq_non_station_playback_restoration_v2")))
    },

    track_number_capability {
        override fun getRule(): Rule = BooleanConfigurationRule("track_number_capability")
    },

    detail_page_upsell {
        // The rule reads detail_page_upsell_v2, not the constant's own name.
        override fun getRule(): Rule = BooleanConfigurationRule("detail_page_upsell_v2")
    },

    skip_limits_using_cloud_queue {
        // Combines the cloud queue capability with a FeatureGateKeys key, the same pairing used in
        // t1r_cloud_queue.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCloudQueueSupported), BooleanConfigurationRule(FeatureGateKeys.SKIP_LIMITS_USING_CLOUD_QUEUE.id)))
    },

    row_cta_visibility {
        // Pairs its own key with the shared SONIC_RUSH key, but not with this enum's sonic_rush
        // rule.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("row_cta_visibility"), BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.id)))
    },

    visual_refresh {
        // An OrRule with the capability lambda first and the is_visual_refresh_enabled key second.
        override fun getRule(): Rule = OrRule(mutableListOf(BooleanMethodRule({ AmazonApplication.getCapabilities().isVisualRefreshSupported() }), BooleanConfigurationRule("is_visual_refresh_enabled")))
    },

    playlist_creation_public_toggle {
        override fun getRule(): Rule = WeblabRule("DM_NEW_PLAYLIST_CREATION_FLOW_ANDROID_502663", WeblabTreatment.T1)
    },

    playlist_recommendations_widget {
        // An AndRule that holds only an ExperimentalLaunchWeblabRule. That rule is built from
        // three WeblabRules at T1, whose names end in LAUNCH, AA and AB, in that order.
        override fun getRule(): Rule = AndRule(mutableListOf(ExperimentalLaunchWeblabRule(WeblabRule("DM_CONNECT_PLAYLIST_SUGGESTIONS_LAUNCH_521878", WeblabTreatment.T1), WeblabRule("DM_CONNECT_PLAYLIST_SUGGESTIONS_AA_521421", WeblabTreatment.T1), WeblabRule("DM_CONNECT_PLAYLIST_SUGGESTIONS_AB_521423", WeblabTreatment.T1))))
    },

    is_skips_remaining_tooltip_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("is_skips_remaining_tooltip_enabled")
    },

    hide_track_numbers_playlists {
        override fun getRule(): Rule = BooleanConfigurationRule("hide_track_numbers_playlists")
    },

    Video_Stories {
        // The key video_stories_supported differs from the constant name Video_Stories, and it is
        // joined with the video stories weblab at T1.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("video_stories_supported"), WeblabRule("DM_VIDEO_STORIES_ANDROID_495262", WeblabTreatment.T1)))
    },

    video_stories_muted_autoPlay {
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("video_stories_muted_autoplay_supported"), WeblabRule("DM_VIDEO_STORIES_MUTED_AUTOPLAY_ANDROID_632795", WeblabTreatment.T1)))
    },

    video_stories_v2_supported {
        // The V2 key and the V2 weblab are separate from those in Video_Stories, so each one
        // switches independently.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("video_stories_v2_supported"), WeblabRule("DM_VIDEO_STORIES_V2_ANDROID_740058", WeblabTreatment.T1)))
    },

    entity_moderation {
        override fun getRule(): Rule = WeblabRule("DM_ENTITY_MODERATION_ANDROID_537328", WeblabTreatment.T1)
    },

    track_moderation {
        // track_moderation and album_moderation each use their own weblab at T1, separate from
        // entity_moderation above.
        override fun getRule(): Rule = WeblabRule("DM_TRACK_MODERATION_ANDROID_679711", WeblabTreatment.T1)
    },

    album_moderation {
        override fun getRule(): Rule = WeblabRule("DM_ALBUM_MODERATION_ANDROID_679713", WeblabTreatment.T1)
    },

    cloud_queue_content {
        // Reads cloud_queue_content_v2.
        override fun getRule(): Rule = BooleanConfigurationRule("cloud_queue_content_v2")
    },

    Category_Post_Launch {
        // The key category_page_post differs from the constant name.
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("category_page_post"), WeblabRule("CATEGORY_PAGE_YOUNG_ADULTS_502443", WeblabTreatment.T1)))
    },

    display_queue_view {
        // An OrRule with the queue view capability lambda, which passes false as its second
        // argument, and the display_queue_view key.
        override fun getRule(): Rule = OrRule(listOf(BooleanMethodRule({ AmazonApplication.getCapabilities().isQueueViewSupported() }, false), BooleanConfigurationRule("display_queue_view")))
    },

    SR_page_headers {
        // Pairs the shared SONIC_RUSH key with SR_page_headers under an AndRule.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.id), BooleanConfigurationRule("SR_page_headers")))
    },

    supports_download_text_button {
        // The AMU SubscriptionRule passes false as its second argument, as in
        // persistent_upsell_prime_sonic_rush_only.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("supports_download_text_button"), SubscriptionRule(listOf(SubscriptionType.AMU), false)))
    },

    album_download_button {
        override fun getRule(): Rule = BooleanConfigurationRule("is_album_download_button_enabled")
    },

    supports_legacy_checks_for_capabilities {
        override fun getRule(): Rule = BooleanConfigurationRule("supports_legacy_checks_for_capabilities")
    },

    library_context_menu_play {
        // The key has a _v2 suffix, as do the shuffle, album add-to-playlist, playlist download
        // and not_library_or_detail play and also-listened keys nearby.
        override fun getRule(): Rule = BooleanConfigurationRule("library_context_menu_play_v2")
    },

    context_menu_play_queue {
        override fun getRule(): Rule = BooleanConfigurationRule("context_menu_play_queue")
    },

    context_menu_shuffle {
        override fun getRule(): Rule = BooleanConfigurationRule("context_menu_shuffle_v2")
    },

    album_context_menu_add_to_playlist {
        override fun getRule(): Rule = BooleanConfigurationRule("album_context_menu_add_to_playlist_v2")
    },

    playlist_context_menu_download {
        override fun getRule(): Rule = BooleanConfigurationRule("playlist_context_menu_download_v2")
    },

    track_context_menu_add_to_my_music {
        override fun getRule(): Rule = BooleanConfigurationRule("track_context_menu_add_to_my_music")
    },

    context_menu_delete_from_library {
        override fun getRule(): Rule = BooleanConfigurationRule("context_menu_delete_from_library")
    },

    not_library_or_detail_container_on_demand_context_menu_play {
        override fun getRule(): Rule = BooleanConfigurationRule("not_library_or_detail_container_on_demand_context_menu_play_v2")
    },

    not_library_or_detail_track_context_menu_add_to_my_music {
        override fun getRule(): Rule = BooleanConfigurationRule("not_library_or_detail_track_context_menu_add_to_my_music")
    },

    not_library_or_detail_track_context_menu_customers_also_listened_to {
        override fun getRule(): Rule = BooleanConfigurationRule("not_library_or_detail_track_context_menu_customers_also_listened_to_v2")
    },

    casting_v2 {
        // Reads its key from FeatureGateKeys.CASTING_V2.
        override fun getRule(): Rule = BooleanConfigurationRule(FeatureGateKeys.CASTING_V2.id)
    },

    horizontal_row_album_detail_page_station_icon {
        // The key horizontal_row_station_icon is shorter than the constant name.
        override fun getRule(): Rule = BooleanConfigurationRule("horizontal_row_station_icon")
    },

    playlist_filter_context_menu_button {
        override fun getRule(): Rule = BooleanConfigurationRule("playlist_filter_context_menu_button")
    },

    album_filter_context_menu_button {
        override fun getRule(): Rule = BooleanConfigurationRule("album_filter_context_menu_button")
    },

    player_context_menu_download_button {
        override fun getRule(): Rule = BooleanConfigurationRule("player_context_menu_download_button")
    },

    library_songs_page_header_visibility {
        // Reads library_songs_page_header_visibility_v2.
        override fun getRule(): Rule = BooleanConfigurationRule("library_songs_page_header_visibility_v2")
    },

    locale_supported {
        // Deserializes the is_locale_supported value into GatedLocalesInfo with its generated
        // serializer. The predicate then checks Locale.getDefault() at the time it runs. The safe
        // call plus == true turns both a null GatedLocalesInfo and a null result from isSupported
        // into false, so a missing config disables the feature.
        override fun getRule(): Rule = ConfigurationRule("is_locale_supported", GatedLocalesInfo::class, GatedLocalesInfo.Companion.serializer(), { gatedLocalesInfo: GatedLocalesInfo? -> gatedLocalesInfo?.isSupported(Locale.getDefault()) == true })
    },

    Hide_Mini_Player_PlayQueue {
        override fun getRule(): Rule = BooleanConfigurationRule("Hide_Mini_Player_PlayQueue")
    },

    use_dynamic_messaging_for_non_blocking_upsell {
        override fun getRule(): Rule = BooleanConfigurationRule("use_dynamic_messaging_for_non_blocking_upsell")
    },

    track_augmented_shuffle {
        override fun getRule(): Rule = BooleanConfigurationRule("track_augmented_shuffle")
    },

    resume_playqueue_seed_playback {
        override fun getRule(): Rule = BooleanConfigurationRule("resume_playqueue_seed_playback")
    },

    song_history_toolbar_disabled {
        override fun getRule(): Rule = BooleanConfigurationRule("song_history_toolbar_disabled")
    },

    faceted_navigation_browse_home {
        // The third WeblabRule takes a predicate over the treatment rather than a single
        // treatment, so both T1 and T2 of that weblab return true.
        // faceted_navigation_pin_podcasts_pill below passes T1 alone. The first two arguments name
        // the same weblab at T1.
        override fun getRule(): Rule = ExperimentalLaunchWeblabRule(WeblabRule("DM_ANDROID_FACETED_NAV_463273", WeblabTreatment.T1), WeblabRule("DM_ANDROID_FACETED_NAV_463273", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_ANDROID_FACETED_NAV_494156", { treatment -> treatment == WeblabTreatment.T1 || treatment == WeblabTreatment.T2 }))
    },

    faceted_navigation_pin_podcasts_pill {
        override fun getRule(): Rule = ExperimentalLaunchWeblabRule(WeblabRule("DM_ANDROID_FACETED_NAV_463273", WeblabTreatment.T1), WeblabRule("DM_ANDROID_FACETED_NAV_463273", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_ANDROID_FACETED_NAV_494156", WeblabTreatment.T1))
    },

    include_amp_shows {
        // Here the weblab comes before the configuration key in the AndRule, the reverse of most
        // entries.
        override fun getRule(): Rule = AndRule(listOf(WeblabRule("AMP_PLAYBACK_HOME_ANDROID_551254", WeblabTreatment.T1), BooleanConfigurationRule("is_include_amp_shows_enabled")))
    },

    player_context_menu_view_play_queue_button {
        override fun getRule(): Rule = BooleanConfigurationRule("player_context_menu_view_play_queue_button")
    },

    your_ad_privacy_choices_legal_setting_menu {
        override fun getRule(): Rule = WeblabRule("LEGAL_INFORMATION_YOUR_AD_PRIVACY_CHOICES_551375", WeblabTreatment.T1)
    },

    cookie_consent_eu_workflow {
        // Both cookie consent entries share FeatureGateKeys.COOKIE_CONSENT_EU_WORKFLOW and differ
        // only in their weblab.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule(FeatureGateKeys.COOKIE_CONSENT_EU_WORKFLOW.id), WeblabRule("COOKIE_CONSENT_EU_WORKFLOW_ENABLEMENT_592018", WeblabTreatment.T1)))
    },

    cookie_consent_ftu_eu_workflow {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule(FeatureGateKeys.COOKIE_CONSENT_EU_WORKFLOW.id), WeblabRule("COOKIE_CONSENT_EU_WORKFLOW_FTU_ENABLEMENT_633948", WeblabTreatment.T1)))
    },

    prev_button_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("prev_button_enabled")
    },

    hide_artist_context_menu_play_and_download {
        override fun getRule(): Rule = BooleanConfigurationRule("hide_artist_context_menu_play_and_download")
    },

    hide_song_history_library_page {
        // Combines the eligibility capability lambda, the shared SONIC_RUSH key and its own key.
        // use_eligibility_recently_played_library_v1 uses the same three-part structure.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule({ AmazonApplication.getCapabilities().isEligibilitySupported() }), BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.id), BooleanConfigurationRule("hide_song_history_library_page")))
    },

    casting_previous_button_clickability_override {
        override fun getRule(): Rule = BooleanConfigurationRule("casting_previous_button_clickability_override")
    },

    haptics_on_playback {
        // An ExperimentalLaunchWeblabRule over launch, AA and AB weblabs, each at T1.
        override fun getRule(): Rule = ExperimentalLaunchWeblabRule(WeblabRule("DM_ASTERIX_ANDROID_HAPTIC_FEEDBACK_ON_PLAYBACK_LAUNCH_572097", WeblabTreatment.T1), WeblabRule("DM_ASTERIX_ANDROID_HAPTIC_FEEDBACK_ON_PLAYBACK_AA_568475", WeblabTreatment.T1), WeblabRule("DM_ASTERIX_ANDROID_HAPTIC_FEEDBACK_ON_PLAYBACK_AB_568495", WeblabTreatment.T1))
    },

    update_purchased_track_asin_substitution {
        override fun getRule(): Rule = BooleanConfigurationRule("update_purchased_track_asin_substitution")
    },

    error_180_flex_event_enabled {
        // The key error_180_flex_event does not include the constant's _enabled suffix. The same
        // applies to error_cloud_queue_flex_event below.
        override fun getRule(): Rule = BooleanConfigurationRule("error_180_flex_event")
    },

    error_cloud_queue_flex_event_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("error_cloud_queue_flex_event")
    },

    is_car_mode_play_queue_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("is_car_mode_play_queue_enabled")
    },

    artist_studio_shuffle_sonic_rush {
        // The key artist_studio_shuffle is shorter than the constant name.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("artist_studio_shuffle"), WeblabRule("DM_ARTIST_STUDIO_SHUFFLE_SONIC_RUSH_ANDROID_602132", WeblabTreatment.T1)))
    },

    should_migrate_free_to_cq_for_non_station {
        // The second check is bound to FMPMFeatureGating.FREE_TIER_TO_CQE_NON_STATIONS.isEnabled,
        // so another gating enum feeds into this one. Both method rules pass true.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCloudQueueSupported, true), BooleanMethodRule(FMPMFeatureGating.FREE_TIER_TO_CQE_NON_STATIONS::isEnabled, true)))
    },

    track_shuffle_playback_upsell_nightwing_t1 {
        // The six track_shuffle_playback_upsell entries use one key per weblab and cover
        // treatments T1, T2 and T3. The nightwing and sonic_rush variants each have their own key
        // and weblab.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_track_shuffle_playback_upsell_nightwing_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_ALTERNATIVE_UPSELL_CX_NIGHTWING_ANDROID_AB_620098", WeblabTreatment.T1)))
    },

    track_shuffle_playback_upsell_sonic_rush_t1 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_track_shuffle_playback_upsell_sonic_rush_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_ALTERNATIVE_UPSELL_CX_SONIC_RUSH_ANDROID_AB_620105", WeblabTreatment.T1)))
    },

    track_shuffle_playback_upsell_nightwing_t2 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_track_shuffle_playback_upsell_nightwing_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_ALTERNATIVE_UPSELL_CX_NIGHTWING_ANDROID_AB_620098", WeblabTreatment.T2)))
    },

    track_shuffle_playback_upsell_sonic_rush_t2 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_track_shuffle_playback_upsell_sonic_rush_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_ALTERNATIVE_UPSELL_CX_SONIC_RUSH_ANDROID_AB_620105", WeblabTreatment.T2)))
    },

    track_shuffle_playback_upsell_nightwing_t3 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_track_shuffle_playback_upsell_nightwing_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_ALTERNATIVE_UPSELL_CX_NIGHTWING_ANDROID_AB_620098", WeblabTreatment.T3)))
    },

    track_shuffle_playback_upsell_sonic_rush_t3 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_track_shuffle_playback_upsell_sonic_rush_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_ALTERNATIVE_UPSELL_CX_SONIC_RUSH_ANDROID_AB_620105", WeblabTreatment.T3)))
    },

    browse_home_playback_upsell {
        // Joins the browse home upsell key with a launch weblab at T1.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_browse_home_playback_upsell_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_SONG_FOR_YOU_V2_ANDROID_LAUNCH_628218", WeblabTreatment.T1)))
    },

    now_playing_screen_contextual_upsell {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_now_playing_screen_contextual_upsell_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_NPS_CONTEXTUAL_UPSELL_ANDROID_AB_668255", WeblabTreatment.T1)))
    },

    concurrency_upsell_sonic_rush_t1 {
        // ExperimentalWeblabRule receives an AA weblab and an experiment weblab at the same
        // treatment. The t2 entry below is identical except that it uses T2 in both places.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_concurrency_upsell_sonic_rush_enabled"), ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_PRIME_EXPERIMENT_AA_750796", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_PRIME_EXPERIMENT_694870", WeblabTreatment.T1))))
    },

    concurrency_upsell_sonic_rush_t2 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_concurrency_upsell_sonic_rush_enabled"), ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_PRIME_EXPERIMENT_AA_750796", WeblabTreatment.T2), WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_PRIME_EXPERIMENT_694870", WeblabTreatment.T2))))
    },

    concurrency_upsell_amu_non_family_t1 {
        // Rebuilds the individual-and-not-family AndRule from concurrent_family_upsell_enabled and
        // nests it inside the outer AndRule, between the AMU key and the experiment rule.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_concurrency_upsell_amu_enabled"), AndRule(mutableListOf(BooleanMethodRule({ AccountDetailUtil.get().isUnlimitedIndividual() }), BooleanMethodRule({ !AccountDetailUtil.get().isUnlimitedFamily() }))), ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_AMU_EXPERIMENT_AA_750798", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_AMU_EXPERIMENT_742675", WeblabTreatment.T1))))
    },

    concurrency_upsell_amu_non_family_t2 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_concurrency_upsell_amu_enabled"), AndRule(mutableListOf(BooleanMethodRule({ AccountDetailUtil.get().isUnlimitedIndividual() }), BooleanMethodRule({ !AccountDetailUtil.get().isUnlimitedFamily() }))), ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_AMU_EXPERIMENT_AA_750798", WeblabTreatment.T2), WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_AMU_EXPERIMENT_742675", WeblabTreatment.T2))))
    },

    concurrency_upsell_button_switcher {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_concurrency_upsell_button_switch_enabled"), WeblabRule("DIGITAL_MUSIC_ABC_CONCURRENCY_UPSELL_ANDROID_BUTTON_SWITCH_796611", WeblabTreatment.T1)))
    },

    car_mode {
        override fun getRule(): Rule = BooleanConfigurationRule("car_mode")
    },

    car_mode_auto_play {
        // Depends on a single weblab, with no configuration key.
        override fun getRule(): Rule = WeblabRule("DM_AUTOMOTIVE_CAR_MODE_472143", WeblabTreatment.T1)
    },

    car_mode_v2 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_car_mode_v2_enabled"), WeblabRule("DM_CARMODE_ANDROID_V2_641925", WeblabTreatment.T1)))
    },

    car_mode_offline_mode {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_car_mode_offline_enabled"), WeblabRule("DM_ANDROID_AUTOMOTIVE_CAR_MODE_OFFLINE_776700", WeblabTreatment.T1)))
    },

    car_mode_show_nps_on_playback {
        // The car mode entries that check isCarModeSupported pass true and put that check first.
        // The key-only car mode entries nearby check no capability.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCarModeSupported, true), BooleanConfigurationRule("car_mode_show_nps_on_playback"), WeblabRule("DM_ANDROID_CAR_MODE_SHOW_NPS_787593", WeblabTreatment.T1)))
    },

    pre_fetch_car_mode_data {
        override fun getRule(): Rule = BooleanConfigurationRule("pre_fetch_car_mode_data")
    },

    car_mode_prefetch_settings {
        // Uses the same three-part structure as car_mode_show_nps_on_playback, with the prefetch
        // settings key and weblab.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCarModeSupported, true), BooleanConfigurationRule("is_car_mode_settings_prefetch_enabled"), WeblabRule("DM_CARMODE_ANDROID_PREFETCH_SETTINGS_801890", WeblabTreatment.T1)))
    },

    car_mode_prefetch_bt_detection {
        // Uses the same structure again, for Bluetooth detection prefetch.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCarModeSupported, true), BooleanConfigurationRule("is_car_mode_bt_prefetch_enabled"), WeblabRule("DM_CARMODE_ANDROID_PREFETCH_BT_DETECTION_807544", WeblabTreatment.T1)))
    },

    car_mode_send_complete_latency_on_error {
        override fun getRule(): Rule = BooleanConfigurationRule("car_mode_send_complete_latency_on_error")
    },

    car_mode_podcast_episode_list {
        // Pairs the podcast episode list key with a weblab whose name also mentions V2 but differs
        // from the one in car_mode_v2.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule(AmazonApplication.getCapabilities()::isCarModeSupported, true), BooleanConfigurationRule("is_car_mode_podcast_episode_list_enabled"), WeblabRule("DM_CARMODE_ANDROID_V2_708450", WeblabTreatment.T1)))
    },

    car_mode_always_show_disclaimer {
        // A single-element AndRule, the same shape as car_mode_additional_disclaimer and
        // car_mode_auto_launch.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("car_mode_always_show_disclaimer")))
    },

    car_mode_additional_disclaimer {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("car_mode_additional_disclaimer")))
    },

    car_mode_auto_launch {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("car_mode_auto_launch")))
    },

    album_detail_performance_improvements_phase1 {
        // Phase 1 and phase 1B each have their own key and weblab, so either can be enabled
        // without the other.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("album_detail_performance_phase1"), WeblabRule("DM_ANDROID_ALBUM_DETAIL_PERF_PHASE1_624000", WeblabTreatment.T1)))
    },

    album_detail_telemetry_correction {
        override fun getRule(): Rule = BooleanConfigurationRule("album_detail_telemetry_correction")
    },

    album_detail_performance_improvements_phase1B {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("album_detail_performance_phase1B"), WeblabRule("DM_ANDROID_ALBUM_DETAIL_PERF_PHASE1_B_631754", WeblabTreatment.T1)))
    },

    is_lyrics_feedback_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("is_lyrics_feedback_enabled")
    },

    feature_play_v2_browse_home {
        // Follows the faceted_navigation_browse_home pattern: the first two slots hold the same
        // weblab at T1, and the third uses a predicate that passes T1 or T2.
        override fun getRule(): Rule = ExperimentalLaunchWeblabRule(WeblabRule("DM_ANDROID_SMALLER_T1R_632541", WeblabTreatment.T1), WeblabRule("DM_ANDROID_SMALLER_T1R_632541", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_T1R_V2_ANDROID_AB_632515", { treatment -> treatment == WeblabTreatment.T1 || treatment == WeblabTreatment.T2 }))
    },

    home_recently_played_from_service {
        override fun getRule(): Rule = WeblabRule("RENDER_RECENTLY_PLAYED_FROM_MUSE_ANDROID_632334", WeblabTreatment.T1)
    },

    use_eligibility_recently_played_library_v1 {
        // Matches hide_song_history_library_page: the eligibility capability, the SONIC_RUSH key
        // and its own key.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule({ AmazonApplication.getCapabilities().isEligibilitySupported() }), BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.id), BooleanConfigurationRule("use_eligibility_recently_played_library_v1")))
    },

    playlist_import {
        override fun getRule(): Rule = BooleanConfigurationRule("playlist_import")
    },

    video_stories_artist_follow_supported {
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("video_stories_artist_follow_supported"), WeblabRule("DM_VIDEO_STORIES_ARTIST_FOLLOW_ANDROID_641578", WeblabTreatment.T1)))
    },

    pdp_add_songs_button_enabled {
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("pdp_add_songs_button_enabled"), WeblabRule("DM_ANDROID_PDP_ADD_SONGS_BUTTON_684896", WeblabTreatment.T1)))
    },

    cold_start_animation_logo_perf_improvement {
        override fun getRule(): Rule = WeblabRule("DM_ANDROID_COLD_START_ANIMATION_PERF_642823", WeblabTreatment.T1)
    },

    firebase_performance_monitoring {
        override fun getRule(): Rule = WeblabRule("DM_ANDROID_FIREBASE_PER_MONITORING_675673", WeblabTreatment.T1)
    },

    use_date_added_default_refinement {
        override fun getRule(): Rule = BooleanConfigurationRule("use_date_added_default_refinement")
    },

    use_optimized_observable_browse_views_factory {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("use_optimized_observable_browse_views_factory"), WeblabRule("USE_OPTIMIZED_OBSERVABLE_BROWSE_VIEWS_FACTORY_647225", WeblabTreatment.T1)))
    },

    remove_aaup_from_usher_response {
        override fun getRule(): Rule = WeblabRule("DM_SWAT_ALL_ACCESS_USER_PLAYLIST_ANDROID_748680", WeblabTreatment.T1)
    },

    is_all_access_badging_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("is_all_access_badging_enabled_v2")
    },

    early_use_notification {
        override fun getRule(): Rule = BooleanConfigurationRule("early_use_notification")
    },

    shell_loading_animation {
        override fun getRule(): Rule = WeblabRule("DM_ANDROID_HOME_PAGE_SHELL_LOADER_ANIMATION_669978", WeblabTreatment.T1)
    },

    user_playlists_eligibility_override {
        override fun getRule(): Rule = BooleanConfigurationRule("user_playlists_eligibility_override")
    },

    is_album_on_demand_badging_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("is_album_on_demand_badging_enabled")
    },

    uipageview_should_send_pagesubtype {
        override fun getRule(): Rule = BooleanConfigurationRule("uipageview_should_send_pagesubtype")
    },

    bugsnag_user_id_retrieval {
        override fun getRule(): Rule = OrRule(listOf(BooleanConfigurationRule("bugsnag_user_id_retrieval"), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    sdk33_notification_player_shuffle_control {
        // The constant name and the key differ; the rule reads
        // notification_player_shuffle_media_control.
        override fun getRule(): Rule = BooleanConfigurationRule("notification_player_shuffle_media_control")
    },

    preload_associate_tag_without_region_id {
        override fun getRule(): Rule = BooleanConfigurationRule("preload_associate_tag_without_region_id")
    },

    lyrics_sharing {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("lyrics_sharing"), WeblabRule("DM_LYRICS_SHARING_ANDROID_701783", WeblabTreatment.T1)))
    },

    lyrics_sharing_engagement {
        override fun getRule(): Rule = AndRule(listOf(WeblabRule("DM_LYRICS_SHARING_ENGAGEMENT_IMPROVEMENTS_763613", WeblabTreatment.T1)))
    },

    dragonfly_fireos_enabled {
        // dragonfly_fireos_activity_feed_enabled below repeats this Fire OS check and launch
        // weblab and adds one more WeblabRule.
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule({ AmazonApplication.getCapabilities().isFireOsDevice() }), WeblabRule("DM_DEVEX_ANDROID_DRAGONFLY_FIREOS_LAUNCH_747586", WeblabTreatment.T1)))
    },

    dragonfly_fireos_activity_feed_enabled {
        override fun getRule(): Rule = AndRule(listOf(BooleanMethodRule({ AmazonApplication.getCapabilities().isFireOsDevice() }), WeblabRule("DM_DEVEX_ANDROID_DRAGONFLY_FIREOS_LAUNCH_747586", WeblabTreatment.T1), WeblabRule("DM_DEVEX_ANDROID_DRAGONFLY_FIREOS_ACTIVITY_FEED_762408", WeblabTreatment.T1)))
    },

    social_profiles_phase3_enabled {
        // Calls isSatisfied() inside getRule, so the Fire tablet check runs at the moment the rule
        // is built. Its result then picks which WeblabRule is returned. A device where the check
        // is true gets the tablet weblab, and any other device gets the phone weblab, with no
        // combined node.
        override fun getRule(): Rule = if (BooleanMethodRule({ AmazonApplication.getCapabilities().isFireTablet() }).isSatisfied()) WeblabRule("DIGITAL_MUSIC_FIRETABLET_RED_ROCKS_PHASE_3_717542", WeblabTreatment.T1) else WeblabRule("DIGITAL_MUSIC_ANDROID_RED_ROCKS_PHASE_3_717541", WeblabTreatment.T1)
    },

    social_profiles_moderation_enabled {
        // An OrRule of the moderation key and the feature override lambda.
        override fun getRule(): Rule = OrRule(listOf(BooleanConfigurationRule("social_profiles_moderation_enabled"), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    pre_auth_splash_experiment_t1 {
        // The t1 and t2 pre-auth splash entries share one key and the AA and AB weblabs and differ
        // only in treatment.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_pre_auth_splash_enabled"), ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ASTERIX_ANDROID_BROWSE_HOME_PREAUTH_SPLASH_AA_712226", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_ASTERIX_ANDROID_BROWSE_HOME_PREAUTH_SPLASH_AB_712219", WeblabTreatment.T1))))
    },

    pre_auth_splash_experiment_t2 {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_pre_auth_splash_enabled"), ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ASTERIX_ANDROID_BROWSE_HOME_PREAUTH_SPLASH_AA_712226", WeblabTreatment.T2), WeblabRule("DIGITAL_MUSIC_ASTERIX_ANDROID_BROWSE_HOME_PREAUTH_SPLASH_AB_712219", WeblabTreatment.T2))))
    },

    should_create_entity_item_identifier_by_luid {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("should_create_entity_item_identifier_by_luid"), WeblabRule("DM_SWAT_ON_DEMAND_USER_PLAYLISTS_ANDROID_732951", WeblabTreatment.T1)))
    },

    android_app_tou_experiment_enabled {
        // The key terms_and_conditions_optimization_supported is passed together with an
        // ExperimentalWeblabRule over an AA weblab and an AB weblab at T1.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("terms_and_conditions_optimization_supported"), ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ANDROID_APP_TERMS_OF_USE_OPTIMIZATION_AA_704934", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_ASTERIX_ANDROID_APP_TERMS_OF_USE_OPTIMIZATION_AB_722286", WeblabTreatment.T1))))
    },

    should_show_add_to_library_button {
        // The key is_add_to_library_button_enabled differs from the constant name.
        override fun getRule(): Rule = BooleanConfigurationRule("is_add_to_library_button_enabled")
    },

    cfy_firefly_image_upload_enabled {
        override fun getRule(): Rule = AndRule(listOf(WeblabRule("DIGITAL_MUSIC_ANDROID_RED_ROCKS_IMAGE_UPLOADING_677744", WeblabTreatment.T1)))
    },

    sonic_rush_on_demand_local_queue_null_check {
        override fun getRule(): Rule = BooleanConfigurationRule("sonic_rush_on_demand_local_queue_null_check")
    },

    is_lookup_deprecated {
        override fun getRule(): Rule = WeblabRule("DIGITAL_MUSIC_ANDROID_LOOKUP_DEPRECATION_EXP_697623", WeblabTreatment.T1)
    },

    react_native_performance_profiling {
        override fun getRule(): Rule = WeblabRule("DM_DEVEX_ANDROID_DRAGONFLY_LATENCY_726911", WeblabTreatment.T1)
    },

    pdp_follower_count {
        // Uses the override OrRule pattern, with the key playlist_detail_page_follower_count.
        override fun getRule(): Rule = OrRule(listOf(AndRule(listOf(BooleanConfigurationRule("playlist_detail_page_follower_count"), WeblabRule("DM_PLAYLIST_DETAIL_PAGE_FOLLOWER_COUNT_729363", WeblabTreatment.T1))), BooleanMethodRule({ AmazonApplication.getCapabilities().isFeatureOverrideEnabled() })))
    },

    add_sharing_to_top_level_action {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("add_sharing_to_top_level_action"), WeblabRule("DM_SHARE_BUTTON_AS_TOP_LEVEL_ACTION_736525", WeblabTreatment.T1)))
    },

    search_aap_instant_unlock {
        // A single bound method rule on an FMPMFeatureGating entry that passes true.
        override fun getRule(): Rule = BooleanMethodRule(FMPMFeatureGating.SEARCH_AAP_INSTANT_UNLOCK::isEnabled, true)
    },

    is_all_access_user_playlist_pdp_messaging_enabled {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_all_access_user_playlist_pdp_messaging_enabled"), WeblabRule("DM_AAUP_MESSAGING_AND_RESTRICTIONS_ANDROID_739536", WeblabTreatment.T1)))
    },

    is_all_user_playlist_pdp_messaging_enabled {
        // Reads the same key as is_all_access_user_playlist_pdp_messaging_enabled but uses a
        // different weblab, so the key is shared by both entries.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_all_access_user_playlist_pdp_messaging_enabled"), WeblabRule("DM_AAUP_MESSAGING_AND_RESTRICTIONS_V2_ANDROID_755980", WeblabTreatment.T1)))
    },

    is_all_access_user_playlist_selection_toggle_enabled {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_all_access_user_playlist_selection_toggle_enabled"), WeblabRule("DM_AAUP_ALLOW_SELECTION_ANDROID_744362", WeblabTreatment.T1)))
    },

    is_all_access_user_playlist_restrictions_enabled {
        // Uses the same weblab as is_all_access_user_playlist_pdp_messaging_enabled with its own
        // restrictions key.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_all_access_user_playlist_restrictions_enabled"), WeblabRule("DM_AAUP_MESSAGING_AND_RESTRICTIONS_ANDROID_739536", WeblabTreatment.T1)))
    },

    should_change_tracklist_playable_seed {
        override fun getRule(): Rule = WeblabRule("CQE_TRACKLIST_TO_PLAYABLESEED_WHEN_ONE_763927", WeblabTreatment.T1)
    },

    is_enhanced_playback_enabled {
        // Puts the AMU SubscriptionRule, which passes true, first, followed by the enhanced
        // playback capability and the weblab.
        override fun getRule(): Rule = AndRule(listOf(SubscriptionRule(listOf(SubscriptionType.AMU), true), BooleanMethodRule(AmazonApplication.getCapabilities()::isEnhancedPlaybackSupported), WeblabRule("DIGITAL_MUSIC_ANDROID_ENHANCED_PLAYBACK_760579", WeblabTreatment.T1)))
    },

    stage_trim_memory_config {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("stage_trim_memory_config")))
    },

    stage_overlay_automated_sequencing_config {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("stage_overlay_automated_sequencing_config")))
    },

    is_library_playlist_page_all_access_refinement_enabled {
        override fun getRule(): Rule = BooleanMethodRule(FMPMFeatureGating.LIBRARY_PLAYLIST_PAGE_ALL_ACCESS_REFINEMENT::isEnabled, true)
    },

    preview_cards_enabled {
        // The key preview_cards_experience sits next to a capability reference that is bound when
        // getRule runs and a weblab at T1.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("preview_cards_experience"), BooleanMethodRule(AmazonApplication.getCapabilities()::isPreviewCardsSupported), WeblabRule("DM_ANDROID_PREVIEW_CARDS_747671", WeblabTreatment.T1)))
    },

    is_optimized_ipd_song_conversion_enabled {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("is_optimized_ipd_song_conversion_enabled"), WeblabRule("DIGITAL_MUSIC_IPD_SONG_CONVERSION_780020", WeblabTreatment.T1)))
    },

    pre_auth_deeplink_content {
        // A single ExperimentalWeblabRule with no configuration key, over AA and AB weblabs at T1.
        override fun getRule(): Rule = ExperimentalWeblabRule(WeblabRule("DIGITAL_MUSIC_ASTERIX_ANDROID_PREAUTH_DEEPLINKED_CONTENT_AA_775892", WeblabTreatment.T1), WeblabRule("DIGITAL_MUSIC_ASTERIX_ANDROID_PREAUTH_DEEPLINKED_CONTENT_AB_777429", WeblabTreatment.T1))
    },

    is_back_navigation_to_clp_enabled {
        // The key enable_back_navigation_to_clp differs from the constant name.
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("enable_back_navigation_to_clp"), WeblabRule("DM_ANDROID_CLP_BACK_NAVIGATION_FIX_794016", WeblabTreatment.T1)))
    },

    purchased_tab {
        override fun getRule(): Rule = AndRule(mutableListOf(BooleanConfigurationRule("purchased_tab"), WeblabRule("DM_PURCHASE_TAB_ANDROID_762199", WeblabTreatment.T1)))
    },

    video_stories_on_album_detail_page_supported {
        override fun getRule(): Rule = AndRule(listOf(BooleanConfigurationRule("video_stories_on_album_detail_page_supported"), WeblabRule("DM_VIDEO_STARLIGHT_787260", WeblabTreatment.T1)))
    },

    /**
     * This is the last constant. The semicolon after its body ends the list of entries, so a new
     * entry goes before it, and the entry above it needs a trailing comma.
     */
    fullscreen_in_app_campaign_enabled {
        override fun getRule(): Rule = BooleanConfigurationRule("fullscreen_in_app_campaign_enabled")
    };

    /**
     * Each constant above overrides this method. Every call constructs new rule objects, so bound
     * method references inside them capture the capability and account objects fetched during that
     * call.
     */
    abstract override fun getRule(): Rule

    /**
     * Resolves the provider itself, then chooses between the cached and plain overloads. A missing
     * provider gives false rather than an exception.
     */
    fun isEnabled(useCache: Boolean = false): Boolean {
        val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
        // The !! throws a NullPointerException if getOriginalClassName returns null. The as? cast
        // turns a missing map entry, or an entry of some other type, into null.
        val featureGateProvider = providerInstances.get(getOriginalClassName(FeatureGateProvider::class)!!) as? FeatureGateProvider
        if (featureGateProvider == null) {
            // The log records name so the failing constant can be identified under the shared TAG.
            Log.e(TAG, "Error fetching feature gate provider got null: $name")
            return false
        } else if (featureGateProvider is CachedFeatureFlagProviderImpl) {
            return isEnabled(featureGateProvider, useCache)
        } else {
            // Other providers take the single-argument overload, which ignores useCache, so
            // isEnabled(true) and isEnabled(false) give the same result on this path.
            return isEnabled(featureGateProvider)
        }
    }

    /**
     * A call written as isEnabled() resolves to this override rather than to the defaulted
     * overload above, because Kotlin prefers the candidate that needs no default arguments. This
     * path never passes a cache flag, so even a CachedFeatureFlagProviderImpl is reached through
     * the single-argument overload.
     */
    override fun isEnabled(): Boolean {
        val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
        val featureGateProvider = providerInstances.get(getOriginalClassName(FeatureGateProvider::class)!!) as? FeatureGateProvider
        if (featureGateProvider == null) {
            Log.e(TAG, "Error fetching feature gate provider got null: $name")
            return false
        }
        return isEnabled(featureGateProvider)
    }

    /**
     * Passes this constant to the provider and returns whatever isFeatureAvailable gives back.
     */
    fun isEnabled(featureGateProvider: FeatureGateProvider): Boolean {
        return featureGateProvider.isFeatureAvailable(this)
    }

    /**
     * Internal, so it is visible only inside this module. useCache defaults to false, which
     * matches the default of the public overload.
     */
    internal fun isEnabled(featureGateProvider: CachedFeatureFlagProviderImpl, useCache: Boolean = false): Boolean {
        return featureGateProvider.isFeatureAvailable(this, useCache)
    }

    companion object {
        /**
         * Uses the simple name of the platform Feature interface rather than of this enum, so
         * every constant logs under one tag. The message adds name to tell the constants apart.
         */
        private val TAG: String? = com.amazon.music.platform.featuregate.Feature::class.java.simpleName
    }
}
