/*
 * Pages through top-ranked tracks, albums or playlists, making one service call per next(). Each
 * call builds a GetTopMusicEntitiesRequest from the store address, the BrowseItemRequest and the
 * data type. It then keeps the reply's next-token map so that the following call continues where
 * this one ended. hasNext reports whether the last reply carried a non-empty token for this data
 * type, so calls must run in order on one instance, which Browse wraps in a Pager.
 * createContentInfoMap is shared with AlbumLookup.Response.
 */
package com.amazon.music.browse;

import com.amazon.music.browse.util.ParentalControlsUtil;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.pager.PagerIterator;
import com.amazon.music.storeservice.model.GeneralMetadata;
import com.amazon.musicensembleservice.ContentInfo;
import com.amazon.musicensembleservice.GetTopMusicEntitiesRequest;
import com.amazon.musicensembleservice.GetTopMusicEntitiesResponse;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Manages paging through browse results by fetching one "page" at a time.
 * A separate PagerIterator is required for different "Data Types"; tracks,
 * albums or playlists.
 *
 */
public final class BrowsePagerIterator<T> implements PagerIterator<List<T>> {

    /**
     * Starts true so that the first next() can run before any reply exists; after that it is
     * recomputed from each reply.
     */
    private boolean hasNext = true;
    /**
     * Null until the first reply; afterwards it holds the last reply's token map, which is sent
     * back unchanged on the next call.
     */
    private Map<String, String> nextTokenMap = null;
    /**
     * Replaced only when a reply has metadata, so a page without metadata keeps the previous
     * page's value.
     */
    private Map<String, String> contentInfo = null;
    private final Marketplace marketplace;
    private final String musicTerritory;
    private final BrowseItemRequest request;
    private final BrowseService browseService;
    private final DataType dataType;

    public BrowsePagerIterator(final BrowseService browseService,
                               final Marketplace marketplace,
                               final String musicTerritory,
                               final BrowseItemRequest request,
                               final DataType dataType) {
        Validate.notNull(browseService, "browseService can't be null");
        Validate.notNull(request, "request can't be null");
        Validate.notNull(dataType, "datatype can't be null");

        // A store address must be given, either as a non-empty territory or as a marketplace;
        // next() prefers the territory when both are set.
        if (marketplace == null && StringUtils.isEmpty(musicTerritory)) {
            throw new NullPointerException("Either marketplace or musicTerritory can't be null");
        }

        this.browseService = browseService;
        this.marketplace = marketplace;
        this.musicTerritory = musicTerritory;
        this.request = request;
        this.dataType = dataType;

    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    /**
     * Fetches the next page. Throws an ExecutionException when an error occurs
     * @return list of items
     * @throws NoSuchElementException  when the pager has no more elements
     * @throws ExecutionException  when an exception has occurred while fetching the next page
     */
    @Override
    public List<T> next() throws NoSuchElementException, ExecutionException {
        final GetTopMusicEntitiesRequest agsRequest = new GetTopMusicEntitiesRequest();

        if (!StringUtils.isEmpty(musicTerritory)) {
            agsRequest.setMusicTerritory(musicTerritory);
        } else if (marketplace != null) {
            agsRequest.setMarketplaceId(marketplace.getObfuscatedId());
        }
        // The BrowseItemRequest is read again on every call, so a refinement or filter set on it
        // after paging starts changes the later pages.
        agsRequest.setRankType(request.getRankType().getValue());
        agsRequest.setTypes(Arrays.asList(dataType.getValue()));
        agsRequest.setRequestedContent(request.getRequestedContent());
        agsRequest.setMaxCount(request.getItemsPerPage());

        // The first call, and any call after a reply without a usable token map, sends the
        // empty-token map from getEmptyNextTokenMap, which is the same as a first-page request.
        if (this.nextTokenMap != null && !this.nextTokenMap.isEmpty()) {
            agsRequest.setNextTokenMap(this.nextTokenMap);
        } else {
            agsRequest.setNextTokenMap(getEmptyNextTokenMap());
        }

        agsRequest.setBrowseId(request.getRefinement());

        agsRequest.setDeviceId(request.getDeviceId());
        agsRequest.setDeviceType(request.getDeviceType());
        agsRequest.setLang(request.getLang());

        final List<String> features = request.getFeatures();
        if (features != null && features.size() > 0) {
            agsRequest.setFeatures(features);
        }

        agsRequest.setAllowedParentalControls(ParentalControlsUtil.getParentalControls(request.isExplicitFilterEnabled()));
        agsRequest.setMusicRequestIdentityContextToken(request.getMusicRequestIdentityContextToken());

        try {
            final GetTopMusicEntitiesResponse agsResponse = browseService.getTopMusicEntities(agsRequest);
            final GeneralMetadata metaData = agsResponse.getMetadata();
            final List<T> response;

            // The reply has a separate list per type, and the one matching dataType is cast
            // unchecked to List<T>. If T does not match the data type, callers get a
            // ClassCastException when they read elements.
            switch (dataType) {
                case TRACK:
                    response = (List<T>) agsResponse.getTrackList();
                    if (metaData != null) {
                        this.contentInfo = createContentInfoMap(agsResponse.getMetadata().getTrackList());
                    }
                    break;
                case ALBUM:
                    response = (List<T>) agsResponse.getAlbumList();
                    if (metaData != null) {
                        this.contentInfo = createContentInfoMap(metaData.getAlbumList());
                    }
                    break;
                case PLAYLIST:
                    response = (List<T>) agsResponse.getPlaylistList();
                    if (metaData != null) {
                        this.contentInfo = createContentInfoMap(agsResponse.getMetadata().getPlaylistList());
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Provided DataType is not supported");
            }
            // Paging continues only if the map exists, holds this type's key and that token is
            // non-empty. For example, a null map, or a map holding "" for the type, sets hasNext
            // to false.
            this.nextTokenMap = agsResponse.getNextTokenMap();
            final String dataTypeKey = dataType.getValue();
            this.hasNext = nextTokenMap != null
                    && nextTokenMap.containsKey(dataTypeKey)
                    && !StringUtils.isEmpty(nextTokenMap.get(dataTypeKey));
            return response;
        } catch (VolleyError e) {
            throw new ExecutionException(new BrowseException(e));
        }
    }

    /**
     * Holds a single entry: this iterator's data type value mapped to an empty token.
     */
    Map<String, String> getEmptyNextTokenMap() {
        Map<String, String> map = new HashMap<>();
        map.put(dataType.getValue(), "");
        return map;
    }

    /**
     * Static so that AlbumLookup.Response can reuse it. A null ContentInfo gives null; otherwise
     * it gives a new map with keys contentSrc and contentInfoInstId, whose values may themselves
     * be null.
     */
    static Map<String, String> createContentInfoMap(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return null;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("contentSrc", contentInfo.getContentSrc());
            map.put("contentInfoInstId", contentInfo.getContentInfoInstId());
            return map;
        }
    }
}
