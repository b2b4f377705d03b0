/*
 * Declares the single GET /api/v1 call of a music-videos landing page as an annotated interface
 * that the API Gateway mobile client turns into an HTTP request returning a Gson-mapped
 * PageResponse.
 */
package com.amazon.music.page.api;

import com.amazon.music.page.api.model.PageResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "")
public interface MusicVideosLandingPageAPIClient {

    /**
     * The path has no template, so every argument is a header or a query parameter: four x-amz
     * headers, then ten query values. Unlike the other page clients, the headers come in device
     * id, token, customer id, device type order, and no sessionId is sent. Because all the
     * arguments are Strings, a swapped argument still compiles.
     */
    @Operation(method = "GET", path = "/api/v1")
    PageResponse apiV1Get(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , @Parameter(name = "musicTerritory", location = "query")
            String musicTerritory
            , @Parameter(name = "customerId", location = "query")
            String customerId
            , @Parameter(name = "requestedContent", location = "query")
            String requestedContent
            , @Parameter(name = "deviceType", location = "query")
            String deviceType
            , @Parameter(name = "deviceId", location = "query")
            String deviceId
            , @Parameter(name = "locale", location = "query")
            String locale
            , @Parameter(name = "nextToken", location = "query")
            String nextToken
            , @Parameter(name = "featureFlags", location = "query")
            String featureFlags
            , @Parameter(name = "widgetId", location = "query")
            String widgetId
            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
    );

}
