/*
 * Turns a batch of MTS events into client actions and sends them in one V3 report-client-actions
 * call, then reports the outcome through the uploader callback. uploadEvents treats an empty batch
 * as a success, then checks the account and the network through the config. Only after both checks
 * pass does it build the request, attach auth from the config's AuthProvider and the retry policy,
 * and execute the call. ResponseCallback maps each outcome onto the callback. Throttling,
 * connection, timeout, service, network, parse and server errors go to onError. Unhandled,
 * invalid-parameter, authentication, account-not-found and resource-not-found errors go to
 * onUnrecoverableError.
 */
package com.amazon.music.metrics.mts.android;

import com.amazon.cirrus.libraryservice.external.v3.ReportClientActionsCall;
import com.amazon.cirrus.libraryservice.internal.v3.ReportClientActionsCallback;
import com.amazon.cirrus.libraryservice.v3.ClientAction;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsRequest;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsResponse;
import com.amazon.cirrus.shared.model.AccountNotFoundException;
import com.amazon.cirrus.shared.model.AuthenticationException;
import com.amazon.cirrus.shared.model.InvalidParameterException;
import com.amazon.cirrus.shared.model.RequestThrottledException;
import com.amazon.cirrus.shared.model.ResourceNotFoundException;
import com.amazon.cirrus.shared.model.ServiceException;
import com.amazon.hermes.AuthMethod;
import com.amazon.hermes.UnhandledError;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.MTSEventUploader;
import com.amazon.music.metrics.mts.MTSEventUploaderCallback;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An uploader that uploads events as client actions using a V3 ReportClientActionsCall.
 */
public class MTSReportClientActionsV3Uploader implements MTSEventUploader {

    private static final Logger LOG = LoggerFactory.getLogger(MTSReportClientActionsV3Uploader.class.getSimpleName());
    private static final ObjectMapper MAPPER = Mappers.getMapper();

    /**
     * The config is queried again on every upload, so account, network, auth and device values
     * reflect the moment of the call.
     */
    private MTSEventUploadConfig mConfig;

    /**
     * May be null; in that case setRetryPolicy leaves the call's own policy in place.
     */
    private RetryPolicy mRetryPolicy;

    public MTSReportClientActionsV3Uploader(MTSEventUploadConfig config) {
        this(config, buildDefaultPolicy());
    }

    public MTSReportClientActionsV3Uploader(MTSEventUploadConfig config, RetryPolicy retryPolicy) {
        mConfig = config;
        mRetryPolicy = retryPolicy;
    }

    @Override
    public void uploadEvents(List<MTSEvent> events, MTSEventUploaderCallback callback) {
        LOG.trace("uploadEvents");

        // An empty batch reports success without consulting the config or making any network
        // request.
        if (events.size() == 0) {
            callback.onSuccess();
            return;
        }

        // canUpload returns the reason as an exception rather than throwing it, so the caller
        // receives it through onError and no request is built.
        Exception e = canUpload(mConfig);
        if (e != null) {
            callback.onError(e);
        }
        else {
            upload(events, callback);
        }
    }
    
    private Exception canUpload(MTSEventUploadConfig config) {
        // The account is checked before the network, so when both checks fail the reported error
        // names the missing account.
        if (!config.doesCustomerHaveCloudPlayerAccount()) {
            return new IllegalStateException("Customer account does not exist.");
        } else if (!config.doesNetworkSupportUpload()) {
            return new IllegalStateException("Network does not support event uploading.");
        }

        return null;
    }

    private void upload(List<MTSEvent> events, MTSEventUploaderCallback callback) {
        // Produces one action per event, in the same order as the events.
        final List<ClientAction> clientActions = convertToActions(events);
        
        ReportClientActionsCall call = buildReportClientActionsCall(mConfig, clientActions);
        call.execute(new ResponseCallback(callback), MAPPER);
    }

    private ReportClientActionsCall buildReportClientActionsCall(MTSEventUploadConfig config,
                                                                 List<ClientAction> actions) {
        ReportClientActionsRequest request = buildReportClientActionsRequest(config, actions);

        AuthProvider authProvider = config.getAuthProvider();
        // Auth is obtained only after the request is fully built, so the provider receives the
        // request with its device fields and action list already set.
        AuthMethod auth = authProvider.provideAuth(request);
        boolean shouldCompress = config.isCompressedCoralRequestsSupported();
        ReportClientActionsCall call = new ReportClientActionsCall(auth, config.getURL(), request, shouldCompress);

        // The policy is applied before upload() executes the call; setting it afterwards would not
        // affect this request.
        setRetryPolicy(call);
        return call;
    }

    private ReportClientActionsRequest buildReportClientActionsRequest(MTSEventUploadConfig config, List<ClientAction> actions) {
        ReportClientActionsRequest request = new ReportClientActionsRequest();

        request.setDeviceType(config.getDeviceType());
        request.setDeviceId(config.getDeviceId());
        request.setClientActionList(actions);
        request.setMusicRequestIdentityContextToken(config.getMusicRequestIdentityContextToken());

        return request;
    }

    private void setRetryPolicy(ReportClientActionsCall call) {
        if (mRetryPolicy != null) {
            call.setRetryPolicy(mRetryPolicy);
        }
    }

    private List<ClientAction> convertToActions(List<MTSEvent> events) {
        List<ClientAction> actions = new ArrayList<ClientAction>(events.size());
        for (MTSEvent evt : events) {
            ClientAction action = convert(evt);
            actions.add(action);
        }
        return actions;
    }

