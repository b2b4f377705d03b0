/*
 * Asks the playback resources service for a title's resources with a GET request, built on each
 * call from the configured endpoint and path and from URL parameters that the request object
 * makes. The service client runs the request synchronously, and this class's parse method, set as
 * the response parser, turns a 2xx body into a wrapper through the resource parser and any other
 * status into an exception. A request that cannot be built comes back as a wrapper holding a
 * PRSException, while an exception carried by the response is rethrown. toContentError maps a
 * service error code string onto ContentError, each constant of which reports one
 * ServiceErrorCode.
 */
package com.amazon.avod.media.service;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.http.HttpStatusCodeException;
import com.amazon.avod.http.PlaybackHttpRequestBuilder;
import com.amazon.avod.http.RequestBuildException;
import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.json.JacksonCache;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.error.ServiceErrorCode;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.error.MediaInternalErrorCode;
import com.amazon.avod.playbackresource.PlaybackResourceParser;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.avod.prs.GetPlaybackResourcesPlayerRequest;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Asks the playback resources service (at the address set in {@link Config}) for a title's
 * resources. Transport failures are thrown; the service's own errors come back in the wrapper.
 */
public class GetPlaybackResourcesServiceClient {
    /**
     * Runs the built requests.
     */
    private final ServiceClient mServiceClient;
    /**
     * Turns the title's details into the request's URL parameters.
     */
    private final GetPlaybackResourcesPlayerRequest mRequest;
    /**
     * Reads the response body into a wrapper.
     */
    private final PlaybackResourceParser mParser;
    private final Config mConfig;

    public GetPlaybackResourcesServiceClient(@Nonnull final ServiceClient serviceClient,
            @Nonnull final GetPlaybackResourcesPlayerRequest request, @Nonnull final PlaybackResourceParser parser,
            @Nonnull final Config config) {
        mServiceClient = Preconditions.checkNotNull(serviceClient, "serviceClient");
        mRequest = Preconditions.checkNotNull(request, "request");
        mParser = Preconditions.checkNotNull(parser, "parser");
        mConfig = Preconditions.checkNotNull(config, "config");
    }

    @Nonnull
    public PlaybackResourcesWrapper get(@Nonnull final String titleId, @Nonnull final VideoMaterialType videoMaterialType,
            @Nonnull final ConsumptionType consumptionType, @Nonnull final ResourceUsage resourceUsage,
            @Nonnull final Set<Resource> desiredResources, @Nullable final Map<String, String> sessionContext,
            @Nullable final String playbackEnvelope) throws BoltException {
        // The endpoint and path are read again on every call, so a change to the configuration
        // takes effect on the next request.
        final Request<PlaybackResourcesWrapper> request;
        try {
            request = PlaybackHttpRequestBuilder.newBuilder()
                    .setOverriddenEndpoint(mConfig.mEndpoint.getValue())
                    .setUrlPath(mConfig.mUrlPath.getValue())
                    .setUrlParamMap(mRequest.toUrlParams(titleId, videoMaterialType, consumptionType, resourceUsage,
                            desiredResources, sessionContext, playbackEnvelope))
                    .setHttpMethod(Request.HttpMethod.GET)
                    .setResponseParser(this::parse)
                    .build();
        } catch (final RequestBuildException e) {
            // No usable service address is set: the service can't be asked.
            final PRSException error = new PRSException(Optional.<String>absent(), e.getMessage());
            // The builder's exception is kept as the cause, so the reason the request could not be
            // built is not lost from the wrapper.
            error.initCause(e);
            return new PlaybackResourcesWrapper(error);
        }
        // This blocks the calling thread until the service answers or the call fails, so it must
        // not be called on a thread that has to stay responsive.
        final Response<PlaybackResourcesWrapper> response = mServiceClient.executeSync(request);
        if (response.hasException()) {
            throw response.getException();
        }
        // The value is whatever parse returned for a 2xx response.
        return response.getValue();
    }

