/*
 * Holds the weblab identifiers passed to WeblabRule in FMPMFeatureGating. An identifier ending in
 * Aa goes as the first argument of ExperimentalWeblabWithLoggingRule, and its Ab or unsuffixed
 * partner goes as the second.
 */
package com.amazon.music.freetier.featuregating;

class Weblabs {
    public static String sShowTrackDetailsAa = "DIGITAL_MUSIC_TRACK_DETAILS_PAGE_AA_702073";
    public static String sShowTrackDetailsAb = "DIGITAL_MUSIC_TRACK_DETAILS_PAGE_692558";
    /**
     * The FT and SR page identifiers are each matched on either T1 or T2 through an OrRule, with
     * no AA partner.
     */
    public static String sShowFTTrackDetailsPage = "DIGITAL_MUSIC_TRACK_DETAILS_PAGE_FT_609035";
    public static String sShowSRTrackDetailsPage = "DIGITAL_MUSIC_TRACK_DETAILS_PAGE_SR_609033";
    public static String sHideOrRemoveTracklistAa = "DIGITAL_MUSIC_HIDE_OR_REMOVE_TRACK_LIST_ANDROID_PARENT_695637";
    public static String sHideOrRemoveTracklistAb = "DIGITAL_MUSIC_HIDE_OR_REMOVE_TRACK_LIST_ANDROID_695638";
    /**
     * Paired with sOverrideAugmentedShuffleWithSfaAa and matched on treatment C, unlike the other
     * entries here.
     */
    public static String sOverrideAugmentedShuffleWithSfa = "DIGITAL_MUSIC_AUGMENTED_SHUFFLE_ON_FT_ANDROID_648213";
    public static String sOverrideAugmentedShuffleWithSfaAa = "DIGITAL_MUSIC_AUGMENTED_SHUFFLE_ON_FT_ANDROID_AA_648212";
    /**
     * This and the next three identifiers are each used alone in a WeblabRule matched on T1, with
     * no AA partner.
     */
    public static String sShouldShowCTAPlayIconAndroid = "DIGITAL_MUSIC_ON_DEMAND_CTA_ICON_ANDROID_688704";
    public static String sSearchAapInstantUnlock = "AMAZON_MUSIC_SEARCH_ANDROID_INSTANT_UNLOCK_REFRESH_AAP_728525";
    public static String sAllAccessUserPlaylistDeeplink = "DM_SWAT_ON_DEMAND_USER_PLAYLISTS_ANDROID_732951";
    public static String sAAUPAllowSelection = "DM_AAUP_ALLOW_SELECTION_ANDROID_744362";
    public static String sLibraryPlaylistPageAllAccessRefinementAa = "DM_SWAT_ANDROID_LIBRARY_PLAYLIST_PAGE_ALL_ACCESS_PLAYLIST_REFINEMENT_AA_770344";
    public static String sLibraryPlaylistPageAllAccessRefinementAb = "DM_SWAT_ANDROID_LIBRARY_PLAYLIST_PAGE_ALL_ACCESS_PLAYLIST_REFINEMENT_AB_770349";
    public static String sShowAAUPPlaylistPicker = "DM_AAUP_ENABLE_PLAYLIST_PICKER_810283";
    public static String sShowAllAccessBadgeOnLibraryPlaylistsPage = "DM_SWAT_ANDROID_LIBRARY_ALL_ACCESS_BADGING_ON_LIBRARY_PLAYLISTS_PAGE_801997";
    public static String sNpsContextualClarityAa = "DIGITAL_MUSIC_AS_CONTEXTUAL_NPS_ANDROID_AA_765169";
    public static String sNpsContextualClarityAb = "DIGITAL_MUSIC_AS_CONTEXTUAL_NPS_ANDROID_AB_765212";
}
