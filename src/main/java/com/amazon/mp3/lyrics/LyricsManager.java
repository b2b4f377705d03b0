/*
 * Keeps a local lyrics cache in step with a remote lyrics service. It fetches lyrics for tracks
 * the database reports as new, writes the raw payloads to files through LyricsFile and records
 * per-ASIN availability in LyricsDB. updateLyrics is the main entry point: a full download pass
 * always runs first, then a paged refresh pass at most once a week and a paged takedown pass at
 * most once a day. The weekly and daily gates use device times kept in LyricsStorage. Refresh and
 * takedown start from a stored service timestamp or, failing that, the time of the last full
 * download, so they return early until a full download has finished at least once.
 */
package com.amazon.mp3.lyrics;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.lyrics.exception.LyricsParseExeption;
import com.amazon.mp3.lyrics.exception.NetworkException;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.lyrics.item.LyricsStatusChanges;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.lyrics.item.UnparsedLyrics;
import com.amazon.mp3.util.Log;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LyricsManager {
    private static String TAG = "LyricsManager";
    private final LyricsDB mLyricsDB;
    private final LyricsFile mLyricsFile;
    private LyricsFetcher mLyricsFetcher;
    private final LyricsStorage mLyricsStorage;

    public LyricsManager(Context context, LyricsDB lyricsDB) {
        mLyricsDB = lyricsDB;
        // The fetcher is bound to the account's music territory once, at construction.
        mLyricsFetcher = new LibraryLyricsFetcher(context, AccountDetailUtil.getMusicTerritoryOfResidence());
        mLyricsFile = new LyricsFile(context);
        mLyricsStorage = new LyricsStorage(context);
    }

    /**
     * Reads from the file cache that the download methods write; this class makes no fetcher call
     * here.
     */
    public Lyrics loadLyrics(LyricsTrackInfo track) throws FileNotFoundException, LyricsParseExeption {
        return mLyricsFile.load(track);
    }

    public void updateLyrics() throws NetworkException {
        downloadLyrics();
        // Runs after the full download so that getLastUpdateCompletedTimestamp has a download time
        // to fall back on when no refresh checkpoint is stored yet.
        if (shouldCheckForRefresh()) {
            refreshLyrics();
        }
        if (shouldCheckForTakedowns()) {
            removeTakedowns();
            // After takedowns, prunes cached files for tracks the database no longer lists as
            // having lyrics.
            removeLyricsNotInList(this.mLyricsDB.loadTrackInfoForAllTracksWithLyrics());
        }
    }

    /**
     * Unlike the batch version, this parses before saving, so malformed JSON throws
     * LyricsParseExeption before the file is written or the status changes. A missing or
     * non-AVAILABLE result marks the ASIN NO_LYRICS and returns null.
     */
    public Lyrics downloadLyrics(LyricsTrackInfo track) throws NetworkException, LyricsParseExeption {
        Lyrics parsedLyrics = null;
        List<LyricsTrackInfo> tracks = Collections.singletonList(track);
        UnparsedLyrics lyrics = this.mLyricsFetcher.downloadLyrics(tracks).get(track);
        List<String> asins = Collections.singletonList(track.getAsin());
        if ((lyrics == null) || (lyrics.getStatus() != LyricsStatus.AVAILABLE)) {
            this.mLyricsDB.updateLyricsStatusForAsins(LyricsStatus.NO_LYRICS, asins);
        } else {
            String rawLyrics = lyrics.getRawLyrics();
            parsedLyrics = new LyricsParser().parse(rawLyrics);
            this.mLyricsFile.save(track, rawLyrics);
            this.mLyricsDB.updateLyricsStatusForAsins(LyricsStatus.AVAILABLE, asins);
        }
        return parsedLyrics;
    }

    public void downloadLyrics() throws NetworkException {
        // Pages of 25 are pulled until the query returns null or empty, so ending the loop depends
        // on the status updates in downloadLyrics(List) taking processed tracks out of this query.
        List<LyricsTrackInfo> trackInfos = this.mLyricsDB.loadTrackInfoForNewTracks(25);
        while ((trackInfos != null) && (!trackInfos.isEmpty())) {
            downloadLyrics(trackInfos);
            trackInfos = this.mLyricsDB.loadTrackInfoForNewTracks(25);
        }
        // Recorded only after every page succeeds; a NetworkException midway leaves the previous
        // value in place.
        this.mLyricsStorage.setLastFullDownloadLocalTimeInMillis(System.currentTimeMillis());
    }

    /**
     * Raw lyrics are saved without parsing. A track absent from the fetched map is skipped and its
     * status is left unchanged.
     */
    public  void downloadLyrics(List<LyricsTrackInfo> tracks) throws NetworkException {
        Map<LyricsTrackInfo, UnparsedLyrics> fetchedLyrics = this.mLyricsFetcher.downloadLyrics(tracks);
        List<String> availableAsins = new ArrayList<String>();
        List<String> notAvailableAsins = new ArrayList<String>();
        for (LyricsTrackInfo track : tracks) {
            UnparsedLyrics lyrics = fetchedLyrics.get(track);
            if (lyrics != null) {
                String rawLyrics = lyrics.getRawLyrics();
                if (lyrics.getStatus() == LyricsStatus.AVAILABLE) {
                    availableAsins.add(track.getAsin());
                    this.mLyricsFile.save(track, rawLyrics);
                } else {
                    notAvailableAsins.add(track.getAsin());
                }
            }
        }
        // Statuses are written once per batch, after all files are saved; either list may be
        // empty.
        this.mLyricsDB.updateLyricsStatusForAsins(LyricsStatus.AVAILABLE, availableAsins);
        this.mLyricsDB.updateLyricsStatusForAsins(LyricsStatus.NO_LYRICS, notAvailableAsins);
    }

    public void refreshLyrics() throws NetworkException {
        long lastTimestamp = getLastUpdateCompletedTimestamp();
        String pagingToken = null;
        // Zero means neither a refresh checkpoint nor a full download time has been stored.
        if (lastTimestamp == 0L) {
            Log.debug(TAG, "Run download lyrics first? Cannot run refresh lyrics on a clean slate");
            return;
        }
        do {
            LyricsStatusChanges lyricsStatusChanges = this.mLyricsFetcher.getRefreshList(lastTimestamp, pagingToken);
            List<LyricsTrackInfo> trackList = this.mLyricsDB.loadTrackInfoForAsins(lyricsStatusChanges.getAsinList());
            downloadLyrics(trackList);
            // The checkpoint advances per page, so a later failure restarts from the last
            // completed page's server timestamp, with no paging token.
            this.mLyricsStorage.setUpdatesCompletedTimestamp(lyricsStatusChanges.getLastFetchTimestamp());
            pagingToken = lyricsStatusChanges.getPagingToken();
        } while ((pagingToken != null) && (!pagingToken.isEmpty()));
        // Set only after the last page, so an interrupted refresh bypasses the weekly gate on the
        // next updateLyrics.
        this.mLyricsStorage.setLastRefreshLocalTimeInMillis(System.currentTimeMillis());
    }

    private void removeTakedowns() throws NetworkException {
        long lastTimestamp = getLastTakeDownsCompletedTimestamp();
        String pagingToken = null;
        if (lastTimestamp == 0L) {
            Log.debug(TAG, "Run download lyrics first? Cannot run take downs on a clean slate");
            return;
        }
        do {
            LyricsStatusChanges lyricsStatusChanges = this.mLyricsFetcher.getTakedownList(lastTimestamp, pagingToken);
            // Only ASINs known to the local database have files deleted, but the status update
            // below uses the service's full ASIN list.
            List<LyricsTrackInfo> trackList = this.mLyricsDB.loadTrackInfoForAsins(lyricsStatusChanges.getAsinList());
            for (LyricsTrackInfo track : trackList) {
                this.mLyricsFile.delete(track);
            }
            this.mLyricsDB.updateLyricsStatusForAsins(LyricsStatus.NO_LYRICS, lyricsStatusChanges.getAsinList());
            this.mLyricsStorage.setTakeDownsCompletedTimestamp(lyricsStatusChanges.getLastFetchTimestamp());
            pagingToken = lyricsStatusChanges.getPagingToken();
        } while ((pagingToken != null) && (!pagingToken.isEmpty()));
        this.mLyricsStorage.setLastTakedownLocalTimeInMillis(System.currentTimeMillis());
    }

    /**
     * Before the first refresh checkpoint exists, the device time of the last full download stands
     * in for the server timestamp.
     */
    private long getLastUpdateCompletedTimestamp() {
        long lastUpdateCompletedTimestamp = this.mLyricsStorage.getUpdatesCompletedTimestamp();
        if (lastUpdateCompletedTimestamp == 0L) {
            lastUpdateCompletedTimestamp = this.mLyricsStorage.getLastFullDownloadLocalTimeInMillis();
        }
        return lastUpdateCompletedTimestamp;
    }

    private long getLastTakeDownsCompletedTimestamp() {
        long lastTakeDownTimestamp = this.mLyricsStorage.getTakeDownsCompletedTimestamp();
        if (lastTakeDownTimestamp == 0L) {
            lastTakeDownTimestamp = this.mLyricsStorage.getLastFullDownloadLocalTimeInMillis();
        }
        return lastTakeDownTimestamp;
    }

    private boolean shouldCheckForTakedowns() {
        // 86400000 ms is 24 hours.
        return shouldCheckForUpdate(System.currentTimeMillis(), this.mLyricsStorage.getLastTakedownLocalTimeInMillis(), 86400000L);
    }

    private boolean shouldCheckForRefresh() {
        // 604800000 ms is 7 days.
        return shouldCheckForUpdate(System.currentTimeMillis(), this.mLyricsStorage.getLastRefreshLocalTimeInMillis(), 604800000L);
    }

    private void removeLyricsNotInList(Set<LyricsTrackInfo> tracks) {
        this.mLyricsFile.removeLyricsNotInList(tracks);
    }

    public static void removeAllLyrics(Context context) {
        // The application context is captured because the work runs on a new thread and the caller
        // returns at once. The file call passes null as the track set.
        final Context appContext = context.getApplicationContext();
        new Thread("Lyrics delete") {
            @Override
            public void run() {
                new LyricsFile(appContext).removeLyricsNotInList(null);
            }
        }.start();
    }

    /**
     * A negative elapsed time (the clock moved back) or one at least the period forces an update.
     * A stored 0 means "never", which yields a huge elapsed time and so true. With a period of
     * 86400000 and a last run one hour ago, elapsed is 3600000, so the result is false.
     */
    private boolean shouldCheckForUpdate(long curTimeInMsec, long lastTimeInMsec, long periodInMsec) {
        long untilNextUpdateInMsec = curTimeInMsec - lastTimeInMsec;
        return (untilNextUpdateInMsec < 0L) || (untilNextUpdateInMsec >= periodInMsec);
    }
}
