/*
 * Fetches album cover image urls for a set of track ids through a GetTracksById request, turns
 * each returned track into an AlbumMetadata, and puts each into an AlbumArtworkUrlCache keyed by
 * album id. The single-id overload wraps its pair in a map and defers to the map overload, which
 * builds the request JSON from the map's keys, executes it, then parses the reply. AlbumMetadata
 * also converts to and from JSON so the cache's HEAVY store can save it as a string. A JSON error
 * in the reply is logged and rethrown, so tracks cached before the failing one stay cached while
 * the caller gets no Response.
 */
package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.AlbumArtworkUrlCache.AlbumArtworkUrlCacheType;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests album artwork urls in bulk from the Cirrus service and stores the
 * results, keyed by album id, in an AlbumArtworkUrlCache.
 */
public class AlbumArtworkUrlRequest {
    private static final String TAG = AlbumArtworkUrlRequest.class.getSimpleName();

    /**
     * Its execute result is read by parseResponseJson as an object holding a "trackList" array.
     */
    private final CirrusV3Request mGetTracksByIdRequest = CirrusV3Request.GetTracksById;

    /**
     * Holds three cover-image urls and the track id they came from; the fields are set only by
     * fromJSON and parseResponseJson.
     */
    public static class AlbumMetadata {
        private String mAlbumUrlLarge;
        private String mAlbumUrlMedium;
        private String mAlbumUrlXL;
        private String mTrackId;

        public String getAlbumUrlLarge() {
            return mAlbumUrlLarge;
        }

        public String getAlbumUrlMedium() {
            return mAlbumUrlMedium;
        }

        public String getAlbumUrlXL() {
            return mAlbumUrlXL;
        }

        /**
         * JSONObject.put drops a key whose value is null, so a null url comes back from fromJSON
         * as an empty string.
         */
        public JSONObject toJSON() throws JSONException {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("albumCoverImageLarge", mAlbumUrlLarge);
            jsonObject.put("albumCoverImageMedium", mAlbumUrlMedium);
            jsonObject.put("albumCoverImageXL", mAlbumUrlXL);
            jsonObject.put("trackId", mTrackId);
            return jsonObject;
        }

        /**
         * optString returns an empty string for a missing key instead of throwing, so an object
         * lacking any of these keys still parses.
         */
        public static AlbumMetadata fromJSON(JSONObject jsonObject) throws JSONException{
            final AlbumMetadata metadata = new AlbumMetadata();
            metadata.mAlbumUrlLarge = jsonObject.optString("albumCoverImageLarge");
            metadata.mAlbumUrlMedium = jsonObject.optString("albumCoverImageMedium");
            metadata.mAlbumUrlXL = jsonObject.optString("albumCoverImageXL");
            metadata.mTrackId = jsonObject.optString("trackId");
            return metadata;
        }
    }

    public static class Response {
        /**
         * Filled by parseResponseJson in the order the tracks appear in the reply.
         */
        private List<AlbumMetadata> mAlbumMetadataList;

        public List<AlbumMetadata> getAlbumMetadataList() {
            return mAlbumMetadataList;
        }
    }

    public Response requestAlbumArtworkUrls(String cloudId,
            String albumId,
            AlbumArtworkUrlCache cache,
            AlbumArtworkUrlCacheType cacheType)
                                throws AbstractHttpClient.CanceledException,
                                       AbstractHttpClient.FailedException,
                                       AbstractHttpClient.UnexpectedHttpStatusException,
                                       AbstractHttpClient.IncompleteResultException,
                                       ServiceException, JSONException {
        // The cloud id is sent as the track id and the album id becomes the cache key.
        Map<String, String> map = new HashMap<String, String>();
        map.put(cloudId, albumId);
        return requestAlbumArtworkUrls(map, cache, cacheType);
    }

