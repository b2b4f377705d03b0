package com.amazon.mp3.playback.songcredits;

import com.amazon.music.browse.TrackLookup;

/**
 * getTrackLookupRequest is called off the main thread. setSongWriterText is called on the main
 * thread.
 */
public interface SongCreditsContract$View {
    TrackLookup.Request getTrackLookupRequest(String asins);

    void setSongWriterText(String songWriters);
}
