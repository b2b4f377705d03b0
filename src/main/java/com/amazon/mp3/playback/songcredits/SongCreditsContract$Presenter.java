package com.amazon.mp3.playback.songcredits;

/**
 * onDestroy must be called when the view goes away, so pending work stops and the view is
 * released.
 */
public interface SongCreditsContract$Presenter {
    void onDestroy();

    void presentSongWriterData(String asin);
}
