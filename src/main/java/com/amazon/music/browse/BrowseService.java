package com.amazon.music.browse;

import com.amazon.music.storeservice.model.LookupRequest;
import com.amazon.music.storeservice.model.LookupResponse;
import com.amazon.musicensembleservice.ArtistDetailsMetadataRequest;
import com.amazon.musicensembleservice.ArtistDetailsMetadataResponse;
import com.amazon.musicensembleservice.GetTopMusicEntitiesRequest;
import com.amazon.musicensembleservice.GetTopMusicEntitiesResponse;
import com.amazon.musicensembleservice.brush.PageRequest;
import com.amazon.musicensembleservice.brush.PageResponse;
import com.android.volley.VolleyError;

import java.io.IOException;

/**
 * Interface representing the Browse service
 *
 */
public interface BrowseService {

    /**
     * Operation for executing getTopMusicEntities request.
     *
     * @param request
     *          The request object.
     * @return
     *          The response object.
     * @throws VolleyError
     *          if any error.
     */
    GetTopMusicEntitiesResponse getTopMusicEntities(final GetTopMusicEntitiesRequest request) throws VolleyError;

    /**
     * Operation for executing lookup request.
     *
     * @param request
     *          The request object.
     * @return
     *          The response object.
     * @throws VolleyError
     *          if any error.
     */
    LookupResponse lookup(final LookupRequest request) throws VolleyError;

    /**
     * Operation for executing getArtistDetailsMetadata request.
     *
     * @param request
     *          The request object.
     * @return
     *          The response object.
     * @throws VolleyError
     *          if any error.
     */
    ArtistDetailsMetadataResponse getArtistDetailsMetadata(final ArtistDetailsMetadataRequest request) throws VolleyError;

    /**
     * Returns the response for PageRequest.
     *
     * @param request
     *          The request object.
     * @param readFromCache
     *          To fetch/ not fetch from the cache.
     * @param cacheKeySuffix
     *          cache key suffix for Brush pages
     * @return
     *          The response object.
     * @throws VolleyError
     *          if any error.
     * @throws IOException
     *          if the cached response can't be read.
     */
     PageResponse getPageResponse(final PageRequest request, final Boolean readFromCache, final String cacheKeySuffix) throws VolleyError, IOException;

    /**
     * Checks whether the cached page for the request has expired.
     *
     * @param request
     *          The request object.
     * @param cacheKeySuffix
     *          cache key suffix for Brush pages
     * @return
     *          true if the cache entry for this request has expired
     */
    boolean isCacheExpired(final PageRequest request, final String cacheKeySuffix);

    /**
     * Invalidates the cached page for the request.
     *
     * @param request
     *          The request object.
     * @param cacheKeySuffix
     *          cache key suffix for Brush pages
     * @return
     *          true if the cache entry for this request was invalidated
     */
    boolean invalidateCache(final PageRequest request, final String cacheKeySuffix);
}
