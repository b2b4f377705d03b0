/*
 * Fetches lyrics and lyrics status changes from a remote lyrics service for one music territory,
 * building JSON requests and parsing JSON responses. downloadLyrics splits the requested tracks
 * into batches of 25 and sends each batch through executeLyricsDownload. It merges the per-batch
 * results into one map keyed by track info: entries with lyrics keep their raw JSON text as
 * AVAILABLE, and all other entries are recorded as NO_LYRICS. getRefreshList and getTakedownList
 * differ only in the change type they request; both share createStatusChangeRequest and
 * parseStatusChangeResponse and pass an optional paging token through.
 */
package com.amazon.mp3.lyrics;

import android.content.Context;

import com.amazon.mp3.lyrics.exception.LyricsParseExeption;
import com.amazon.mp3.lyrics.exception.NetworkException;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.lyrics.item.LyricsStatusChanges;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.lyrics.item.UnparsedLyrics;
import com.amazon.mp3.lyrics.net.LyricsRequest;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LibraryLyricsFetcher implements LyricsFetcher {
    private static final String TAG = LibraryLyricsFetcher.class.getSimpleName();

    private final Context mContext;
    /**
     * Sent as musicTerritory in every download and status-change request.
     */
    private final String mMusicTerritory;

    public LibraryLyricsFetcher(final Context context, String musicTerritory) {
        mContext = context;
        mMusicTerritory = musicTerritory;
    }

    @Override
    public Map<LyricsTrackInfo, UnparsedLyrics> downloadLyrics(final Collection<LyricsTrackInfo> trackInfoToDownload) throws NetworkException {
        // Sized to the input count, since each requested track can produce at most one entry.
        Map<LyricsTrackInfo, UnparsedLyrics> allLyricsResult = new HashMap<>(trackInfoToDownload.size());
        List<LyricsTrackInfo> requestTrackInfojsonArray = new ArrayList<>(25);
        int i = 0;
        for (LyricsTrackInfo trackInfo : trackInfoToDownload) {
            i++;
            requestTrackInfojsonArray.add(trackInfo);

            // Request for lyrics in a batch of 25 song entries OR the last request
            if ((i % 25 == 0) || (i == trackInfoToDownload.size())) {
                try {
                    Map<LyricsTrackInfo, UnparsedLyrics> lyricsLibraryResponse = executeLyricsDownload(requestTrackInfojsonArray);
                    // Accumulate the lyrics download response stream callback into a single map
                    allLyricsResult.putAll(lyricsLibraryResponse);
                } catch (JSONException e) {
                    // A JSON error drops only this batch and the loop continues. Any other
                    // exception aborts the whole download, and results gathered from earlier
                    // batches are not returned.
                    Log.warning(TAG, "Could not fetch lyrics ", e);
                } catch (Exception e) {
                    throw new NetworkException("Network connection issue");
                }

                // The list is reused for the next batch, so it must be emptied after each request.
                requestTrackInfojsonArray.clear();
            }
        }

        return allLyricsResult;
    }

    @Override
    public LyricsStatusChanges getRefreshList(long startDate, String token) throws NetworkException {
        try {
            // Asks for UPDATE changes since startDate. Any failure, including a parse error,
            // reaches the caller as NetworkException.
            JSONObject updateStatusChangeRequest = createStatusChangeRequest(startDate, LyricsStatusChanges.StatusChangeType.UPDATE, token);
            JSONObject updateStatusChangeJson = LyricsRequest.GetLyricsStatusChangesByDate.execute(updateStatusChangeRequest);
            return parseStatusChangeResponse(updateStatusChangeJson);
        } catch (Exception e) {
            throw new NetworkException("Could not fetch lyrics status", e);
        }

    }

    @Override
    public LyricsStatusChanges getTakedownList(long startDate, String token) throws NetworkException {
        try {
            // Same flow as getRefreshList, but asks for TAKEDOWN changes.
            JSONObject takedownStatusChangeRequest = createStatusChangeRequest(startDate, LyricsStatusChanges.StatusChangeType.TAKEDOWN, token);
            JSONObject takedownStatusChangeJson = LyricsRequest.GetLyricsStatusChangesByDate.execute(takedownStatusChangeRequest);
            return parseStatusChangeResponse(takedownStatusChangeJson);
        } catch (Exception e) {
            throw new NetworkException("Could not fetch lyrics status", e);
        }

    }
    
    private Map<LyricsTrackInfo, UnparsedLyrics> executeLyricsDownload(List<LyricsTrackInfo> requestTracksinfo) throws JSONException, NetworkException {
        try {
            JSONObject requestJsonObject = createLyricsDownloadRequest(requestTracksinfo);
            JSONObject lyricsDownloadJson = LyricsRequest.GetLyricsByTrackAsins.execute(requestJsonObject);
            return parseLyricsDownloadResponse(lyricsDownloadJson);
        } catch (JSONException e) {
            // Parse errors are kept as JSONException so downloadLyrics can skip just this batch;
            // every other failure becomes NetworkException.
            throw new JSONException(e.getMessage());
        } catch (Exception e) {
            throw new NetworkException("Could not download lyrics", e);
        }
    }

    private JSONObject createLyricsDownloadRequest(List<LyricsTrackInfo> trackInfoToDownload) throws JSONException {
        // Returns null for a null or empty list. downloadLyrics never passes an empty batch.
        if (trackInfoToDownload == null || trackInfoToDownload.size() == 0) {
            return null;
        }

        JSONObject trackInfoList = new JSONObject();
        JSONArray trackAsinAndMusicTerritoryArray = new JSONArray();

        for (LyricsTrackInfo lti : trackInfoToDownload) {
            JSONObject trackAsinAndMusicTerritoryObject = new JSONObject();
            // Each entry pairs a track's asin with the fetcher's territory, producing a body of
            // the form {"trackAsinsAndMarketplaceList":[{"asin":…,"musicTerritory":…}, …]}.
            trackAsinAndMusicTerritoryObject.put("asin", lti.getAsin());
            trackAsinAndMusicTerritoryObject.put("musicTerritory", mMusicTerritory);
            trackAsinAndMusicTerritoryArray.put(trackAsinAndMusicTerritoryObject);
        }

        // put returns the same JSONObject, so request is trackInfoList itself.
        JSONObject request = trackInfoList.put("trackAsinsAndMarketplaceList", trackAsinAndMusicTerritoryArray);

        return request;
    }

    private Map<LyricsTrackInfo, UnparsedLyrics> parseLyricsDownloadResponse(JSONObject response) throws JSONException {
        Map<LyricsTrackInfo, UnparsedLyrics> filteredLyrics = new HashMap<>();
        JSONArray responseData = response.getJSONArray("lyricsResponseList");

        // One parser and one Lyrics object are reused across all entries; lyrics.clear() resets
        // the object after each successful parse.
        LyricsParser parser = new LyricsParser();
        Lyrics lyrics = new Lyrics();
        for (int i = 0; i < responseData.length(); i++) {
            JSONObject jsonObject = responseData.getJSONObject(i);
            // Response code 1002 carries lyrics data
            if (jsonObject.getInt("lyricsResponseCode") == 1002) {
                try {
                    parser.parse(jsonObject, lyrics);
                    UnparsedLyrics unparsedLyrics = new UnparsedLyrics(LyricsStatus.AVAILABLE, jsonObject.toString());
                    // The key is built from the asin and marketplace that the parser read. The
                    // value keeps the entry's raw JSON text so it can be stored and parsed again
                    // later.
                    filteredLyrics.put(new FetcherTrackInfo(lyrics.getAsin(), lyrics.getMarketplace()), unparsedLyrics);
                    lyrics.clear();
                } catch (LyricsParseExeption e) {
                    // An entry that fails to parse is logged and left out of the result map.
                    Log.warning(TAG, e.getMessage());
                }
            } else {
                UnparsedLyrics unparsedLyrics = new UnparsedLyrics(LyricsStatus.NO_LYRICS, null);
                // Without lyrics data, the key comes from the entry's trackAsinAndMarketplace
                // object. A missing asin or marketplaceId throws JSONException, which drops the
                // whole batch.
                filteredLyrics.put(new ParsedTrackInfo(jsonObject.getJSONObject("trackAsinAndMarketplace")), unparsedLyrics);
            }
        }
        return filteredLyrics;
    }

     private JSONObject createStatusChangeRequest(long date, LyricsStatusChanges.StatusChangeType type, String pagetoken) throws JSONException {
         JSONObject statusChangeRequestBody = new JSONObject();
         statusChangeRequestBody.put("startDate", date);
         statusChangeRequestBody.put("musicTerritory", mMusicTerritory);
         statusChangeRequestBody.put("type", type.toString());
         // pagingToken is sent only when continuing a previous page of results.
         if (pagetoken != null) {
             statusChangeRequestBody.put("pagingToken", pagetoken);
         }
         return statusChangeRequestBody;
     }

    private LyricsStatusChanges parseStatusChangeResponse(JSONObject statusChangeJson) throws JSONException {
        LyricsStatusChanges statusChange = new LyricsStatusChanges();

        // optString yields an empty string when the response has no pagingToken.
        statusChange.setPagingToken(statusChangeJson.optString("pagingToken"));
        // A missing takeDownsCompletedToDate throws JSONException, which the public callers
        // rethrow as NetworkException.
        statusChange.setLastFetchTimestamp(statusChangeJson.getLong("takeDownsCompletedToDate"));

        List<String> trackASINList = new ArrayList<>();
        JSONArray statusChangesArray = statusChangeJson.getJSONArray("statusChanges");
        for (int i = 0; i < statusChangesArray.length(); i++) {
            JSONObject statusChangeObj = statusChangesArray.getJSONObject(i);
            // The change type is overwritten on each entry, so the result holds the type of the
            // last entry.
            statusChange.setStatusChangeType(statusChangeObj.getString("statusChangeType"));
            trackASINList.add(statusChangeObj.getString("asin"));
        }
        statusChange.setAsinList(trackASINList);

        return statusChange;
    }

    /**
     * Track key rebuilt from a response entry that has no lyrics.
     */
    private static class ParsedTrackInfo extends LyricsTrackInfo {
        private final String mAsin;
        private final String mMarketplaceId;

        public ParsedTrackInfo(JSONObject json) throws JSONException {
            mAsin = json.getString("asin");
            mMarketplaceId = json.getString("marketplaceId");
        }

        @Override
        public String getAsin() {
            return mAsin;
        }

        @Override
        public String getMarketplaceId() {
            return mMarketplaceId;
        }
    }

    /**
     * Track key built from the asin and marketplace of parsed lyrics.
     */
    private static class FetcherTrackInfo extends LyricsTrackInfo {
        private final String mAsin;
        private final String mMarketplaceId;

        public FetcherTrackInfo(String asin, String marketplaceId) {
            mAsin = asin;
            mMarketplaceId = marketplaceId;
        }

        @Override
        public String getAsin() {
            return mAsin;
        }

        @Override
        public String getMarketplaceId() {
            return mMarketplaceId;
        }
    }
}
