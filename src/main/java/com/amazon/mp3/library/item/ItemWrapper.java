package com.amazon.mp3.library.item;

import android.net.Uri;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.Log;

/**
 * Holds the id and item types used to build library item URIs.
 */
public final class ItemWrapper {

    private ItemWrapper() {
    }

    /** Represents the type of id a string is, since some ids need an ItemType to interpret */
    public enum IdType {
        URI,
        CID,
        LCID,
        MERGED_ID,
        ASIN;

        private static final String LOGTAG = IdType.class.getSimpleName();

        /**
         * Returns null when the id cannot become a URI. URI and ASIN ignore changeType.
         */
        public Uri getUri(final ItemType changeType, final String id) {
            switch (this) {
                case URI:
                    return Uri.parse(id);
                case CID:
                    return changeType.getUriForCid(id);
                case LCID:
                    return changeType.getUriForLcid(id);
                case MERGED_ID:
                    // Merged ids exist only for albums, artists, songs and genres. Playlist types fall
                    // through to null.
                    switch (changeType) {
                        case ALBUM:
                        case ARTIST:
                        case SONG:
                        case GENRE:
                            return changeType.getUriForId("merged", id);
                    }
                    break;
                case ASIN:
                    return AmazonApplication.getLibraryItemFactory().getUriForAsin(id);
                default:
                    Log.error(LOGTAG, "Unsupported id type");
                    break;
            }
            return null;
        }
    }

    /** Represents the type of item the uri represents.  It doesn't represent that an item of that type
     * does or should exist on file, just that a uri of that type is valid */
    public enum ItemType {
        ALBUM,
        ARTIST,
        UDO_PLAYLIST,
        SMART_PLAYLIST,
        PRIME_PLAYLIST,
        SONG,
        GENRE;

        private static final String TAG = ItemType.class.getSimpleName();

        public Uri getUriForCid(final String cid) {
            return getUriForId("cirrus", cid);
        }

        public Uri getUriForLcid(final String lcid){
            return getUriForId("cirrus-local", lcid);
        }

        /**
         * Every type except SONG needs a numeric id, and a non-numeric one returns null.
         * PRIME_PLAYLIST passes the string id on but is still parsed, so it too must be numeric.
         */
        final Uri getUriForId(final String sourceId, final String id) {
            // -1 remains only for SONG, whose branch uses the string id instead.
            long longId = -1;
            if (this != SONG) {
                try {
                    longId = Long.parseLong(id);
                } catch (NumberFormatException nfe) {
                    return null;
                }
            }

            Uri contentUri = null;
            switch (this) {
                case ALBUM:
                    contentUri = MediaProvider.Albums.getContentUri(sourceId, longId);
                    break;
                case ARTIST:
                    contentUri = MediaProvider.Artists.getContentUri(sourceId, longId);
                    break;
                case UDO_PLAYLIST:
                    contentUri = MediaProvider.UdoPlaylists.getContentUri(sourceId, longId);
                    break;
                case SMART_PLAYLIST:
                    contentUri =  MediaProvider.SmartPlaylists.getContentUri(sourceId, longId);
                    break;
                case PRIME_PLAYLIST:
                    contentUri =  MediaProvider.PrimePlaylists.getContentUri(sourceId, id);
                    break;
                case SONG:
                    contentUri =  MediaProvider.Tracks.getContentUri(sourceId, id);
                    break;
                case GENRE:
                    contentUri =  MediaProvider.Genres.getContentUri(sourceId, longId);
                    break;
            }
            return contentUri;
        }

        public static ItemType getTypeForUri(final Uri uri) {
            // match codes as returned by DefaultUriMatcher
            switch(DefaultUriMatcher.match(uri)) {
                 case 2:
                 case 17:
                 case 19:
                         return SONG;
                 case 8:
                 case 9:
                 case 10:
                         return ARTIST;
                 case 4:
                 case 5:
                         return ALBUM;
                 case 14:
                 case 16:
                         return UDO_PLAYLIST;
                 case 13:
                 case 15:
                         return SMART_PLAYLIST;
                 case 28:
                 case 29:
                 case 33:
                         return PRIME_PLAYLIST;
                 case 25:
                 case 26:
                 case 27:
                         return GENRE;
            }
            Log.error(TAG, "Got a URI (%s) that I can't match to this ItemType: (%d)", uri, DefaultUriMatcher.match(uri));
            return null;
        }
    }
}
