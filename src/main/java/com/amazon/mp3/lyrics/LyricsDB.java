package com.amazon.mp3.lyrics;

import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;

import java.util.List;
import java.util.Set;

/**
 * Where the lyrics state of the customer's tracks is kept.
 */
public interface LyricsDB {

    void updateLyricsStatusForAsins(LyricsStatus status, List<String> asins);

    /** At most maxTracksToLoad tracks whose lyrics state is not known yet. */
    List<LyricsTrackInfo> loadTrackInfoForNewTracks(int maxTracksToLoad);

    Set<LyricsTrackInfo> loadTrackInfoForAllTracksWithLyrics();

    List<LyricsTrackInfo> loadTrackInfoForAsins(List<String> asins);

    LyricsStatus loadLyricsStatusForTrackInfo(LyricsTrackInfo track);
}
