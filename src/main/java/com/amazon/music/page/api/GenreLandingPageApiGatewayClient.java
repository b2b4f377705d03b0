/*
 * Declares a single GET operation that fetches the genre landing page at "/page" and returns a
 * PageResponse. It takes fifteen string arguments: four are sent as headers and eleven as query
 * values. The signature interleaves header and query arguments, and its order differs from the
 * @param list in the Javadoc, so callers must follow the signature order. Only the @Parameter
 * names decide where each value travels.
 */
package com.amazon.music.page.api;

import com.amazon.music.page.api.model.PageResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

/**
 * The endpoint is an empty string, so unlike the automotive client no base address is fixed in the
 * interface. "/page" names only the resource path and not the host.
 */
@Service(endpoint = "")
public interface GenreLandingPageApiGatewayClient {

    /**
     * Fetch PageResponse for the genre landing page
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param amzAccessToken
     * @param amzCustomerId
     * @param musicTerritory
     * @param featureFlags
     * @param mricToken
     * @param requestedContent
     * @param widgetId
     * @param nextToken
     * @param isExplicitLanguageFilterEnabled
     * @param locale
     * @param deviceType
     * @param deviceId
     * @param customerId
     * @return PageResponse
     */
    @Operation(method = "GET", path = "/page")
    PageResponse pageGet(
            @Parameter(name = "deviceType", location = "query")
            String deviceType
            , @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "locale", location = "query")
            String locale
            , @Parameter(name = "deviceId", location = "query")
            String deviceId
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , @Parameter(name = "nextToken", location = "query")
            String nextToken
            , @Parameter(name = "musicTerritory", location = "query")
            String musicTerritory
            , @Parameter(name = "requestedContent", location = "query")
            String requestedContent
            , @Parameter(name = "widgetId", location = "query")
            String widgetId
            , @Parameter(name = "customerId", location = "query")
            String customerId
            , @Parameter(name = "mricToken", location = "query")
            String mricToken
            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
            , @Parameter(name = "featureFlags", location = "query")
            String featureFlags
    );

}
