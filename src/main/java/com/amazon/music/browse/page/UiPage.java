/*
 * Fetches a browse page by mapping a PageRequest onto the service's brush PageRequest and handing
 * it to BrowseService. The same service also answers cache expiry and invalidation for a mapped
 * request. Each public method rebuilds the service request through createRequest, so get,
 * isCacheExpired and invalidateCache describe a given PageRequest with identical fields.
 */
package com.amazon.music.browse.page;

import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.browse.util.ParentalControlsUtil;
import com.amazon.musicensembleservice.brush.PageResponse;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UiPage {
    private final Logger LOG = LoggerFactory.getLogger(UiPage.class);

    private final BrowseService browseService;

    public UiPage(BrowseService browseService) {
        Validate.notNull(browseService, "browseService can't be null");
        this.browseService = browseService;
    }

    /**
     * Fetches without forcing a refresh and with a null cache key.
     */
    public PageResponse get(PageRequest request) throws BrowseException {
        return get(request, false, null);
    }

    /**
     * A null request fails with NullPointerException before any mapping. Only exceptions from
     * getPageResponse are wrapped in BrowseException; anything thrown while building the service
     * request propagates unwrapped.
     */
    public PageResponse get(PageRequest request, Boolean shouldForceRefresh, String cacheKey) throws BrowseException {
        Validate.notNull(request, "request can't be null");

        final com.amazon.musicensembleservice.brush.PageRequest brushPageRequest = createRequest(request);

        try {
            return browseService.getPageResponse(brushPageRequest, shouldForceRefresh, cacheKey);
        } catch (Exception e) {
            throw new BrowseException(e);
        }
    }

    /**
     * No try block here, so exceptions from BrowseService reach the caller directly rather than as
     * BrowseException.
     */
    public Boolean isCacheExpired(PageRequest request, String cacheKey) {
        Validate.notNull(request, "request can't be null");
        final com.amazon.musicensembleservice.brush.PageRequest brushPageRequest = createRequest(request);
        return browseService.isCacheExpired(brushPageRequest, cacheKey);
    }

    public Boolean invalidateCache(PageRequest request, String cacheKey) {
        Validate.notNull(request, "request can't be null");
        final com.amazon.musicensembleservice.brush.PageRequest brushPageRequest = createRequest(request);
        return browseService.invalidateCache(brushPageRequest, cacheKey);
    }

    /**
     * Copies fields one to one, except the selector, sent as its toString(), and the explicit
     * filter flag, turned into parental controls by ParentalControlsUtil.
     */
    private com.amazon.musicensembleservice.brush.PageRequest createRequest(PageRequest request) {
        final com.amazon.musicensembleservice.brush.PageRequest brushPageRequest = new com.amazon.musicensembleservice.brush.PageRequest();

        brushPageRequest.setMusicTerritory(request.getMusicTerritory());
        // A null selector, which the builder accepts, makes this line throw NullPointerException.
        brushPageRequest.setRequestedContent(request.getRequestedContent().toString());

        brushPageRequest.setLocale(request.getLocale());
        brushPageRequest.setDeviceId(request.getDeviceId());
        brushPageRequest.setDeviceType(request.getDeviceType());

        brushPageRequest.setStub(request.isStub());
        brushPageRequest.setCount(request.getCount());
        brushPageRequest.setNextToken(request.getNextToken());
        brushPageRequest.setContentFeatures(request.getContentFeatures());
        brushPageRequest.setUri(request.getUri());
        brushPageRequest.setAllowedParentalControls(ParentalControlsUtil.getBrushParentalControls(request.isExplicitFilterEnabled()));
        brushPageRequest.setUpsellContent(request.getUpsellContent());
        brushPageRequest.setBrowseId(request.getBrowseId());
        brushPageRequest.setMusicRequestIdentityContextToken(request.getMusicRequestIdentityContextToken());

        return brushPageRequest;
    }
}