    @Nonnull
    private PlaybackResourcesWrapper parse(@Nonnull final HttpResponse<PlaybackResourcesWrapper> response) throws Exception {
        final int code = response.getResponseCode();
        // Only 200 to 299 pass. For example, 204 goes on to the body, while 304 or 503 throw with
        // the status and its message.
        if (code < 200 || code >= 300) {
            throw new HttpStatusCodeException(code, response.getResponseMessage());
        }
        // The JSON parser is closed when parsing ends, whether it ends normally or by an
        // exception.
        try (JsonParser parser = JacksonCache.OBJECT_MAPPER.getFactory().createParser(response.getBody())) {
            // Moves onto the first token of the body, so the resource parser starts positioned on
            // it and not before it.
            parser.nextToken();
            return mParser.parse(parser);
        }
    }

    /**
     * The content error a service error code stands for: a code naming one of the
     * {@link ServiceErrorCode}s (in any case, with '.', '-' or '_' between words) gives it, any
     * other code a plain service error.
     */
    @Nonnull
    public static MediaInternalErrorCode toContentError(@Nullable final String errorCode) {
        if (errorCode != null) {
            // camelCase, dots, hyphens and spaces all become underscores before upper-casing. For
            // example, "noAvailableOnlineStreams" becomes "NO_AVAILABLE_ONLINE_STREAMS", and
            // "PRS.Download-Not-Owned" becomes "PRS_DOWNLOAD_NOT_OWNED".
            final String name = errorCode.replaceAll("([a-z])([A-Z])", "$1_$2").replaceAll("[.\\-\\s]", "_")
                    .toUpperCase(Locale.US);
            for (final ContentError error : ContentError.values()) {
                // Matching on the end of the string lets a prefix such as "PRS_" stand before the
                // code name. Constants are tried in declaration order, and the first match wins.
                if (name.endsWith(error.mExternalCode.name())) {
                    return error;
                }
            }
        }
        // A null code, or a code whose end names none of the constants, falls to SERVICE_ERROR.
        return ContentError.SERVICE_ERROR;
    }

    /** A playback resources error, with the service error code it is reported as. */
    public enum ContentError implements MediaInternalErrorCode {
        DOWNLOAD_NOT_OWNED(ServiceErrorCode.DOWNLOAD_NOT_OWNED),
        INVALID_GEO_IP(ServiceErrorCode.INVALID_GEO_IP),
        MISSING_PLAYBACK_ENVELOPE(ServiceErrorCode.MISSING_PLAYBACK_ENVELOPE),
        NO_AVAILABLE_DOWNLOAD_RIGHTS(ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS),
        NO_AVAILABLE_ONLINE_STREAMS(ServiceErrorCode.NO_AVAILABLE_ONLINE_STREAMS),
        TEMPORARILY_UNAVAILABLE(ServiceErrorCode.TEMPORARILY_UNAVAILABLE),
        SERVICE_ERROR(ServiceErrorCode.SERVICE_ERROR);

        /**
         * The service code reported outward. Its name is also what toContentError matches against.
         */
        private final ServiceErrorCode mExternalCode;

        ContentError(@Nonnull final ServiceErrorCode externalCode) {
            mExternalCode = externalCode;
        }

        @Nonnull
        @Override
        public MediaErrorCode getExternalCode() {
            return mExternalCode;
        }

        @Nonnull
        @Override
        public String toReportableString() {
            // The string is built from this constant's name, for example
            // "ContentError:INVALID_GEO_IP".
            return String.format(Locale.US, "ContentError:%s", name());
        }
    }

    /** Where the service is; no address is set unless configured. */
    public static final class Config extends MediaConfigBase {
        /**
         * The single Config, since the constructor is private.
         */
        public static final Config INSTANCE = new Config();

        /**
         * Empty by default, so the service has an address only when server configuration sets one.
         */
        private final ConfigurationValue<String> mEndpoint =
                newStringConfigValue("playback.prs.endpoint", "", ConfigType.SERVER);
        /**
         * The path appended to the endpoint; the server configuration can override it.
         */
        private final ConfigurationValue<String> mUrlPath =
                newStringConfigValue("playback.prs.urlPath", "/GetPlaybackResources", ConfigType.SERVER);

        private Config() {
        }
    }
}
