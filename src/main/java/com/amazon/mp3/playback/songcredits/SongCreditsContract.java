/*
 * Pairs a song credits view, which builds a track lookup request and shows songwriter names, with
 * a presenter that supplies that text for one track asin.
 */
package com.amazon.mp3.playback.songcredits;

import com.amazon.music.browse.TrackLookup;

/**
 * The view and presenter of this screen.
 */
public interface SongCreditsContract {

    public interface View {
        TrackLookup.Request getTrackLookupRequest(String asins);

        void setSongWriterText(String songWriters);
    }

    public interface Presenter {
        void onDestroy();

        void presentSongWriterData(String asin);
    }
}
