package com.amazon.music.casting;

import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponse;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoRequest;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse;
import com.amazon.musicplayqueueservice.client.common.GetDeviceListRequest;
import com.amazon.musicplayqueueservice.client.common.GetDeviceListResponse;
import com.amazon.musicplayqueueservice.client.common.LoginRequest;
import com.amazon.musicplayqueueservice.client.common.LoginResponse;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueResponse;
import com.amazon.musicplayqueueservice.model.client.external.voiceenabled.CreateQueueCall;
import com.amazon.musicplayqueueservice.model.client.external.voiceenabled.GetConnectionInfoCall;
import com.amazon.musicplayqueueservice.model.client.external.voiceenabled.GetDeviceListCall;
import com.amazon.musicplayqueueservice.model.client.external.voiceenabled.LoginCall;
import com.amazon.musicplayqueueservice.model.client.external.voiceenabled.TransferQueueCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

/**
 * MPQS service class
 */
public class HttpCastingService implements CastingService {

    /**
     * One static mapper is shared by every request from every instance.
     */
    private static final ObjectMapper MAPPER = Mappers.getMapper();
    /**
     * Stands for a fresh DefaultRetryPolicy(20000, 1, 1.0F) on each call, since a policy counts
     * its retries and grows its timeout, and so cannot be shared between calls.
     */
    private static final RetryPolicy DEFAULT_RETRY_POLICY = new DefaultRetryPolicy(20000, 1, 1.0F);

    private final Configuration configuration;
    private final ServiceEnvironment environment;
    /**
     * May be null. In that case setRetryPolicy leaves each call's retry policy untouched.
     */
    private RetryPolicy retryPolicy;

    /**
     * Constructor
     * @param configuration for request.
     * @param environment of service
     * @param retryPolicy for requests
     */
    public HttpCastingService(
            Configuration configuration,
            ServiceEnvironment environment,
            RetryPolicy retryPolicy) {

        this.configuration = configuration;
        this.environment = environment;
        this.retryPolicy = retryPolicy;
    }

    /**
     * Constructor
     * @param configuration for request.
     * @param environment of service
     */
    public HttpCastingService(
            Configuration configuration,
            ServiceEnvironment environment) {

        // Uses a 20000 ms timeout, 1 retry and backoff multiplier 1.0. Volley grows the timeout to
        // 20000 + 20000 × 1.0 = 40000 ms for the retry, so one request can take about 60 s before
        // failing.
        this(configuration, environment, DEFAULT_RETRY_POLICY);
    }

    /**
     * Constructor
     * @param configuration for request.
     */
    public HttpCastingService(Configuration configuration) {

        // Uses the same retry policy as above, against the production environment.
        this(configuration, new ServiceEnvironment_Prod(), DEFAULT_RETRY_POLICY);
    }

    /**
     * Get device list
     *
     * @return {@link GetDeviceListResponse}
     * @throws VolleyError - errors from coral call
     */
    @Override
    public GetDeviceListResponse getDeviceList() throws VolleyError {

        // The endpoint and interceptor are read again for each request. Every method follows the
        // same order: build the call, apply the retry policy, then execute.
        URL endpoint = MpqsUrls.create(configuration, environment);
        RequestInterceptor requestInterceptor = configuration.getRequestInterceptor();
        GetDeviceListRequest request = new GetDeviceListRequest();

        CoralCall<GetDeviceListRequest, GetDeviceListResponse> coralCall =
                new GetDeviceListCall(endpoint, request, requestInterceptor);
        // Must come before execute, or this request would run without the configured policy.
        setRetryPolicy(coralCall);

        // There is no catch here, so a VolleyError from the call reaches the caller unchanged.
        return coralCall.execute(MAPPER);
    }

    /**
     * Get connection info
     *
     * @return {@link GetConnectionInfoResponse}
     * @throws VolleyError - errors from coral call
     */
    @Override
    public GetConnectionInfoResponse getConnectionInfo() throws VolleyError {

        URL endpoint = MpqsUrls.create(configuration, environment);
        RequestInterceptor requestInterceptor = configuration.getRequestInterceptor();
        GetConnectionInfoRequest request = new GetConnectionInfoRequest();

        CoralCall<GetConnectionInfoRequest, GetConnectionInfoResponse> coralCall =
                new GetConnectionInfoCall(endpoint, request, requestInterceptor);
        setRetryPolicy(coralCall);

        return coralCall.execute(MAPPER);
    }

    /**
     * Login
     *
     * @return {@link LoginResponse}
     * @throws VolleyError - errors from coral call
     */
    @Override
    public LoginResponse login() throws VolleyError {

        URL endpoint = MpqsUrls.create(configuration, environment);
        RequestInterceptor requestInterceptor = configuration.getRequestInterceptor();
        LoginRequest request = new LoginRequest();

        CoralCall<LoginRequest, LoginResponse> coralCall =
                new LoginCall(endpoint, request, requestInterceptor);
        setRetryPolicy(coralCall);

        return coralCall.execute(MAPPER);
    }

    /**
     * Create queue
     *
     * @param request for MPQS {@link CreateQueueRequest}
     * @return {@link CreateQueueResponse}
     * @throws VolleyError - errors from coral call
     */
    @Override
    public CreateQueueResponse createQueue(CreateQueueRequest request) throws VolleyError {

        // The caller's request is passed through without any check.
        URL endpoint = MpqsUrls.create(configuration, environment);
        RequestInterceptor requestInterceptor = configuration.getRequestInterceptor();

        CoralCall<CreateQueueRequest, CreateQueueResponse> coralCall =
                new CreateQueueCall(endpoint, request, requestInterceptor);
        setRetryPolicy(coralCall);

        return coralCall.execute(MAPPER);
    }

    /**
     * Transfer queue
     *
     * @param request for MPQS {@link TransferQueueRequest}
     * @return {@link TransferQueueResponse}
     * @throws VolleyError - errors from coral call
     */
    @Override
    public TransferQueueResponse transferQueue(TransferQueueRequest request) throws VolleyError {

        URL endpoint = MpqsUrls.create(configuration, environment);
        RequestInterceptor requestInterceptor = configuration.getRequestInterceptor();

        CoralCall<TransferQueueRequest, TransferQueueResponse> coralCall =
                new TransferQueueCall(endpoint, request, requestInterceptor);
        setRetryPolicy(coralCall);

        return coralCall.execute(MAPPER);
    }

    /**
     * Takes a raw CoralCall so that one helper serves every request and response type pair.
     */
    private void setRetryPolicy(CoralCall call) {
        if (retryPolicy != null) {
            call.setRetryPolicy(retryPolicy == DEFAULT_RETRY_POLICY
                    ? new DefaultRetryPolicy(20000, 1, 1.0F) : retryPolicy);
        }
    }

}
