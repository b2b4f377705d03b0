/*
 * Declares three GET operations on a remote car-mode page service, one each for podcast episodes,
 * a details page and the landing page, and each returns a PageResponse. The API Gateway mobile
 * connector library turns the interface into a client and maps each call to an HTTP request. The
 * @Parameter name on each argument, not the Java parameter name, sets which header or query key
 * carries the value. All three methods start with the same sixteen string arguments in the same
 * order: four headers, then twelve query values. Only the trailing arguments differ, so callers
 * must match positions exactly.
 */
package com.amazon.music.page.api;

import com.amazon.music.page.api.model.PageResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "https://us-east-1.prod.api.automotive.music.amazon.dev")
public interface AutomotiveServiceApiGatewayClient {

    /**
     * Fetch carmode PageResponse for podcast episodes
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param amzAccessToken
     * @param amzCustomerId
     * @param musicTerritory
     * @param appVersion
     * @param platform
     * @param osVersion
     * @param customerId
     * @param requestedContent
     * @param isExplicitLanguageFilterEnabled
     * @param deviceType
     * @param deviceId
     * @param deviceModel
     * @param locale
     * @param podcastShowId
     * @return PageResponse
     */
    @Operation(method = "GET", path = "/carmode/podcastEpisodes")
    PageResponse CarModePodcastEpisodeListGet(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
            , @Parameter(name = "appVersion", location = "query")
            String appVersion
            , @Parameter(name = "platform", location = "query")
            String platform
            , @Parameter(name = "osVersion", location = "query")
            String osVersion
            , @Parameter(name = "musicTerritory", location = "query")
            String musicTerritory
            , @Parameter(name = "marketplaceId", location = "query")
            String marketplaceId
            , @Parameter(name = "requestedContent", location = "query")
            String requestedContent

            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
            , @Parameter(name = "deviceType", location = "query")
            String deviceType
            , @Parameter(name = "deviceId", location = "query")
            String deviceId
            , @Parameter(name = "deviceModel", location = "query")
            String deviceModel
            , @Parameter(name = "locale", location = "query")
            String locale
            , @Parameter(name = "customerId", location = "query")
            String customerId


            , @Parameter(name = "podcastShowId", location = "query")
            String podcastShowId
    );

    /**
     * Fetch carmode details PageResponse for carmode Details
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param amzAccessToken
     * @param amzCustomerId
     * @param musicTerritory
     * @param appVersion
     * @param platform
     * @param osVersion
     * @param customerId
     * @param requestedContent
     * @param isExplicitLanguageFilterEnabled
     * @param deviceType
     * @param deviceId
     * @param deviceModel
     * @param locale
     * @param widgetId
     * @param presetIds
     * @param downloadedIds
     * @param recentMusicIds
     * @param recentlyCreatedLibraryPlaylistIds
     * @return PageResponse
     */
    @Operation(method = "GET", path = "/carmode/details")
    PageResponse v1CarModeDetailsGet(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
            , @Parameter(name = "appVersion", location = "query")
            String appVersion
            , @Parameter(name = "platform", location = "query")
            String platform
            , @Parameter(name = "osVersion", location = "query")
            String osVersion
            , @Parameter(name = "musicTerritory", location = "query")
            String musicTerritory
            , @Parameter(name = "marketplaceId", location = "query")
            String marketplaceId
            , @Parameter(name = "requestedContent", location = "query")
            String requestedContent

            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
            , @Parameter(name = "deviceType", location = "query")
            String deviceType
            , @Parameter(name = "deviceId", location = "query")
            String deviceId
            , @Parameter(name = "deviceModel", location = "query")
            String deviceModel
            , @Parameter(name = "locale", location = "query")
            String locale
            , @Parameter(name = "customerId", location = "query")
            String customerId


            , @Parameter(name = "widgetId", location = "query")
            String widgetId
            , @Parameter(name = "presetIds", location = "query")
            String presetIds
            , @Parameter(name = "downloadedIds", location = "query")
            String downloadedIds
            , @Parameter(name = "recentMusicIds", location = "query")
            String recentMusicIds
            , @Parameter(name = "recentlyCreatedLibraryPlaylistIds", location = "query")
            String recentlyCreatedLibraryPlaylistIds
    );

    /**
     * Fetch carmode PageResponse for landing pages
     * 
     * @param amzDeviceId
     * @param amzDeviceType
     * @param amzAccessToken
     * @param amzCustomerId
     * @param musicTerritory
     * @param appVersion
     * @param platform
     * @param osVersion
     * @param customerId
     * @param requestedContent
     * @param isExplicitLanguageFilterEnabled
     * @param deviceType
     * @param deviceId
     * @param deviceModel
     * @param locale
     * @param presetIds
     * @param downloadedIds
     * @param recentMusicIds
     * @param recentlyCreatedLibraryPlaylistIds
     * @param featureFlags
     * @return PageResponse
     */
    @Operation(method = "GET", path = "/carmode")
    PageResponse v1CarModeGet(
            @Parameter(name = "x-amz-device-id", location = "header")
            String amzDeviceId
            , @Parameter(name = "x-amz-device-type", location = "header")
            String amzDeviceType
            , @Parameter(name = "x-amz-access-token", location = "header")
            String amzAccessToken
            , @Parameter(name = "x-amz-customer-id", location = "header")
            String amzCustomerId
            , @Parameter(name = "appVersion", location = "query")
            String appVersion
            , @Parameter(name = "platform", location = "query")
            String platform
            , @Parameter(name = "osVersion", location = "query")
            String osVersion
            , @Parameter(name = "musicTerritory", location = "query")
            String musicTerritory
            , @Parameter(name = "marketplaceId", location = "query")
            String marketplaceId
            , @Parameter(name = "requestedContent", location = "query")
            String requestedContent

            , @Parameter(name = "isExplicitLanguageFilterEnabled", location = "query")
            String isExplicitLanguageFilterEnabled
            , @Parameter(name = "deviceType", location = "query")
            String deviceType
            , @Parameter(name = "deviceId", location = "query")
            String deviceId
            , @Parameter(name = "deviceModel", location = "query")
            String deviceModel
            , @Parameter(name = "locale", location = "query")
            String locale
            , @Parameter(name = "customerId", location = "query")
            String customerId


            , @Parameter(name = "presetIds", location = "query")
            String presetIds
            , @Parameter(name = "downloadedIds", location = "query")
            String downloadedIds
            , @Parameter(name = "recentMusicIds", location = "query")
            String recentMusicIds
            , @Parameter(name = "recentlyCreatedLibraryPlaylistIds", location = "query")
            String recentlyCreatedLibraryPlaylistIds

            , @Parameter(name = "featureFlags", location = "query")
            String featureFlags
    );

}
