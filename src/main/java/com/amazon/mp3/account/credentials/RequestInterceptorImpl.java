/*
 * Intercepts outgoing requests: it serializes the body to JSON, signs the request using that
 * serialized body, then adds user-agent and app-version headers. The single-argument intercept
 * uses the shared mapper from Hermes.
 */
package com.amazon.mp3.account.credentials;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.net.RequestAuthorizer;
import com.amazon.mp3.net.UserAgent;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of an interceptor that signs each request and adds the client headers
 */
public class RequestInterceptorImpl implements RequestInterceptor {

    private static final Logger LOG = LoggerFactory.getLogger(RequestInterceptorImpl.class.getSimpleName());

    private final RequestAuthorizer mRequestAuthorizer;
    private final ApplicationAttributes mApplicationAttributes;

    public RequestInterceptorImpl(@NonNull final Context context) {
        mRequestAuthorizer = new RequestAuthorizer();
        mApplicationAttributes = ApplicationAttributes.getInstance(context);
    }

    @Override
    public void intercept(@NonNull final RequestFacade request) throws Exception {
        // Delegates with the globally configured Hermes mapper, so both entry points sign
        // identically.
        intercept(request, Hermes.get().getObjectMapper());
    }

    @Override
    public void intercept(@NonNull final RequestFacade request, final ObjectMapper objectMapper) throws Exception {
        final String requestBody = getSerializedBody(request.getBody(), objectMapper);
        // Signing uses the same serialized body that is sent, so the signature covers that exact
        // string; the two headers are added after signing.
        mRequestAuthorizer.signRequest(request, requestBody);
        request.addHeaders("User-Agent", UserAgent.getUserAgent());
        request.addHeaders("Android-App-Version", mApplicationAttributes.getVersion());
    }

    private static final String getSerializedBody(final Object body, final ObjectMapper objectMapper) {
        try {
            return objectMapper.writeValueAsString(body);
        } catch (final IOException e) {
            LOG.error(e.getMessage());
            // On a serialization failure the request is signed with an empty body rather than
            // failing the call.
            return "";
        }
    }
}
