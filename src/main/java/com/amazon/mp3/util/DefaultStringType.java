package com.amazon.mp3.util;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;

import java.util.Collections;
import java.util.HashSet;

/**
 * Enumeration of all possible default device string types, the mapping of a default device string
 * to its Cirrus equivalent and list of Cirrus-provided default device string types
 */
public enum DefaultStringType {
    /**
     * Each constant lists its string resource, its string-array resource, and the platform strings
     * that also count as defaults.
     */
    ALBUM(R.string.dmusic_cirrus_unknown_album, R.array.dmusic_cirrus_unknown_album_list,
            "Unknown_Album"),
    ARTIST(R.string.dmusic_cirrus_unknown_artist, R.array.dmusic_cirrus_unknown_artist_list,
            "<unknown>"),
    GENRE(R.string.dmusic_cirrus_unknown_genre, R.array.dmusic_cirrus_unknown_genre_list, "");

    // Any device-provided default strings AND Cirrus default strings are stored for basic checks
    private HashSet<String> mPlatformDefaults = new HashSet<String>();
    private final int mCirrusStringId;
    private final int mCirrusStringArrayId;

    /**
     * @param cirrusStringId cirrus value mapped from a default device string passed in
     * @param cirrusStringArrayId cirrus array id for the default device string
     * @param platformStrings list of android default strings
     */
    private DefaultStringType(int cirrusStringId, int cirrusStringArrayId,
                             String... platformStrings) {
        this.mCirrusStringId = cirrusStringId;
        this.mCirrusStringArrayId = cirrusStringArrayId;

        Collections.addAll(mPlatformDefaults, platformStrings);
        // Reads resources through the application context when the enum is first used, so that
        // context must exist by then. The set is the union of the platform strings and the array
        // entries.
        Collections.addAll(mPlatformDefaults, getCirrusDefaults());
    }

    public String getDefault() {
        return AmazonApplication.getContext().getString(mCirrusStringId);
    }

    private String[] getCirrusDefaults() {
        return AmazonApplication.getContext().getResources().getStringArray(mCirrusStringArrayId);
    }

    /**
     * The string is a known platform default
     * @param string string to check
     * @return true or false
     */
    public boolean isPlatformOrCirrusDefault(String string){
        // A null string counts as a default
        if(string == null){
            return true;
        }

        // Also check the string with underscores replaced by spaces
        String swapDelim = string.replace('_', ' ');

        return mPlatformDefaults.contains(string) || mPlatformDefaults.contains(swapDelim);
    }
}
