/*
 * Declares the Usher Service operations as an annotated interface that the AWS API Gateway
 * ApiClientFactory turns into a working client at runtime. Both operations are POST requests whose
 * inputs all travel as HTTP headers, including the JSON-encoded entity list for the store call.
 * getOnDemandPlaylists returns the response parsed into GetOnDemandPlaylistsResponse, while
 * storeAllAccessEntities returns nothing, so the caller learns of a failure only through an
 * exception from the generated client.
 */
package com.amazon.mp3.ondemandplaylists.service

import com.amazon.mp3.ondemandplaylists.api.model.GetOnDemandPlaylistsResponse
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter
import com.amazonaws.mobileconnectors.apigateway.annotation.Service

/**
 * The endpoint is left empty on purpose: UsherServiceClient passes the regional base URL to
 * ApiClientFactory.endpoint before calling build, and each operation path below is resolved
 * against that URL. Building this interface without setting an endpoint would leave requests with
 * no host.
 */
@Service(endpoint = "")
interface UsherServiceAPIGatewayClient {
    /**
     * POST getOnDemandPlaylists
     */
    @Operation(method = "POST", path = "/getOnDemandPlaylists")
    fun getOnDemandPlaylists(@Parameter(name = "x-amz-customer-id", location = "header") customerId: String?,
                             @Parameter(name = "x-amz-device-type", location = "header") deviceType: String?,
                             @Parameter(name = "x-amz-device-id", location = "header") deviceId: String?,
                             @Parameter(name = "x-amz-access-token", location = "header") token: String?,
                             @Parameter(name = "x-amz-music-territory", location = "header") musicTerritory: String?,
                             @Parameter(name = "x-amz-eligibility-tier", location = "header") eligibilityTier: String?,
                             @Parameter(name = "x-amz-user-agent", location = "header") userAgent: String?): GetOnDemandPlaylistsResponse

    /**
     * POST storeCustomerAllAccessEligibleEntity
     */
    @Operation(method = "POST", path = "/storeCustomerAllAccessEligibleEntity")
    fun storeAllAccessEntities(@Parameter(name = "x-amz-customer-id", location = "header") customerId: String?,
                               @Parameter(name = "x-amz-device-type", location = "header") deviceType: String?,
                               @Parameter(name = "x-amz-device-id", location = "header") deviceId: String?,
                               @Parameter(name = "x-amz-access-token", location = "header") token: String?,
                               @Parameter(name = "x-amz-music-territory", location = "header") musicTerritory: String?,
                               @Parameter(name = "x-amz-eligibility-tier", location = "header") eligibilityTier: String?,
                               @Parameter(name = "x-amz-user-agent", location = "header") userAgent: String?,
                               @Parameter(name = "x-amz-target", location = "header") target: String,
                               @Parameter(name = "x-amz-eligible-entities", location = "header") eligibleEntities: String)
}
