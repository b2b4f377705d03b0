/*
 * Holds string constants that name experiments and feature-gate keys. They sit in two nested
 * holders, so callers look them up by field instead of repeating the literals, and nothing here
 * computes or checks them.
 */
package com.amazon.music.curate.featuregating;

class FeatureGates {
    /**
     * Experiment names, mostly grouped as AA, AB and launch variants of one feature. Only the
     * three native-profile entries are final, so the others can be reassigned by any code in this
     * package.
     */
    static class Weblabs {
        public static String allAccessPlaylistsLibraryAA = "DM_ASTERIX_ALL_ACCESS_PLAYLIST_ON_LIBRARY_AA_758152";
        public static String allAccessPlaylistsLibraryAB = "DM_ASTERIX_ALL_ACCESS_PLAYLIST_ON_LIBRARY_AB_758162";
        public static String allAccessPlaylistsLibraryLaunch = "DM_ASTERIX_ALL_ACCESS_PLAYLIST_ON_LIBRARY_LAUNCH_758174";
        public static String curateAndroidLikesEverywhereAA = "DM_CURATE_ANDROID_LIKESEVERYWHERE_477919";
        public static String curateAndroidLikesEverywhereAB = "DM_CURATE_ANDROID_LIKESEVERYWHERE_AB_477948";
        public static final String curateAndroidNativeProfileAA = "DM_CURATE_NATIVE_PROFILE_MY_LIBRARY_ANDROID_AA_489691";
        public static final String curateAndroidNativeProfileAB = "DM_CURATE_NATIVE_PROFILE_MY_LIBRARY_ANDROID_AB_489699";
        public static final String curateAndroidNativeProfileUsername = "DM_CURATE_NATIVE_PROFILE_USERNAME_MY_LIBRARY_ANDROID_551546";
        public static String curateFireOSLikesEverywhereAA = "DM_CURATE_FIREOS_LIKESEVERYWHERE_AA_501986";
        public static String curateFireOSLikesEverywhereAB = "DM_CURATE_FIREOS_LIKESEVERYWHERE_AB_501997";
        public static String curateLibraryFollowedArtist = "DM_CURATE_YA_FOLLOWED_ARTIST_457757";
        public static String curateTrueLikesAndFollowsAndroid = "DM_CURATE_ANDROID_TRUE_LIKESANDFOLLOWS_630433";
        public static String curateTrueLikesAndFollowsFireOS = "DM_CURATE_FIREOS_TRUE_LIKESANDFOLLOWS_630492";
        public static String oneClickPlaylistExperimentAA = "DIGITAL_MUSIC_ANDROID_ONE_CLICK_PLAY_BUTTON_PLAYLIST_WIDGET_LIBRARY_PAGE_AA_538019";
        public static String oneClickPlaylistExperimentAB = "DIGITAL_MUSIC_ANDROID_ONE_CLICK_PLAY_BUTTON_PLAYLIST_WIDGET_LIBRARY_PAGE_AB_537408";
        public static String oneClickPlaylistExperimentLaunch = "DIGITAL_MUSIC_ANDROID_ONE_CLICK_PLAY_BUTTON_PLAYLIST_WIDGET_LIBRARY_PAGE_LAUNCH_538023";
    }

    /**
     * Gate keys kept apart from the experiment names above and looked up by field the same way.
     */
    static class FeatureGateKeys {
        public static String curateSongHistory = "disable_song_history_link";
    }
}
