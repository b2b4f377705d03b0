/*
 * Implements BrowseService by building one Hermes call per request, pointing it at the
 * Configuration endpoint for that operation and running it with the shared mapper from Mappers.
 * Top-entity and artist-detail calls go to the Muse URL, album lookups go to the track lookup URL,
 * and page calls go to the GetHome URL. Page calls also get a cache key made from the page URI and
 * an optional suffix. isCacheExpired and invalidateCache rebuild the same key, so they act on the
 * same entry that getPageResponse reads.
 */
package com.amazon.music.browse;

import com.amazon.hermes.CoralCall;
import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.storeservice.model.LookupRequest;
import com.amazon.music.storeservice.model.LookupResponse;
import com.amazon.musicensembleservice.ArtistDetailsMetadataCall;
import com.amazon.musicensembleservice.ArtistDetailsMetadataRequest;
import com.amazon.musicensembleservice.ArtistDetailsMetadataResponse;
import com.amazon.musicensembleservice.GetTopMusicEntitiesCall;
import com.amazon.musicensembleservice.GetTopMusicEntitiesRequest;
import com.amazon.musicensembleservice.GetTopMusicEntitiesResponse;
import com.amazon.musicensembleservice.LookupCall;
import com.amazon.musicensembleservice.PageCall;
import com.amazon.musicensembleservice.brush.PageRequest;
import com.amazon.musicensembleservice.brush.PageResponse;
import com.android.volley.Cache;
import com.android.volley.CacheStateManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.URL;

/**
 * Default implementation of BrowseService which uses Hermes to make service
 * calls. Configuration is supplied to this class which allows specifying
 * a request interceptor along with the endpoint URLs for the requested
 * service operations.
 *
 */
public class DefaultBrowseService implements BrowseService {

    /**
     * Configuration.Builder requires only the interceptor, so any URL used here may be null if it
     * was never set.
     */
    private final Configuration configuration;
    private final CacheStateManager cacheManager;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 1, 1f);

    public DefaultBrowseService(final Configuration configuration) {
        this.configuration = configuration;
        // Taken once from Hermes.get() at construction; every cache read, expiry check and
        // invalidation done by this instance goes through this manager.
        this.cacheManager = Hermes.get().getCacheManager();
    }

    @Override
    public GetTopMusicEntitiesResponse getTopMusicEntities(final GetTopMusicEntitiesRequest request) throws VolleyError {
        final URL url = configuration.getMuseURL();
        final RequestInterceptor interceptor = configuration.getRequestInterceptor();
        final CoralCall<GetTopMusicEntitiesRequest, GetTopMusicEntitiesResponse> call =
                new GetTopMusicEntitiesCall(url, request, interceptor);
        setRetryPolicy(call);
        return call.execute(Mappers.getMapper());
    }

    @Override
    public final LookupResponse lookup(final LookupRequest request) throws VolleyError {
        final URL url = configuration.getTrackLookupURL();
        final RequestInterceptor interceptor = configuration.getRequestInterceptor();
        final CoralCall<LookupRequest, LookupResponse> call = new LookupCall(url, request, interceptor);
        setRetryPolicy(call);
        return call.execute(Mappers.getMapper());
    }

    @Override
    public ArtistDetailsMetadataResponse getArtistDetailsMetadata(final ArtistDetailsMetadataRequest request) throws VolleyError {
        final URL url = configuration.getMuseURL();
        final RequestInterceptor interceptor = configuration.getRequestInterceptor();
        final CoralCall<ArtistDetailsMetadataRequest, ArtistDetailsMetadataResponse> call =
                new ArtistDetailsMetadataCall(url, request, interceptor);
        setRetryPolicy(call);
        return call.execute(Mappers.getMapper());
    }

    @Override
    public PageResponse getPageResponse(final PageRequest request, final Boolean readFromCache, String cacheKeySuffix)
            throws VolleyError, IOException {
        final PageCall call = setupPageCall(request, cacheKeySuffix);
        // When true, the cache is tried first; otherwise the page call is executed directly.
        if (readFromCache) {
            return this.getCachedPageResponse(request, call);
        }
        return call.execute(Mappers.getMapper());
    }

    private PageResponse getCachedPageResponse(final PageRequest request, final PageCall call) throws VolleyError, IOException {
        final Cache.Entry entry = this.cacheManager.getCacheEntry(call.getCacheKey());
        // With no cached entry, the method falls back to a live call.
        if (entry == null) {
            return call.execute(Mappers.getMapper());
        }
        // The cached bytes are parsed with the same mapper into the call's response type, so
        // entry.data must hold a serialized page response.
        final PageResponse pageResponse = Mappers.getMapper().readValue(entry.data, call.getResponseType());
        // An expired entry is still returned, but with its next token cleared, so the returned
        // page offers no further token.
        if (entry.isExpired()) {
            pageResponse.getContent().setNextToken(null);
        }
        return pageResponse;

    }

    @Override
    public boolean isCacheExpired(PageRequest request, String cacheKeySuffix) {
        // Builds a page call only to derive the cache key; no request is sent.
        final PageCall call = setupPageCall(request, cacheKeySuffix);
        return this.cacheManager.hasCacheExpired(call.getCacheKey());
    }

    @Override
    public boolean invalidateCache(PageRequest request, String cacheKeySuffix) {
        final PageCall call = setupPageCall(request, cacheKeySuffix);
        return this.cacheManager.invalidateCacheEntry(call.getCacheKey());

    }

    private PageCall setupPageCall(final PageRequest request, String cacheKeySuffix) {
        final URL url = configuration.getHomeURL();
        final RequestInterceptor interceptor = configuration.getRequestInterceptor();
        final PageCall call = new PageCall(url, request, interceptor);
        call.setObjectMapper(Mappers.getMapper());
        final String uri = request.getUri();
        // For example, URI /home with suffix _v2 gives the key /home_v2, and a null suffix leaves
        // just /home.
        call.setCacheKey(cacheKeySuffix != null ? uri + cacheKeySuffix: uri);
        setRetryPolicy(call);
        return call;
    }

    /**
     * Nothing is set when the field is null. Otherwise each call gets a new DefaultRetryPolicy
     * with a 20000 ms timeout, one retry and backoff multiplier 1, so the retry's timeout grows to
     * 20000 + 20000 × 1 = 40000 ms.
     */
    private void setRetryPolicy(final CoralCall call) {
        if (this.retryPolicy != null) {
            call.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        }
    }
}
