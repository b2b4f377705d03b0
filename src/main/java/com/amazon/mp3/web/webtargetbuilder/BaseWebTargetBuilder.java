package com.amazon.mp3.web.webtargetbuilder;

import android.net.Uri;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.MarketplaceCategory;
import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.mp3.web.webtarget.BasicWebTarget;
import com.amazon.mp3.web.webtarget.WebTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseWebTargetBuilder provides an API and basic functionality for building {@link
 * com.amazon.mp3.web.webtarget.WebTarget} objects with parameters.
 * <p/>
 * See individual subclasses of {@link BaseWebTargetBuilder} for more details on
 * specific use-cases.
 *
 * This builder adds the following parameters:
 * <ul>
 * <li>deviceType, deviceId, appVersion: taken from the device attributes</li>
 * <li>tag: the preload associate tag or its default</li>
 * <li>renderingType: for determining the size of the screen that is displaying the content (Mobile or Tablet)</li>
 * </ul>
 *
 */
public class BaseWebTargetBuilder implements WebTargetBuilder {

    /**
     * Keys dropped from forwarded parameters unless persist_tag is "true". With "tag" removed, the
     * device-derived tag from getRequiredParams stays in force.
     */
    private static final List<String> RESERVED_QUERY_PARAMETER_NAMES = new ArrayList<>();

    static {
        RESERVED_QUERY_PARAMETER_NAMES.add("tag");
    }

    protected final WebTargetEndpoints endpoints;
    protected final DeviceAttributes deviceAttributes;
    protected final AccountInfo accountInfo;
    protected final String renderingType;
    protected Map<String, String> paramMap;
    protected Uri.Builder uriBuilder;

    protected BaseWebTargetBuilder(final AccountInfo accountInfo, final WebTargetEndpoints endpoints,
                                   final DeviceAttributes deviceAttributes) {
        this.accountInfo = accountInfo;
        this.endpoints = endpoints;
        this.deviceAttributes = deviceAttributes;
        // accountInfo and endpoints must be assigned before this point, because
        // getDomainForMarketplaceType reads both.
        this.renderingType = BrowseFactory.isTabletDevice() ?
                "tablet" : "mobile";

        // Create a URI.Builder object.
        Uri uri = Uri.parse(getDomainForMarketplaceType());
        paramMap = new HashMap<>();
        uriBuilder = uri.buildUpon();
        // Required parameters go in first, so forwarded parameters with the same key replace them.
        addToParamMap(getRequiredParams());
    }

    private String getDomainForMarketplaceType() {
        final MarketplaceCategory type = accountInfo.getMarketplaceCategory();
        // A null or unlisted category falls through to the default endpoint.
        if (type == MarketplaceCategory.ROW_PRIME_ONLY) {
            return endpoints.getRowPrimeOnlyWebEndpoint();
        } else if (type == MarketplaceCategory.ROW) {
            return endpoints.getApexRowMusicWebEndpoint();
        } else {
            return endpoints.getDefaultWebEndpoint();
        }
    }

    private Map<String, String> getRequiredParams() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", deviceAttributes.getDeviceType());
        map.put("deviceId", deviceAttributes.getDeviceId());
        map.put("appVersion", deviceAttributes.getAppVersion());
        map.put("tag", deviceAttributes.getPreloadAssociateTagOrDefault());
        map.put("renderingType", renderingType);
        return map;
    }

    /**
     * Adds the given query-parameters to the set forwarded on to the target URL. Reserved
     * parameters are removed from the given map first, unless "persist_tag" is "true".
     *
     * @param queryParameters the parameters to forward on
     * @return Returns this WebTargetBuilder
     */
    @Override
    public WebTargetBuilder withQueryParamsToForward(final Map<String, String> queryParameters) {
        // Removal happens in the caller's map itself, before the merge. With persist_tag "true", a
        // caller's tag overrides the required one, and persist_tag is forwarded too.
        removeReservedQueryParameters(queryParameters);
        addToParamMap(queryParameters);
        return this;
    }

    private void removeReservedQueryParameters(final Map<String, String> parameterMap) {
        if (parameterMap.get("persist_tag") != null && parameterMap.get("persist_tag").equalsIgnoreCase("true")) {
            return;
        }
        for (String key : RESERVED_QUERY_PARAMETER_NAMES) {
            // Only a key with a non-null value is removed; a key mapped to null is kept.
            if (parameterMap.get(key) != null) {
                parameterMap.remove(key);
            }
        }
    }

    private void addToParamMap(final Map<String, String> queryParameters) {
        paramMap.putAll(queryParameters);
    }

    protected Uri.Builder addQueryParameters(final Map<String, String> queryParameters) {
        // HashMap iteration gives no fixed order, so query parameter order in the URL can vary.
        for (String key : queryParameters.keySet()) {
            uriBuilder.appendQueryParameter(key, queryParameters.get(key));
        }
        return uriBuilder;
    }

    @Override
    public WebTarget build() {
        // Parameters are appended to the shared uriBuilder, so a second build on the same builder
        // repeats every parameter in the URL.
        uriBuilder = addQueryParameters(paramMap);
        return new BasicWebTarget(uriBuilder.build().toString());
    }
}
