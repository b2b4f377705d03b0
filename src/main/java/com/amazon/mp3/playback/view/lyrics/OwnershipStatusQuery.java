package com.amazon.mp3.playback.view.lyrics;

import android.content.Context;
import android.database.Cursor;

import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.prime.ContentOwnershipStatus;

/**
 * Tells whether the user owns a track with lyrics: a library track with the track's ASIN whose
 * ownership status counts as owned. This does a DB query.
 */
public class OwnershipStatusQuery {

    private final Context mContext;

    public OwnershipStatusQuery(final Context context) {
        mContext = context;
    }

    public boolean loadOwnershipStatusForInfo(final LyricsTrackInfo trackInfo) {
        if (trackInfo == null || trackInfo.getAsin() == null) {
            return false;
        }
        try (Cursor cursor = CirrusDatabase.getReadOnlyDatabase(mContext).query(
                "Track",
                new String[] { "ownership_status" },
                "asin=?",
                new String[] { trackInfo.getAsin() },
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (ContentOwnershipStatus.fromValue(cursor.getInt(0)).isOwned()) {
                    return true;
                }
            }
        }
        return false;
    }
}
