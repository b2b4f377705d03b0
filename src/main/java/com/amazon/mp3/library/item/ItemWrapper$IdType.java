package com.amazon.mp3.library.item;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.Log;

/** Represents the type of id a string is, since some ids need an ItemType to interpret */
public enum ItemWrapper$IdType {
    URI,
    CID,
    LCID,
    MERGED_ID,
    ASIN;

    private static final String LOGTAG = ItemWrapper$IdType.class.getSimpleName();

    /**
     * Returns null when the id cannot become a URI. URI and ASIN ignore changeType.
     */
    public Uri getUri(final ItemWrapper$ItemType changeType, final String id) {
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
