/*
 * Decides whether a redownload group is the prime playlists group. It compares the group's display
 * name, trimmed and lower-cased, with the same normalization of a localized string resource.
 */
package com.amazon.mp3.download.redownload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.mp3.automotiveOS.R;

public class RedownloadMediaTypeCheckUtil {

    public static boolean isPlaylist(@NonNull final String displayName, Context context) {

        return context.getResources().getString(R.string.dmusic_redownload_group_name_prime_playlists).trim().toLowerCase()
                .equals(displayName.trim().toLowerCase());
    }
}
