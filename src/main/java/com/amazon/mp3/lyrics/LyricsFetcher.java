package com.amazon.mp3.lyrics;

import com.amazon.mp3.lyrics.exception.NetworkException;
import com.amazon.mp3.lyrics.item.LyricsStatusChanges;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.lyrics.item.UnparsedLyrics;

import java.util.Collection;
import java.util.Map;

/**
 * Gets lyrics and the changes to their availability from the lyrics service.
 */
interface LyricsFetcher {

    Map<LyricsTrackInfo, UnparsedLyrics> downloadLyrics(Collection<LyricsTrackInfo> trackInfoToDownload) throws NetworkException;

    /** The tracks whose lyrics changed since startDate, a page at a time (token: the page). */
    LyricsStatusChanges getRefreshList(long startDate, String token) throws NetworkException;

    /** The tracks whose lyrics were taken down since startDate, a page at a time. */
    LyricsStatusChanges getTakedownList(long startDate, String token) throws NetworkException;
}
