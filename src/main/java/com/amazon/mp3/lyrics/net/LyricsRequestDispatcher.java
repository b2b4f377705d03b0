package com.amazon.mp3.lyrics.net;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.HttpRequestBuilder;
import com.amazon.mp3.net.JsonHttpClient;
import com.amazon.mp3.net.cirrus.CirrusHttpClient;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.net.service.ServiceRequest;

import org.json.JSONObject;

/**
 * Sends a lyrics request to the cloud endpoint as a Coral RPC call, its target being the
 * request's service name followed by its operation.
 */
final class LyricsRequestDispatcher extends BaseRequestDispatcher {
    private static final String TAG = LyricsRequestDispatcher.class.getSimpleName();

    private final Request mRequest;

    private LyricsRequestDispatcher(final Request request) {
        mRequest = request;
    }

    static JSONObject dispatch(final Request request, final JSONObject payload) throws Exception {
        final LyricsRequestDispatcher dispatcher = new LyricsRequestDispatcher(request);
        return dispatcher.dispatch(new ServiceRequest() {
            @Override
            public String getRequestName() {
                return request.getRequestName();
            }

            @Override
            public ServiceApi getApiVersion() {
                return null;
            }

            @Override
            public JSONObject execute(final JSONObject requestParams) throws ServiceException,
                    AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
                    AbstractHttpClient.UnexpectedHttpStatusException,
                    AbstractHttpClient.IncompleteResultException {
                return dispatcher.dispatch(this, requestParams);
            }
        }, payload);
    }

    @Override
    protected EndPointURL getEndPointURL(final ServiceApi api) {
        EndPointURL url = Environment.CLOUD.get();
        if (api != null) {
            url.appendPath(api.getPath());
        }
        return url;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected JsonHttpClient getClient() {
        return new CirrusHttpClient();
    }

    @Override
    protected HttpRequestBuilder createRequestBuilder(final ServiceRequest requestType,
            final JSONObject requestBody) {
        return createCoralRpcRequest(requestType, requestBody);
    }

    @Override
    protected String getServiceName() {
        final String service = mRequest.getServiceName();
        return service.substring(service.lastIndexOf('.') + 1);
    }

    @Override
    protected String getServicePackage() {
        final String service = mRequest.getServiceName();
        final int dot = service.lastIndexOf('.');
        return dot < 0 ? "" : service.substring(0, dot);
    }
}
