/*
 * Computes integer match hashes for tracks by joining metadata with "-" separators, lowercasing
 * with Locale.US and taking String.hashCode(). Library tracks hash song, album, track number, disc
 * number and one artist; catalog playlist tracks hash title, artist and asin. Names are normalized
 * through StringUtil first, so equal metadata after normalization gives equal hashes on every
 * device locale.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.playlist.CatalogPlaylistTrack;

import java.util.Locale;

/**
 * Helper class for generating track content match hashes.
 *
 */
public class MatchHashUtil {

    /**
     * Normalizes each name with StringUtil before hashing; context is passed along but
     * generateMatchHash does not read it.
     */
    public static int generateMatchHashForNotNormalizedMetadata(final Context context, final String songName,
                                                                final String albumName, final String artistName,
                                                                final String albumArtistName, final int trackNumber,
                                                                final int discNumber) {
        final String normalizedSongName = StringUtil.normalizeTrackName(songName);
        final String normalizedAlbumName = StringUtil.normalizeAlbumName(albumName);
        final String normalizedArtist = StringUtil.normalizeArtistName(artistName);
        final String normalizedAlbumArtist = StringUtil.normalizeArtistName(albumArtistName);
        return MatchHashUtil.generateMatchHash(context, normalizedSongName, normalizedAlbumName,
                normalizedArtist, normalizedAlbumArtist, trackNumber, discNumber);
    }

    private static int generateMatchHash(final Context context, final String songName, final String albumName,
        final String artistName, final String albumArtistName, final int trackNumber, final int discNumber) {
        final String matchArtistName;
        // The artist falls back to the album artist, then to the fixed text "Unknown Artist", so a
        // null or empty artist still hashes consistently.
        if (!TextUtils.isEmpty(artistName)) {
            matchArtistName = artistName;
        } else if (!TextUtils.isEmpty(albumArtistName)) {
            matchArtistName = albumArtistName;
        }
        else {
            matchArtistName = "Unknown Artist";
        }

        // Example: song "hello", album null, track 3, disc 1, artist "Band" gives
        // "hello--3-1-band" after lowercasing; a null song name would appear as the text "null".
        String checkHash = songName + "-" +
                (null == albumName ? "" : albumName) + "-" +
                trackNumber + "-" +
                discNumber + "-" +
                matchArtistName;
        // Locale.US keeps lowercasing independent of the device locale, e.g. "I" becomes "i"
        // rather than the dotless form Turkish rules produce.
        checkHash = checkHash.toLowerCase(Locale.US);
        return checkHash.hashCode();
    }

    public static int generatePrimePlaylistTrackMatchHash(final String sortTitle,
                                                          final String artistName,
                                                          final String asin) {
        // Unlike the library hash, null parts are not replaced, so a null artist contributes the
        // text "null".
        String checkHash = sortTitle + "-" + artistName + "-" + asin;
        checkHash = checkHash.toLowerCase(Locale.US);
        return checkHash.hashCode();
    }

    /**
     * Title and artist are normalized the same way as in the library hash, while the asin is
     * passed through unchanged.
     */
    public static int generatePrimePlaylistTrackMatchHash(final CatalogPlaylistTrack track) {
        return generatePrimePlaylistTrackMatchHash(
            StringUtil.normalizeTrackName(track.getTitle()),
            StringUtil.normalizeArtistName(track.getArtistName()),
            track.getAsin());
    }
}
