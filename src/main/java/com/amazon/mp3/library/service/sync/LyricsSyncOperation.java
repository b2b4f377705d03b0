package com.amazon.mp3.library.service.sync;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.lyrics.LyricsDatabase;
import com.amazon.mp3.lyrics.LyricsManager;
import com.amazon.mp3.lyrics.exception.NetworkException;
import com.amazon.mp3.util.Log;

/**
 * Brings the lyrics of the library's tracks up to date: downloads new ones, refreshes changed ones
 * and removes taken-down ones. Uses the lyrics database of the home marketplace, not the library
 * database. Returns 0 when done and 2 when the network failed.
 */
class LyricsSyncOperation extends SyncOperation {
    private static final String TAG = "LyricsSyncOperation";

    LyricsSyncOperation(final Context context) {
        super(context, null);
    }

    @Override
    int sync() {
        final Context context = getContext();
        final String homeMarketplace = AccountDetailUtil.get(context).getHomeMarketPlaceId();
        try {
            new LyricsManager(context, new LyricsDatabase(context, homeMarketplace)).updateLyrics();
        } catch (final NetworkException e) {
            Log.error(TAG, "Failed to sync lyrics", e);
            return 2;
        }
        return 0;
    }
}
