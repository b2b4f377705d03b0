/*
 * Declares one GET call on /{uri} as an annotated interface that the API Gateway mobile client
 * turns into an HTTP request returning a Gson-mapped PageResponse. Its signature matches
 * ThreeDLandingPageApiGatewayClient argument for argument.
 */
package com.amazon.music.page.api;

import com.amazon.music.page.api.model.PageResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "")
public interface UhdLandingPageApiGatewayClient {

    @Operation(method = "GET", path = "/{uri}")
    PageResponse pageGet(
            @Parameter(name = "deviceType", location = "query")
            String deviceType
            , @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
            , @Parameter(name = "deviceId", location = "query")
            String deviceId
            , @Parameter(name = "locale", location = "query")
            String locale
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , @Parameter(name = "musicTerritory", location = "query")
            String musicTerritory
            , @Parameter(name = "requestedContent", location = "query")
            String requestedContent
            , @Parameter(name = "nextToken", location = "query")
            String nextToken
            , @Parameter(name = "uri", location = "path")
            String uri
            , @Parameter(name = "customerId", location = "query")
            String customerId
            , @Parameter(name = "mricToken", location = "query")
            String mricToken
            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
    );

}
