/*
 * Derives numeric library ids by hashing artist, album, genre and playlist strings, and builds and
 * tests the string prefixes that mark prime and local luids.
 */
package com.amazon.mp3.util;

import android.text.TextUtils;

import java.util.Locale;

public class IdGenerator
{
    private static final String TAG = IdGenerator.class.getSimpleName();

    public static long generateArtistId(String artist)
    {
        if (artist == null)
        {
            Log.warning(TAG, "The artist is null. Returning an invalid artistId.");
            return Integer.MAX_VALUE;
        }
        // Lowercasing with Locale.US makes the id case-insensitive, so "Abba" and "ABBA" share one
        // id.
        return hash(artist.toLowerCase(Locale.US));
    }
    
    public static long generateAlbumId(String albumAsin, String album)
    {
        if (albumAsin == null || album == null)
        {
            return Integer.MAX_VALUE;
        }
        
        // Uses long arithmetic, so 31 times one hash plus another cannot overflow; equal ids need
        // both a matching album title and a matching ASIN.
        return 31 * hash(album.toLowerCase(Locale.US)) + 
               hash(albumAsin.toLowerCase(Locale.US)) + Integer.MAX_VALUE;
    }
    
    public static long generateGenreId(String genre)
    {
        // A null or empty genre is replaced by the default genre string before hashing.
        return hash((TextUtils.isEmpty(genre) ? 
                DefaultStringType.GENRE.getDefault() : genre).toLowerCase(Locale.US));
    }

    public static String generatePrimeLuid(String asin){
       return "prime-" + asin;
    }

    public static boolean isPrimeLuid(String luid){
       return (luid != null && luid.startsWith("prime-"));
    }

    public static boolean isLocalLuid(String luid){
        return (luid != null && luid.startsWith("local-"));
    }

    private static long hash(String str)
    {
       // Adding Integer.MAX_VALUE in long arithmetic shifts the int hash range to -1 through
       // 4294967294; e.g. "a" has hash code 97 and yields 2147483744.
       return (long)str.hashCode() + Integer.MAX_VALUE;
    }

    public static long generatePlaylistId(final String luid)
    {
        return hash(luid);
    }

}
