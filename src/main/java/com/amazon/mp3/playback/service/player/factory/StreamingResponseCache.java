package com.amazon.mp3.playback.service.player.factory;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.ContentResponse;
import com.amazon.mp3.net.dmls.StreamingBitrate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * Cache, to store prefetched streaming end points.
 * </p>
 */
public class StreamingResponseCache {

    // Static instance
    private static StreamingResponseCache sInstance;

    private final ExecutorService mPrefetchRequests = Executors.newSingleThreadExecutor();

    // Store any prefetched streaming responses
    private Map<ContentId, ContentResponse> mCache = new ConcurrentHashMap<>();

    private final int mCacheExpirationThreshold;

    /**
     * Lazily created process-wide instance; synchronized so only one is ever built.
     */
    synchronized static public StreamingResponseCache getCache() {
        if(sInstance == null) {
            // 1200000 ms is 20 minutes. An entry counts as stale 20 minutes before its own
            // expiration time.
            sInstance = new StreamingResponseCache(1200000);
        }
        return sInstance;
    }

    private StreamingResponseCache(int cacheExpirationThreshold) {
        mCacheExpirationThreshold = cacheExpirationThreshold;
    }

    /**
     * Store ContentResponse entry in Cache
     * @param contentId Id of Content
     * @param contentResponse Streaming EndPoint Information for Content Id
     */
    public void putResponse(ContentId contentId, ContentResponse contentResponse) {
        mCache.put(contentId, contentResponse);
    }

    /**
     * Get ContentResponse from Cache
     * @param contentId Return streaming end point for the given contentId
     *
     * @return ContentResponse for ContentId
     */
    public ContentResponse getResponse(ContentId contentId) {

        // The shown code evicts entries only here, on read. Stale entries stay in the map until
        // they are looked up.
        ContentResponse contentResponse = mCache.get(contentId);

        if (contentResponse != null && !validEntry(contentResponse)) {
            // Clear Content Response if it is no longer valid
            mCache.remove(contentId);
            contentResponse = null;
        }

        return contentResponse;
    }

    /**
     * Checks Stale ContentResponse Threshold and Multi-Bitrate Streaming Bit Rate Preference
     * @param contentResponse Stored ContentResponse to check
     * @return boolean True if Entry is valid
     */
    private boolean validEntry(ContentResponse contentResponse) {
        // Changing the bitrate preference invalidates every existing entry, even ones that are not
        // yet stale.
        return withinThreshold(contentResponse) && bitrateValid(contentResponse);
    }

    /**
     * Checks Stale ContentResponse Threshold
     * @param contentResponse Stored ContentResponse to check
     * @return boolean True if Entry is not stale
     */
    private boolean withinThreshold(ContentResponse contentResponse) {

        long expiration = contentResponse.getExpiration();
        // For example, an expiration of 5,000,000 ms gives a cutoff of 3,800,000 ms. The boundary
        // is inclusive, so the entry is still valid at exactly 3,800,000 ms.
        long expirationMillis = expiration - mCacheExpirationThreshold;

        long currentTime = System.currentTimeMillis();

        return currentTime <= expirationMillis;
    }

    /**
     * Checks Multi-Bitrate Streaming Bit Rate Preference
     * @param contentResponse Stored ContentResponse to check
     * @return boolean True if Entry matches the current bitrate preference
     */
    private boolean bitrateValid(ContentResponse contentResponse) {

        String bitRatePref = SettingsUtil
                .getMultiBitrateStreamingPreferenceForDMLS(AmazonApplication.getContext());

        StreamingBitrate currentBitrate = StreamingBitrate.fromEntryValueForDMLS(bitRatePref);

        return contentResponse.getBitrate().equals(currentBitrate);
    }



}
