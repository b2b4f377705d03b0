package com.amazon.mp3.net.dmls;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.capability.PlatformNameProvider;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.net.AbstractHttpClient.HttpClientException;
import com.amazon.mp3.net.UserAgent;
import com.amazon.mp3.net.dmls.DMLSExceptions.DMLSException;
import com.amazon.mp3.net.dmls.DMLSExceptions.StatusCodeException;
import com.amazon.mp3.net.dmls.model.ContentType;
import com.amazon.mp3.net.dmls.model.CustomerInfo;
import com.amazon.mp3.net.dmls.model.DrmType;
import com.amazon.mp3.net.dmls.model.Entitlement;
import com.amazon.mp3.net.dmls.model.Format;
import com.amazon.mp3.net.dmls.model.Protocol;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.subscription.UserSubscription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default implementation of the DMLSApi
 *
 */
public class DefaultDMLSApi implements DMLSApi {

    private static final String TAG = DefaultDMLSApi.class.getSimpleName();

    private static DefaultDMLSApi sInstance;

    /**
     * Lazily creates the one shared instance on first call. HardcodeDMLSApi keeps its own separate
     * instance.
     */
    static DefaultDMLSApi getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultDMLSApi();
        }
        return sInstance;
    }

    /**
     * Returns a ContentResponse for a single ContentId
     *
     * @param contentId - ContentId of the item
     * @return a ContentResponse object
     * @throws DMLSException
     * @throws HttpClientException
     * @throws JSONException
     */
    @Override
    public ContentResponse retrieveGetStreamUrlResponse(ContentId contentId) throws DMLSException,
                                                                                    HttpClientException,
                                                                                    JSONException {
        // The single id is wrapped in a one-element list so it goes through the same batch request
        // and retry path.
        List<ContentId> contentIds = new ArrayList<ContentId>(1);
        contentIds.add(contentId);

        List<ContentResponse> responses = this.retrieveGetStreamUrlResponses(contentIds);
        // Only the first response is used. An empty contentResponseList makes get(0) throw
        // IndexOutOfBoundsException before validation runs.
        ContentResponse response = responses.get(0);
        // Validation happens only on this single-item path; the batch method returns responses
        // unchecked.
        DMLSExceptions.validateContentResponse(response);

        return response;
    }

    /**
     * Returns list of ContentResponses for ContentIds
     *
     * @param contentIds - List of ContentIds for which download info is needed
     * @return a list of ContentResponse objects that correspond to the input ContentIds
     * @throws DMLSException
     * @throws HttpClientException
     * @throws JSONException
     */
    public List<ContentResponse> retrieveGetStreamUrlResponses(final List<ContentId> contentIds) throws DMLSException,
                                                                          HttpClientException,
                                                                          JSONException {

        // createGetStreamUrlsRequest reads the preference again; this copy only decides how
        // responses are parsed. fromEntryValueForDMLS turns KATANA into HIGH and anything
        // unrecognised into AUTO.
        String bitRate = SettingsUtil.getMultiBitrateStreamingPreferenceForDMLS(AmazonApplication.getContext());
        StreamingBitrate sb = StreamingBitrate.fromEntryValueForDMLS(bitRate);
        
        // Each call starts its own retry count at 0, so other calls cannot use up its retries.
        return retrieveGetStreamUrlResponses(
                createGetStreamUrlsRequest(contentIds), LocatorRequest.GetStreamingUrls, sb, 0);
    }

    /**
     * Creates a getStreamUrls request
     *
     * @param contentIds - List of contentIds to be sent to DMLS
     * @return JSONObject request Requeust to be sent to DMLS
     * @throws JSONException
     */
    protected JSONObject createGetStreamUrlsRequest(final List<ContentId> contentIds) throws JSONException {

        // The raw preference string is sent as bitRate without mapping. For example "KATANA" stays
        // "KATANA" here, while the parsed value used for responses is HIGH.
        String bitRate = SettingsUtil.getMultiBitrateStreamingPreferenceForDMLS(AmazonApplication.getContext());

        return createGetStreamUrlsBaseRequest(contentIds)
                .put("bitRate", bitRate);

    }

    /**
     * @param contentIds - List of contentIds to be sent to DMLS
     * @return JSONObject request Request to be sent to DMLS
     * @throws JSONException
     */
    protected JSONObject createGetStreamUrlsBaseRequest(final List<ContentId> contentIds) throws JSONException {

        // Both stream URL requests build on this base. Callers add either bitRate or the V2 format
        // fields on top.
        JSONObject request =
                new JSONObject()
                        .put("contentIdList", createContentIdJSONArray(contentIds))
                        .put("deviceToken", createDeviceToken())
                        .put("appMetadata", createAppMetadata())
                        .put("clientMetadata", createClientMetadata());

        // For non-Katana subscribers the key is left out entirely rather than set to false.
        if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
            request.put("tryAsinSubstitution", true);
        }

        return request;
    }

    /**
     * @return JSONObject containing Device's identifier
     * @throws JSONException
     */
    protected JSONObject createDeviceToken() throws JSONException {

        // The streaming-status requests use this too, so every DMLS call carries the same device
        // type and id.
        final AccountCredentialStorage credentialStorage = AccountCredentialStorage.get();

        return new JSONObject()
                .put("deviceTypeId", credentialStorage.getDeviceType())
                .put("deviceId", credentialStorage.getDeviceId());
    }

    /**
     * Creates a JSONArray for ContentIds
     *
     * @param contentIds - List of contentIds
     * @return JSONArray with json representaiton of contentids
     * @throws JSONException
     */
    protected JSONArray createContentIdJSONArray(List<ContentId> contentIds) throws JSONException {

        JSONArray contentIdList = new JSONArray();
        // One entry per id, in input order; an empty list gives an empty array. Every entry
        // carries the same fixed uniqueId value.
        for (ContentId contentId : contentIds) {
            contentIdList.put(new JSONObject()
                    .put("identifier", contentId.getId())
                    .put("identifierType", contentId.getType())
                    .put("uniqueId", "foo"));
        }
        return contentIdList;
    }

    /**
     * Creates the app metadata
     *
     * @return JSONObject App Metadata
     * @throws JSONException
     */
    protected JSONObject createAppMetadata() throws JSONException {
        final ApplicationAttributes attributes = ApplicationAttributes.getInstance(AmazonApplication.getContext());
        // The https flag is the string "true", not a JSON boolean.
        return new JSONObject()
                .put("appId", "MP3")
                .put("appVersion", attributes.getVersion())
                .put("userAgent", UserAgent.getUserAgent())
                .put("https", "true");
    }

    /**
     * Creates the client metadata
     *
     * @return JSONObject Client Metadata
     * @throws JSONException
     */
    protected JSONObject createClientMetadata() throws JSONException {
        return new JSONObject().put("clientId", PlatformNameProvider.getPlatformNameForDMLSRequests());
    }

    /**
     *  Updates the streaming status in DMLS
     *
     * @param contentId - ContentId of the item
     * @param status - Streaming status
     * @param contentDuration - Duration of the item
     * @param currentPlayTime - Position in track of play, relative to start
     * @return a IStreamingConcurrencyStatusResponse object
     * @throws DMLSException
     * @throws HttpClientException
     * @throws JSONException
     */

    @Override
    public IStreamingConcurrencyStatusResponse updateStreamingStatus(final ContentId contentId, final StreamingStatus status,
            final long contentDuration, final long currentPlayTime) throws DMLSException, HttpClientException, JSONException {
        // This only logs on the main thread. The request still runs and blocks that thread.
        if (AmazonApplication.onMainThread()) {
            Log.error(TAG, "updateStreamingStatus call on main thread! This should be fixed PRONTO!");
        }

        final JSONObject requestParams;

        try {
            requestParams = createStreamingConcurrencyRequestParameters(contentId, status, contentDuration, currentPlayTime, null);

            return StreamingConcurrencyStatusResponse.createFromJSON(LocatorRequest.UpdateStreamingStatus.execute(requestParams));

        } catch (StatusCodeException e) {
            Log.warning(TAG, "StatusCode Exception during request: %s", e.toString());
            throw e;
        } catch (DMLSException e) {
            Log.warning(TAG, "DMLS Exception during request: %s", e.toString());
            throw e;
        } catch (JSONException e) {
            Log.warning(TAG, "JSON Exception during request: %s", e.toString());
            throw e;
        } catch (HttpClientException e) {
            Log.warning(TAG, "HTTP Client unable to complete request: %s", e.toString());
            throw e;
        }
    }

    /**
     * Same request as updateStreamingStatus plus oldDeviceName, sent as
     * TerminateAndUpdateStreamingStatus. Status-code failures are logged under the general
     * DMLSException branch.
     */
    @Override
    public IStreamingConcurrencyStatusResponse terminateAndUpdateStreamingStatus(final ContentId contentId, final StreamingStatus status,
            final long contentDuration, final long currentPlayTime, String oldDeviceName) throws DMLSException, HttpClientException, JSONException {
        if (AmazonApplication.onMainThread()) {
            Log.error(TAG, "terminateAndUpdateStreamingStatus call on main thread! This should be fixed PRONTO!");
        }

        final JSONObject requestParams;

        try {
            requestParams = createStreamingConcurrencyRequestParameters(contentId, status, contentDuration, currentPlayTime, oldDeviceName);

            return StreamingConcurrencyStatusResponse.createFromJSON(LocatorRequest.TerminateAndUpdateStreamingStatus.execute(requestParams));

        } catch (DMLSException e) {
            Log.warning(TAG, "DMLS Exception during request: %s", e.toString());
            throw e;
        } catch (JSONException e) {
            Log.warning(TAG, "JSON Exception during request: %s", e.toString());
            throw e;
        } catch (HttpClientException e) {
            Log.warning(TAG, "HTTP Client unable to complete request: %s", e.toString());
            throw e;
        }
    }

    /**
     * Common code for terminating and/or updating the streaming status in DMLS
     *
     * @param contentId - ContentId of the item
     * @param status - Streaming status
     * @param contentDuration - Duration of the item
     * @return JSONObject - formatted request
     * @throws JSONException
     */
    protected JSONObject createStreamingConcurrencyRequestParameters(final ContentId contentId, final StreamingStatus status,
            final long contentDuration, final long currentPlayTime, final String oldDeviceName) throws JSONException {
        // Duration and play time are sent exactly as passed in; no unit conversion happens here.
        final JSONObject request = new JSONObject()
                .put("contentID", contentId.toJSON())
                .put("streamingStatus", status.toString())
                .put("contentDuration", contentDuration)
                .put("currentPlayTime", currentPlayTime)
                .put("deviceToken", createDeviceToken())
                .put("clientMetadata", createClientMetadata());

        // When null, the key is omitted. updateStreamingStatus always passes null.
        if(oldDeviceName != null) {
          request.put("oldDeviceName", oldDeviceName);
        }

        return request;
    }

    /**
     * Returns list of ContentResponses for the given request, retrying on HTTP client failures
     *
     * @param requestParams - JSON configuration parameters
     * @return a list of ContentResponse objects
     * @throws DMLSException
     * @throws HttpClientException
     * @throws JSONException
     */
    private List<ContentResponse> retrieveGetStreamUrlResponses(final JSONObject requestParams, final LocatorRequest request, final StreamingBitrate streamingBitrate, final int retry)
        throws DMLSException, HttpClientException, JSONException {
        // Allows up to four attempts when called with retry 0. Failures at retry 0, 1 and 2
        // each wait 5 s and retry; a failure at 3 rethrows, after about 15 s of waiting. Every
        // attempt also includes LocatorRequest's own RETRY loop.
        List<ContentResponse> list = new ArrayList<ContentResponse>();
        try {
            final JSONObject result = request.execute(requestParams);
            // A missing contentResponseList throws JSONException, which is logged and rethrown
            // without a retry.
            final JSONArray contentResponseList = result.getJSONArray("contentResponseList");
            // Only the V2 request type sets this flag for ContentResponse.fromJSON.
            boolean isFirstChunkV2 = LocatorRequest.GetStreamingURLsWithFirstChunkV2.equals(request);
            for (int i = 0; i < contentResponseList.length(); i++) {
                 final ContentResponse contentResponse = ContentResponse.fromJSON(streamingBitrate,
                                                                                      contentResponseList.getJSONObject(i),
                                                                                      false,
                                                                                      isFirstChunkV2);
                list.add(contentResponse);
            }
        } catch (JSONException e) {
            Log.warning(TAG, "JSON Exception during request", e);
            throw e;
        } catch (HttpClientException e) {
            Log.warning(TAG, "HTTP Client unable to complete request", e);
            // Offline failures are not retried. A new HttpClientException is thrown in place of
            // the original, without its cause.
            if( !ConnectivityUtil.hasAnyInternetConnection() ){
                throw new HttpClientException();
            }
            // The count before this failure is compared, so 0 to 2 retry and 3 gives up.
            if( retry >= 3 ){
                Log.error(TAG, "HttpClientException: reached max of retries, failing...");
                throw e;
            }

            try {
                // An interrupt ends the wait and fails the call with the original exception.
                Thread.sleep(5000L);
            } catch (InterruptedException e1) {
                Log.error(TAG, "HttpClientException: interrupted while retrying, failing...");
                Thread.currentThread().interrupt();
                throw e;
            }

            Log.info(TAG, "HttpClientException: retrying...");
            // The retry recurses with the same request object and the next count. Stack depth is
            // bounded by the retry limit.
            list = retrieveGetStreamUrlResponses(requestParams, request,streamingBitrate, retry + 1);
        }
        return list;
    }
    @Override
    public List<ContentResponse> retrieveStreamingURLsWithFirstChunkV2(final List<ContentId> contentIds,final BitRateSelection selectedBitRate, final boolean includeSpatial)
             throws DMLSException, HttpClientException, JSONException {
        final JSONObject requestParams = this.createGetStreamingURLsWithFirstChunkV2(contentIds,selectedBitRate,includeSpatial);
        StreamingBitrate streamingBitrate = StreamingBitrate.fromBitRateSelection(selectedBitRate);
        return retrieveGetStreamUrlResponses( requestParams, LocatorRequest.GetStreamingURLsWithFirstChunkV2, streamingBitrate, 0);
    }

    protected JSONObject createGetStreamingURLsWithFirstChunkV2(final List<ContentId> contentIds, final BitRateSelection selectedBitRate, final boolean includeSpatial)  throws JSONException {
        // The V2 request has no bitRate key; quality is expressed through contentTypeList. It
        // always carries the account's real customerId.
        return createGetStreamUrlsBaseRequest(contentIds)
                    .put("protocol", Protocol.DASH)
                    .put("drmType", DrmType.WIDEVINE)
                    .put("format", Format.ENCRYPTED_OPUS_FLAC)
                    .put("customerInfo", createCustomerInfo())
                    .put("customerId", AccountDetailUtil.get().getCustomerId())
                    .put("contentTypeList", createContentTypeList(selectedBitRate,includeSpatial));
    }

    /**
     * Each flag is checked on its own, so one subscription can yield several entitlements in this
     * fixed order, or none.
     */
    private List<Entitlement> createEntitlementList() {
        final List<Entitlement> entitlements = new ArrayList<Entitlement>();
        final UserSubscription subscription = UserSubscriptionUtil.getUserSubscription();

        if(subscription.isNightwingOnly()) {
            entitlements.add(Entitlement.NIGHTWING);
        }

        if (subscription.isPrime()) {
            entitlements.add(Entitlement.ROBIN);
        }

        if(subscription.isHawkfireAllDevices()) {
            entitlements.add(Entitlement.HAWKFIRE);
        }
        
        if(subscription.isKatana()) {
            entitlements.add(Entitlement.KATANA);
        }
        
        if(subscription.isSonicRush()) {
            entitlements.add(Entitlement.SONIC_RUSH);
        }

        return entitlements;
    }

    private JSONObject createCustomerInfo() throws JSONException {
        final AccountDetailUtil dataSource = AccountDetailUtil.get();
        final CustomerInfo info = CustomerInfo.builder()
                .withEntitlementList(createEntitlementList())
                .withMarketplaceId(dataSource.getHomeMarketPlaceId())
                .withTerritoryId(AccountDetailUtil.getMusicTerritoryOfResidence())
                .build();

        return info.toJSONObject();
    }

    private JSONArray createContentTypeList(final BitRateSelection bitRate, final boolean includeSpatial) {

        final JSONArray contentTypeArray = new JSONArray();

        // KATANA asks for HI_FI and HI_RES, and AUTO adds STD_RES as well. Every other selection,
        // such as HIGH, MEDIUM or LOW, gets STD_RES only. A null selection throws
        // NullPointerException at the switch.
        switch (bitRate) {
        case KATANA:
            contentTypeArray.put(ContentType.HI_FI).put(ContentType.HI_RES);
            break;
        case AUTO:
            contentTypeArray.put(ContentType.HI_FI).put(ContentType.HI_RES).put(ContentType.STD_RES);
            break;
        default:
            contentTypeArray.put(ContentType.STD_RES);
        }

        // Spatial types are appended after the quality types. For example, AUTO with spatial gives
        // five entries.
        if (includeSpatial) {
            contentTypeArray.put(ContentType.THREE_DIMENSIONAL).put(ContentType.REAL_AUDIO_360_MHM1);
        }

        return contentTypeArray;
    }

}
