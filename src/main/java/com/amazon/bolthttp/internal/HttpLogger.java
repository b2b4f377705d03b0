package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.Request;

import javax.annotation.Nonnull;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Takes the HTTP text of a request's attempts (lines from OkHttp's logging interceptor) and
 * pushes it out after each attempt.
 */
public interface HttpLogger extends HttpLoggingInterceptor.Logger {
    void flush(@Nonnull Request<?> request);
}
