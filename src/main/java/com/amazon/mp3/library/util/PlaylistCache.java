package com.amazon.mp3.library.util;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.FileCache;

/**
 * This class manages the playlist files used for local caching of playlists.
 */
public final class PlaylistCache {
    //hide private constructor
    private PlaylistCache(Context context) {
        mContext = context;
    }
    
    // the instance of our singleton
    private static PlaylistCache sInstance = null;
    
    // we store these in a file cache
    private FileCache mFileCache = new FileCache("playlists", Integer.MIN_VALUE, (long) Integer.MIN_VALUE);
    
    // the context
    private Context mContext;
    
    /**
     * Get the singleton instance of the {@link PlaylistCache}.
     * @return the instance
     */
    public static synchronized PlaylistCache getInstance() {
        // Created lazily from the application context. The method is synchronized so only one
        // instance is ever made.
        if (sInstance == null) {
            sInstance = new PlaylistCache(AmazonApplication.getContext());
        }
        return sInstance;
    }
    
    /**
     * Get a cache key for a given playlist {@link Uri}, built from its playlist id.
     * 
     * @param uri the {@link Uri} to parse
     * @return the cache key
     */
    private static String getKey(final Uri uri) {
        // The key is the playlist id in decimal, so id 42 gives "42". Two Uris with the same id
        // share one cache entry.
        return Long.toString(PlaylistUtil.getPlaylistId(uri));
    }
    
    /**
     * Remove a playlist from the file cache. Prime playlists are not removed.
     * @param playlistUri the playlist uri
     * @return false for a prime playlist, true otherwise
     */
    public boolean removePlaylist(Uri playlistUri) {
        boolean ret = true;
        if (MediaProvider.PrimePlaylists.isPrimePlaylist(playlistUri)) {
            // Prime playlists are never removed from the file cache.
            return false;
        }
        
        // otherwise remove the item from the file cache
        mFileCache.remove(getKey(playlistUri));
        
        // Returns true whether or not an entry existed for the key.
        return ret;
    }
}
