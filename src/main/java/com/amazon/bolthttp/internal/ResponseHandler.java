package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.Response;

import javax.annotation.Nonnull;

/**
 * Receives the outcome of a request once, on the client's coordinating thread.
 */
public interface ResponseHandler<T> {
    void onResponse(@Nonnull Response<T> response);
}
