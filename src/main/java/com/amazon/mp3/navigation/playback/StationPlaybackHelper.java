/*
 * Plays a station from a deeplink. It builds a StationItem from a station key, preferring the key,
 * title and image in a station hint when one is given. The item then goes to
 * StationUtils.playStation with the external playback page type and the current clock time. A
 * missing control source defaults to EXTERNAL.
 */
package com.amazon.mp3.navigation.playback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amazon.layout.music.model.StationHint;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.deeplink.StationItemProvider;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.station.StationItem;

public class StationPlaybackHelper {
    private static final String TAG = "StationPlaybackHelper";

    private final Context mContext;

    public StationPlaybackHelper(Context context) {
        mContext = context;
    }

    public void play(@Nullable StationHint stationHint,
                     String stationKey,
                     boolean showNowPlaying,
                     ControlSource controlSource,
                     boolean isUserInitiated,
                     boolean dedupeWithActive) {
        Log.info(TAG, "Handle station deeplink:" + stationKey);

        // Example: a null controlSource becomes ControlSource.EXTERNAL, and any non-null value is
        // passed through unchanged.
        ControlSource controlSourceToUse = controlSource != null ? controlSource : ControlSource.EXTERNAL;

        StationItemProvider stationItemProvider = new StationItemProvider();
        StationItem stationItem;
        // With a hint, the hint's own station key is used instead of the stationKey argument,
        // along with its title and image URL. Without a hint, the item gets the stationKey
        // argument and empty title and image strings.
        if (stationHint != null) {
            stationItem = stationItemProvider.getStationItemWithKey(
                    stationHint.getStationKey(), stationHint.getTitle(), stationHint.getStationImageUrl());
        } else {
            stationItem = stationItemProvider.getStationItemWithKey(stationKey, "", "");
        }
        // Arguments are positional. The caller's showNowPlaying, isUserInitiated and
        // dedupeWithActive fill their slots, and Clock.now() supplies the request time.
        StationUtils.playStation(
                mContext,
                stationItem,
                controlSourceToUse,
                true,
                showNowPlaying,
                PlaybackPageType.EXTERNAL,
                null,
                Clock.now(),
                null,
                null,
                null,
                false,
                isUserInitiated,
                dedupeWithActive);
    }
}
