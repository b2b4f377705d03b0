package com.amazon.mp3.net.dmls;

import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ContentResponse class represents the raw Response sent by the DMLS service. The
 * ContentResponse class is only meant to hold and expose the raw data from DMLS
 * and will not perform any advanced processing of the data.
 *
 * typical response format:
 *    {
 *        "contentID": {
 *            "identifier": "B00IR9YA60",
 *            "identifierType": "ASIN"
 *        },
 *        "expiration": "1414532784",
 *        "statusCode": "OK",
 *        "statusMessage": "There is nothing wrong with your venus pattern.",
 *        "urlList": [
 *            ...
 *        ]
 *    }
 */
public class ContentResponse {

    private static final String TAG = "ContentResponse";

    /**
     * Hosts of the "debug" URLs that are filtered out of the response's URL list
     * when debug URL filtering is requested.
     */
    private static final List<String> DEBUG_URLS_LIST = Arrays.asList(
            "debug-host-one.example",
            "debug-host-two.example"
    );

    private final ContentId mId;
    private final long mExpiration;
    private final StatusCode mStatus;
    private final String mStatusMessage;
    private final List<String> mUrlList;
    private final Protocol mProtocol;
    private final StreamingBitrate mBitrate;
    private final List<AssetQuality> mAssetQualities;

    /** The protocol used to delivert the response content */
    public enum Protocol {
        HLS,
        DASH,
        PROGRESSIVE
    }

    /**
     * DMLS response can include the assetQuality field which contains information about audio quality of content
     *
     * {
     *   "contentId": {
     *     "identifier": "1234567890ABCDEF",
     *     "identifierType": "ID"
     *   },
     *   "statusCode": "OK",
     *   "avaibleAssetTypes": [
     *     "AUDIO"
     *   ],
     *   "protocol": "PROGRESSIVE",
     *   "assetQualities": [
     *     {
     *       "quality": "DEFAULT",
     *       "rank": 1
     *     },
     *     {
     *       "quality": "SPEECH",
     *       "rank": 2
     *     }
     *   ],
     *   ...
     * }
     */
    public static class AssetQuality {
        private final String mQuality;
        private final int mRank;

        public AssetQuality(final String quality, final int rank) {
            mQuality = quality;
            mRank = rank;
        }

        public String getQuality() {
            return mQuality;
        }