    public Response requestAlbumArtworkUrls(Map<String, String> cloudIdToAlbumId, AlbumArtworkUrlCache cache, AlbumArtworkUrlCacheType cacheType)
                                throws AbstractHttpClient.CanceledException,
                                       AbstractHttpClient.FailedException,
                                       AbstractHttpClient.UnexpectedHttpStatusException,
                                       AbstractHttpClient.IncompleteResultException,
                                       ServiceException, JSONException {

        // Map keys become the requested track ids; the values are only used later as cache keys.
        JSONObject jsonRequest = buildJsonRequestParam(cloudIdToAlbumId);

        return parseResponseJson(mGetTracksByIdRequest.execute(jsonRequest), cloudIdToAlbumId, cache, cacheType);
    }

    private JSONObject buildJsonRequestParam(Map<String, String> cloudIdToAlbumId) {
        final JSONObject jsonObject = new JSONObject();
        //create Array of track ids
        final JSONArray jsonTrackIdList = new JSONArray();
        // Each key appears once, in the map's iteration order.
        for(String id : cloudIdToAlbumId.keySet()) {
            jsonTrackIdList.put(id);
        }

        try {
            final JSONArray jsonAttributeList = new JSONArray();
            // These attribute names match the keys parseResponseJson reads from each track's
            // metadata object.
            jsonAttributeList.put("albumCoverImageLarge");
            jsonAttributeList.put("albumCoverImageMedium");
            jsonAttributeList.put("albumCoverImageXL");

            jsonObject.put("trackIdList", jsonTrackIdList);
            jsonObject.put("attributeList", jsonAttributeList);
        } catch (JSONException ex) {
            // ignore
        }
        return jsonObject;
    }

    private Response parseResponseJson(JSONObject jsonObject, Map<String, String> cloudIdToAlbumId, AlbumArtworkUrlCache cache, AlbumArtworkUrlCacheType cacheType) throws JSONException {
        Response response = new Response();
        JSONArray trackList;
        try {
            // A reply without a trackList array is logged and rethrown before anything is cached.
            trackList = jsonObject.getJSONArray("trackList");
        } catch (JSONException ex) {
            Log.error(TAG, "JSONException while parsing track list response: " + response.toString());
            throw ex;
        }

        List<AlbumMetadata> albumMetadataList = new ArrayList<AlbumMetadata>(trackList.length());
        response.mAlbumMetadataList = albumMetadataList;

        // Example: map {"t1":"a1"} and trackList
        // [{"trackId":"t1","metadata":{"albumCoverImageLarge":"L"}}] give AlbumMetadata with track
        // t1, Large "L", Medium "" and XL "", cached under "a1".
        for (int i = 0; i < trackList.length(); ++i) {
            String trackId = "";
            String albumId = "";
            try {
                JSONObject trackJsonObject = trackList.getJSONObject(i);
                // getJSONObject and getString throw when metadata or trackId is missing; the urls
                // use optString and fall back to empty strings.
                JSONObject metadata = trackJsonObject.getJSONObject("metadata");
                AlbumMetadata albumMetadata = new AlbumMetadata();
                trackId = trackJsonObject.getString("trackId");
                albumMetadata.mTrackId = trackId;
                albumMetadata.mAlbumUrlLarge = metadata.optString("albumCoverImageLarge");
                albumMetadata.mAlbumUrlMedium = metadata.optString("albumCoverImageMedium");
                albumMetadata.mAlbumUrlXL = metadata.optString("albumCoverImageXL");
                // Added to the list before caching; a trackId absent from the map yields a null
                // album id, which is passed to cache.put as is.
                albumMetadataList.add(albumMetadata);
                albumId = cloudIdToAlbumId.get(trackId);
                cache.put(cacheType, albumId, albumMetadata);
            } catch (JSONException ex) {
                Log.error(TAG, "JSONException while parsing JSONObject for track id: " + trackId + " album id: "+ " " + albumId + " json: " + response.toString());
                // Rethrowing ends the loop; earlier tracks stay in the cache but the Response is
                // not returned.
                throw ex;
            }
        }

        return response;
    }
}
