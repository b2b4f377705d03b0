/*
 * Reads and writes library UI state in one private SharedPreferences file: the music/podcast
 * toggle, a cached profile header, banner dismiss counts, an educational-screen show count and two
 * sync checkpoints. Each writer opens an editor and saves with apply, so a read soon after in the
 * same process sees the new value while the disk write finishes later. Readers fall back to
 * defaults when a key is absent: true for the toggle, 0 for counts and checkpoints, and null for
 * the profile.
 */
package com.amazon.mp3.library.mylibrary

import android.content.Context
import android.content.SharedPreferences
import com.amazon.music.views.library.models.CompactHeaderModel

/**
 * The SharedPreferences for the library.
 * Stores and reads library flags, counters and the cached profile header.
 */
object LibraryPreferences {

    fun writeIsLibraryMusicToggleSelected(context: Context, isLibraryMusicToggleSelected: Boolean) {
        val editor: SharedPreferences.Editor = getPreferences(context).edit()
        editor.putBoolean(LIBRARY_MUSIC_TOGGLE_SELECTED_KEY, isLibraryMusicToggleSelected)
        editor.apply()
    }

    fun readIsLibraryMusicToggleSelected(context: Context): Boolean {
        val preferences = getPreferences(context)
        // The music toggle is selected by default
        return preferences.getBoolean(LIBRARY_MUSIC_TOGGLE_SELECTED_KEY, true)
    }

    /**
     * Each field goes under its own key, and a null field is passed to putString, which
     * SharedPreferences treats as removing that key.
     */
    fun writeProfileModel(context: Context, model: CompactHeaderModel) {
        val editor = getPreferences(context).edit()
        editor.putString(PROFILE_NAME_KEY, model.primaryText)
        editor.putString(PROFILE_TIER_KEY, model.label)
        editor.putString(PROFILE_PICTURE_KEY, model.imageUrl)
        editor.apply()
    }

    fun readProfileModel(context: Context): CompactHeaderModel? {
        val preferences = getPreferences(context)
        val primaryText = preferences.getString(PROFILE_NAME_KEY, null)
        val label = preferences.getString(PROFILE_TIER_KEY, null)
        val imageUrl = preferences.getString(PROFILE_PICTURE_KEY, null)
        // A header comes back if any one of the three fields is stored; for example, only a label
        // yields a model with null primaryText and imageUrl, and none stored gives null.
        return if (primaryText != null || label != null || imageUrl != null) {
            CompactHeaderModel(primaryText = primaryText, label = label, imageUrl = imageUrl)
        } else null
    }

    /**
     * This overwrites the stored value with clickCount rather than adding to it.
     */
    fun writeSongsBannerDismissCount(context: Context, clickCount: Int) {
        val editor = getPreferences(context).edit()
        editor.putInt(SONGS_LIKES_BANNER_KEY, clickCount)
        editor.apply()
    }

    fun readSongsBannerDismissCount(context: Context): Int {
        return getPreferences(context).getInt(SONGS_LIKES_BANNER_KEY, 0)
    }

    /**
     * Followed artists and library artists keep separate counts under different keys, so
     * dismissing one banner does not affect the other.
     */
    fun writeFollowedArtistsBannerDismissCount(context: Context, clickCount: Int) {
        val editor = getPreferences(context).edit()
        editor.putInt(FOLLOWED_ARTISTS_BANNER_KEY, clickCount)
        editor.apply()
    }

    fun writeLibraryArtistsBannerDismissCount(context: Context, clickCount: Int) {
        val editor = getPreferences(context).edit()
        editor.putInt(LIBRARY_ARTISTS_BANNER_KEY, clickCount)
        editor.apply()
    }

    fun readFollowedArtistsBannerDismissCount(context: Context): Int {
        return getPreferences(context).getInt(FOLLOWED_ARTISTS_BANNER_KEY, 0)
    }

    fun readLibraryArtistsBannerDismissCount(context: Context): Int {
        return getPreferences(context).getInt(LIBRARY_ARTISTS_BANNER_KEY, 0)
    }

    /**
     * This returns 0L when the key is absent, and it throws ClassCastException if the key holds a
     * non-Long value.
     */
    fun readFollowedArtistsCheckpoint(context: Context): Long {
        return getPreferences(context).getLong(FOLLOWED_ARTISTS_DELTA_SYNC_KEY, 0L)
    }

    fun readLikedAlbumsCheckpoint(context: Context): Long {
        return getPreferences(context).getLong(LIKED_ALBUMS_DELTA_SYNC_KEY, 0L)
    }

    /**
     * This replaces the stored show count with showCount rather than incrementing it.
     */
    fun writeLikesAndFollowsEducationalScreensShowCount(context: Context, showCount: Int) {
        val editor = getPreferences(context).edit()
        editor.putInt(LIKES_AND_FOLLOW_EDUCATIONAL_SCREENS_KEY, showCount)
        editor.apply()
    }

    fun readLikesAndFollowsEducationalScreensShowCount(context: Context): Int {
        return getPreferences(context).getInt(LIKES_AND_FOLLOW_EDUCATIONAL_SCREENS_KEY, 0)
    }

    /**
     * Every key in this file is removed, so afterwards the toggle reads back as true and all
     * counts and checkpoints read as 0.
     */
    fun clear(context: Context) {
        getPreferences(context).edit().clear().apply()
    }

    /**
     * MODE_PRIVATE limits the file to this app, and Android caches the instance per file name, so
     * calling this in every method is cheap.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /** The preferences name used when storing data onto disk  */
    private const val PREFERENCES_NAME = "com.amazon.mp3_MyLibrary"

    // Preference Keys
    /** The boolean for the Music/Podcast Toggle  */
    private const val LIBRARY_MUSIC_TOGGLE_SELECTED_KEY = "isLibraryMusicToggleSelected"

    /** The keys for the profile header  */
    private const val PROFILE_NAME_KEY = "profileHeaderNameKey"
    private const val PROFILE_TIER_KEY = "profileHeaderTierKey"
    private const val PROFILE_PICTURE_KEY = "profileHeaderPictureKey"

    /** The key for the songs banner dismiss count **/
    private const val SONGS_LIKES_BANNER_KEY = "songsLikesBannerKey"

    /** The keys for the artists banner dismiss counts **/
    private const val FOLLOWED_ARTISTS_BANNER_KEY = "followedArtistsBannerKey"
    private const val LIBRARY_ARTISTS_BANNER_KEY = "libraryArtistsBannerKey"

    /** The show count for educational screens for follows and likes **/
    private const val LIKES_AND_FOLLOW_EDUCATIONAL_SCREENS_KEY = "likesAndFollowEducationalScreensKey"

    /** The delta sync key for follows **/
    private const val FOLLOWED_ARTISTS_DELTA_SYNC_KEY = "followedArtistsDeltaSyncKey"

    /** The delta sync key for likes **/
    private const val LIKED_ALBUMS_DELTA_SYNC_KEY = "likedAlbumsDeltaSyncKey"

}