        public int getRank() {
            return mRank;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("AssetQuality");
            sb.append("{quality='").append(mQuality).append('\'');
            sb.append(", rank=").append(mRank);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The lists are stored as passed, so the getters return the caller's own list instances.
     */
    public ContentResponse(final ContentId id, final long expiration,
            final StatusCode status, final String statusMessage, final List<String> urlList,
            final Protocol protocol, final StreamingBitrate streamingBitrate, final List<AssetQuality> assetQualities) {
        mId = id;
        mExpiration = expiration;
        mStatus = status;
        mStatusMessage = statusMessage;
        mUrlList = urlList;
        mProtocol = protocol;
        mBitrate = streamingBitrate;
        mAssetQualities = assetQualities;
    }

    public long getExpiration() {
        return mExpiration;
    }

    public StatusCode getStatus() {
        return mStatus;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public StreamingBitrate getBitrate() {
        return mBitrate;
    }

    public List<AssetQuality> getAssetQualities() {
        return mAssetQualities;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        // mExpiration is epoch milliseconds, so it can go straight into Date.
        strBuilder.append("ID: ").append("[").append(mId.toString()).append("]")
                .append(", Date: ").append(new Date(mExpiration).toString())
                .append(", Status: ").append(mStatus.toString())
                .append(", Message: ").append(mStatusMessage)
                .append(", Protocol: ").append(mProtocol.toString())
                .append(", Bitrate: ").append(mBitrate.toString());

        return strBuilder.toString();
    }

    /**
     * Builds a contentResponse from a Json Object
     *
     * @param streamingBitrate The default Streaming Bitrate. It will not be taken from the DMLS response. It needs to be passed down from the request to track if "offline"
     * @param json The JSONObject received from DMLS
     * @param isOffline True if this id going to be downloaded rather than streamed
     * @param isProdEnv True if debug URLs are to be filtered out of the URL list
     * @return A ContentResponse containing the relevant DMLS details.
     * @throws JSONException
     * @throws DMLSExceptions.InvalidContentIdException
     */
    public static ContentResponse fromJSON(final StreamingBitrate streamingBitrate, final JSONObject json, boolean isOffline, boolean isProdEnv)
            throws JSONException, DMLSExceptions.InvalidContentIdException {

        // contentID and statusCode are mandatory and their failures reach the caller. Expiration,
        // protocol and assetQualities fall back to defaults, and offline responses ignore the
        // backend values for all three.
        long expirationMillis;
        Protocol protocol;
        // Stays this empty immutable list when offline or when "assetQualities" is absent.
        List<AssetQuality> assetQualities = Collections.emptyList();

        final ContentId id = ContentId.createFromJSON(json.getJSONObject("contentID"));

        final long currentTimeMillis = System.currentTimeMillis();

        // That is 15 minutes, used for offline requests and for missing, unparsable or
        // already-past backend values.
        long defaultExpirationMillis = currentTimeMillis + 900000L; // System.currentTimeMillis() + 900 seconds
        // The subscription only picks the fallback; online, a valid "protocol" field overrides it.
        if (UserSubscriptionUtil.getUserSubscription().hasSubscription()) {
            protocol = Protocol.HLS;
        } else {
            protocol = Protocol.PROGRESSIVE;
        }
        // Only check for stuff that we need for downloads
        if (isOffline) {
            expirationMillis = defaultExpirationMillis;
        } else {
            // prefer the expiration time from the backend
            try {
                // The backend sends seconds. The cast applies before the multiply, so fractions
                // are dropped first: "1414532784.9" gives 1414532784000 ms.
                expirationMillis = (long) Double.parseDouble(json.getString("expiration")) * 1000L;
                // An expiration equal to the current time also counts as past.
                if (expirationMillis <= currentTimeMillis) {
                    Log.warning(TAG, "'expiration' is before the current time");
                    expirationMillis = defaultExpirationMillis;
                }
            } catch (JSONException | NumberFormatException e) {
                Log.warning(TAG, "Trouble getting 'expiration' out DMLS ContentResponse", e);
                expirationMillis = defaultExpirationMillis;
            }

            try {
                protocol = Protocol.valueOf(json.getString("protocol"));
            } catch (JSONException | IllegalArgumentException e) {
                Log.warning(TAG, "Trouble getting 'protocol' out DMLS ContentResponse", e);
            }

            try {
                final JSONArray assetQualitiesArray = json.getJSONArray("assetQualities");
                final int assetQualitySize = assetQualitiesArray.length();
                // The list is replaced before entries are parsed, so a malformed entry partway
                // through keeps the qualities read before it rather than an empty list.
                assetQualities = new ArrayList<>(assetQualitySize);
                for (int i = 0; i < assetQualitySize; i++) {
                    final JSONObject assetQualityObj = assetQualitiesArray.getJSONObject(i);
                    final String quality = assetQualityObj.getString("quality");
                    final int rank = assetQualityObj.getInt("rank");
                    assetQualities.add(new AssetQuality(quality, rank));
                }
            } catch (JSONException | IllegalArgumentException e) {
                Log.warning(TAG, "Trouble getting 'assetQualities' out DMLS ContentResponse", e);
            }
        }

        // Not caught like the fields above: a missing statusCode throws JSONException and an
        // unknown one throws IllegalArgumentException.
        final StatusCode status = StatusCode.valueOf(json.getString("statusCode"));
        // optString gives an empty string rather than null when the field is absent.
        final String statusMessage = json.optString("statusMessage"); // the 'statusMessage' field is optional

        final ArrayList<String> urlList = new ArrayList<>();
        // A missing list or bad entry is only logged. URLs read before the failure are kept, so
        // the list may be empty or partial.
        try {
            final JSONArray jsonArray = json.getJSONArray("urlList");
            final int numItems = jsonArray.length();
            for (int i = 0; i < numItems; ++i) {
                String url = jsonArray.getString(i);
                if (!isProdEnv || !isDebugUrl(url)) { // Only add in the url if: it's Prod and it's not a debug URL, so
                                                      // we universally get to include URLs from non-prod environments
                    urlList.add(url);
                }
            }
        } catch (JSONException e) {
            Log.error(TAG, "Trouble getting 'urlList' out DMLS ContentResponse");
        }

        return new ContentResponse(id, expirationMillis, status, statusMessage, urlList, protocol, streamingBitrate, assetQualities);
    }

    /**
     * Verifies if a URL consists of any of the "debug" URLs
     */
    private static boolean isDebugUrl(final String url) {
        // Substring match, so a listed host appearing anywhere in the URL, including path or
        // query, marks it as debug.
        for (final String x : DEBUG_URLS_LIST) {
            if (url.contains(x)) {
                return true;
            }
        }
        return false;
    }

}
