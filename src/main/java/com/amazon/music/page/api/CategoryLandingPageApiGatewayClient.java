package com.amazon.music.page.api;

import com.amazon.music.page.api.model.PageRequest;
import com.amazon.music.page.api.model.PageResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "")
public interface CategoryLandingPageApiGatewayClient {

    /**
     * Fetch new PageResponse for browse category
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param amzAccessToken
     * @param amzCustomerId
     * @param musicTerritory
     * @param featureFlags
     * @param customerId
     * @param mricToken
     * @param nextToken
     * @param requestedContent
     * @param widgetId
     * @param gemaId
     * @param sessionId
     * @param isExplicitLanguageFilterEnabled
     * @param locale
     * @param deviceType
     * @param deviceId
     * @return PageResponse
     */
    @Operation(method = "GET", path = "/new")
    PageResponse newGet(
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
            , @Parameter(name = "gemaId", location = "query")
            String gemaId
            , @Parameter(name = "featureFlags", location = "query")
            String featureFlags
            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
            , @Parameter(name = "sessionId", location = "query")
            String sessionId
            , @Parameter(name = "mricToken", location = "query")
            String mricToken
    );

    /**
     * Fetch slotId paired PageResponse for browse category: new
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param pageRequest
     * @param amzAccessToken
     * @param amzCustomerId
     * @return PageResponse
     */
    @Operation(method = "POST", path = "/new")
    PageResponse newPost(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , PageRequest pageRequest
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
    );

    /**
     * Fetch playlists PageResponse for browse category
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param amzAccessToken
     * @param amzCustomerId
     * @param musicTerritory
     * @param featureFlags
     * @param customerId
     * @param mricToken
     * @param nextToken
     * @param requestedContent
     * @param widgetId
     * @param gemaId
     * @param sessionId
     * @param isExplicitLanguageFilterEnabled
     * @param locale
     * @param deviceType
     * @param deviceId
     * @return PageResponse
     */
    @Operation(method = "GET", path = "/playlists")
    PageResponse playlistsGet(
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
            , @Parameter(name = "gemaId", location = "query")
            String gemaId
            , @Parameter(name = "featureFlags", location = "query")
            String featureFlags
            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
            , @Parameter(name = "sessionId", location = "query")
            String sessionId
            , @Parameter(name = "mricToken", location = "query")
            String mricToken
    );

    /**
     * Fetch slotId paired PageResponse for browse category: playlists
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param pageRequest
     * @param amzAccessToken
     * @param amzCustomerId
     * @return PageResponse
     */
    @Operation(method = "POST", path = "/playlists")
    PageResponse playlistsPost(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , PageRequest pageRequest
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
    );

    /**
     * Fetch popular PageResponse for browse category
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param amzAccessToken
     * @param amzCustomerId
     * @param musicTerritory
     * @param featureFlags
     * @param customerId
     * @param mricToken
     * @param nextToken
     * @param requestedContent
     * @param widgetId
     * @param gemaId
     * @param sessionId
     * @param isExplicitLanguageFilterEnabled
     * @param locale
     * @param deviceType
     * @param deviceId
     * @return PageResponse
     */
    @Operation(method = "GET", path = "/popular")
    PageResponse popularGet(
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
            , @Parameter(name = "gemaId", location = "query")
            String gemaId
            , @Parameter(name = "featureFlags", location = "query")
            String featureFlags
            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
            , @Parameter(name = "sessionId", location = "query")
            String sessionId
            , @Parameter(name = "mricToken", location = "query")
            String mricToken
    );

    /**
     * Fetch slotId paired PageResponse for browse category: popular
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param pageRequest
     * @param amzAccessToken
     * @param amzCustomerId
     * @return PageResponse
     */
    @Operation(method = "POST", path = "/popular")
    PageResponse popularPost(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , PageRequest pageRequest
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
    );

    /**
     * Fetch slotId paired PageResponse for browse category: previews
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param pageRequest
     * @param amzAccessToken
     * @param amzCustomerId
     * @return PageResponse
     */
    @Operation(method = "POST", path = "/previews")
    PageResponse previewsPost(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , PageRequest pageRequest
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
    );

}