    private ClientAction convert(MTSEvent event) {
        final String eventName = event.getEventName();

        ClientAction action = new ClientAction();
        action.setActionName(eventName);
        action.setAdditionalDetails(event.getEventAttributes());

        Map<String, String> metricsContext = event.getMetricsContext();
        // A null or empty metrics context is left unset on the action instead of being sent as an
        // empty map.
        if (metricsContext != null && metricsContext.size() > 0) {
            action.setMetricsContext(metricsContext);
        }

        List<Map<String, String>> contentInfoAttributes = event.getContentInfoAttributes();
        // The content info list is used without a null check, so events are expected to return a
        // list, possibly empty; an empty list leaves content info unset.
        if (contentInfoAttributes.size() > 0) {
            action.setContentInfo(contentInfoAttributes);
        }

        // The event timestamp is passed to Date as milliseconds since the epoch, which is the unit
        // Date's constructor takes.
        action.setTimestamp(convert(event.getTimestamp()));
        return action;
    }

    private Date convert(long timestamp) {
        return new Date(timestamp);
    }

    /**
     * DefaultRetryPolicy takes an initial timeout, a maximum number of retries and a backoff
     * multiplier. With 40000 ms, 0 retries and 0.0, each upload makes a single attempt that times
     * out after 40 seconds, and the multiplier is never applied.
     */
    private static RetryPolicy buildDefaultPolicy() {
        return new DefaultRetryPolicy(
                40000, // initial timeout in ms
                0,
                0.0F);
    }

    /**
     * Configuration the uploader reads its account, network, auth and device information from.
     */
    public static interface MTSEventUploadConfig {
        boolean doesCustomerHaveCloudPlayerAccount();

        boolean doesNetworkSupportUpload();

        AuthProvider getAuthProvider();

        URL getURL();

        String getDeviceId();

        String getDeviceType();

        String getMusicRequestIdentityContextToken();

        boolean isCompressedCoralRequestsSupported();
    }

    /**
     * Provides the {@link AuthMethod} used to authenticate a request.
     */
    public static interface AuthProvider {
        /**
         * Receives the request as Object; in this class it is always the
         * ReportClientActionsRequest built for the call.
         */
        AuthMethod provideAuth(Object request);
    }

    /**
     * Each override calls the superclass handler first, then logs and forwards to the wrapped MTS
     * callback. Which errors reach onError and which reach onUnrecoverableError is fixed here per
     * error type, so moving an error between the two changes how callers are notified.
     */
    private static class ResponseCallback extends ReportClientActionsCallback {
        private final MTSEventUploaderCallback mCallback;

        public ResponseCallback(MTSEventUploaderCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onSuccess(ReportClientActionsResponse response) {
            // The response content is ignored; only the fact of success is reported.
            mCallback.onSuccess();
        }

        @Override
        public void onRequestThrottledException(RequestThrottledException e) {
            super.onRequestThrottledException(e);
            LOG.debug("Upload Error: RequestThrottledException");
            mCallback.onError(e);
        }

        @Override
        public void onNoConnectionError(NoConnectionError e) {
            super.onNoConnectionError(e);
            LOG.debug("Upload Error: NoConnectionError");
            mCallback.onError(e);
        }

        @Override
        public void onTimeoutError(TimeoutError e) {
            super.onTimeoutError(e);
            LOG.debug("Upload Error: TimeoutError");
            mCallback.onError(e);
        }

        @Override
        public void onServiceException(ServiceException e) {
            super.onServiceException(e);
            LOG.debug("Upload Error: ServiceException");
            mCallback.onError(e);
        }

        @Override
        public void onNetworkError(NetworkError e) {
            super.onNetworkError(e);
            LOG.debug("Upload Error: NetworkError");
            mCallback.onError(e);
        }

        @Override
        public void onParseError(ParseError e) {
            super.onParseError(e);
            LOG.debug("Upload Error: ParseError");
            mCallback.onError(e);
        }

        @Override
        public void onServerError(ServerError e) {
            super.onServerError(e);
            LOG.debug("Upload Error: ServerError");
            mCallback.onError(e);
        }

        @Override
        public void onUnhandledError(UnhandledError e) {
            super.onUnhandledError(e);
            LOG.debug("Upload Error: UnhandledError");
            // From this handler down, errors are forwarded to onUnrecoverableError instead of
            // onError.
            mCallback.onUnrecoverableError(e);
        }

        @Override
        public void onInvalidParameterException(InvalidParameterException e) {
            super.onInvalidParameterException(e);
            LOG.debug("Upload Error: InvalidParameterException");
            mCallback.onUnrecoverableError(e);
        }

        @Override
        public void onAuthenticationException(AuthenticationException e) {
            super.onAuthenticationException(e);
            LOG.debug("Upload Error: AuthenticationException");
            mCallback.onUnrecoverableError(e);
        }

        @Override
        public void onAccountNotFoundException(AccountNotFoundException e) {
            super.onAccountNotFoundException(e);
            LOG.debug("Upload Error: AccountNotFoundException");
            mCallback.onUnrecoverableError(e);
        }

        @Override
        public void onResourceNotFoundException(ResourceNotFoundException e) {
            super.onResourceNotFoundException(e);
            LOG.debug("Upload Error: ResourceNotFoundException");
            mCallback.onUnrecoverableError(e);
        }
    }
}
