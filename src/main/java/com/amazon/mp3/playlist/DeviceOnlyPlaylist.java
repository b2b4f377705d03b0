/*
 * Creates a local-only playlist by inserting a row with the given name into the UdoPlaylists
 * content URI for the local source.
 */
package com.amazon.mp3.playlist;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;

public class DeviceOnlyPlaylist {
  public static Uri create(final Context context, final String title) {
    ContentResolver resolver = context.getContentResolver();

    ContentValues playlistValues = new ContentValues();
    playlistValues.put("name", title);

    // Returns the new playlist's Uri, or null if the provider rejects the insert.
    return resolver.insert(MediaProvider.UdoPlaylists.getContentUri("cirrus-local"), playlistValues);
  }
}
