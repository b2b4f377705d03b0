package com.amazon.mp3.net.cirrus;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.net.cache.MapTimeoutCache;
import com.amazon.mp3.net.cache.SQLiteTimeoutCache;
import com.amazon.mp3.net.cirrus.AlbumArtworkUrlRequest.AlbumMetadata;
import com.amazon.mp3.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumArtworkUrlCache {

    private static final String TAG = AlbumArtworkUrlCache.class.getSimpleName();

    public enum AlbumArtworkUrlCacheType {
        LIGHT,
        HEAVY
    }

    private static AlbumArtworkUrlCache sCache;
    private final Context mContext;

    // Some cached data should be quick and memory resident when possible.
    // Other times, the cached data should be able to live longer if it can be
    // made available but perhaps at the sacrifice of speed.
    private MapTimeoutCache<String,AlbumMetadata> mLightCache;
    private SQLiteTimeoutCache mHeavyCache;

    /**
     * One instance is shared per process. Only the first caller's context is used, reduced to its
     * application context.
     */
    public static synchronized AlbumArtworkUrlCache getCache(Context context) {
        if(sCache == null) {
            sCache = new AlbumArtworkUrlCache(context);
        }
        return sCache;
    }

    private AlbumArtworkUrlCache(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Each tier is created on its first put, so get skips a tier that has never been written.
     */
    private synchronized void createCacheIfNecessary(AlbumArtworkUrlCacheType type) {
        switch (type) {
            case HEAVY:
                if(mHeavyCache == null) {
                    // Passing true deletes the database file whenever this cache is created, which
                    // is once per process, so entries never survive a restart.
                    mHeavyCache = new SQLiteTimeoutCache(
                            mContext,
                            "AlbumArtworkUrlCache.db",
                            "Urls",
                            true,
                            // 10 minute cache timeout
                            10 * 60 * 1000
                            );
                }
                break;
            case LIGHT:
                if (mLightCache == null) {
                    mLightCache = new MapTimeoutCache<String,AlbumMetadata>(
                            // 10 minute cache timeout
                            10 * 60 * 1000
                            );
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown Cache Type");
        }
    }

    public void put(AlbumArtworkUrlCacheType type, String albumId, AlbumMetadata object) {

        createCacheIfNecessary(type);
        switch (type) {
            case HEAVY:
                try {
                    // The SQLite tier holds only strings, so the metadata is stored as its JSON
                    // text.
                    String jsonString = object.toJSON().toString();
                    mHeavyCache.put(albumId, jsonString);
                } catch (JSONException ex) {
                    // This is a cache so should not break the world if the value can't be added
                    Log.warning(TAG, "Unable to add album to url cache", ex);
                }
                break;
            case LIGHT:
                mLightCache.put(albumId, object);
                break;
            default:
                break;
        }
    }

    public AlbumMetadata get(String albumId) {
        if (albumId == null) {
            Log.error(TAG, "Failed to retrieve AlbumMetadata as albumId is null");
            return null;
        }

        AlbumMetadata metadata = null;

        // The memory tier is checked first. A value found in the heavy tier is not copied into the
        // light tier.
        if (mLightCache != null) {
            metadata = mLightCache.get(albumId);
        }

        if (metadata == null && mHeavyCache != null) {
            try {
                String jsonString = mHeavyCache.get(albumId);
                // A null or empty string counts as a miss.
                if (!TextUtils.isEmpty(jsonString)) {
                    metadata = AlbumMetadata.fromJSON(new JSONObject(jsonString));
                }
            } catch(JSONException ex) {
                // This is a cache so should not break the world if the value can't be retrieved
                Log.warning(TAG, "Unable to retrieve album from url cache", ex);
            }
        }

        return metadata;
    }
}
