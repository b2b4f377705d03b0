package com.amazon.avod.json;

import com.amazon.avod.http.HttpStatusCodeException;
import com.amazon.bolthttp.HttpResponse;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reads a service response's json body into the given type; an error status code is thrown as
 * {@link HttpStatusCodeException}.
 */
public class JacksonResponseParser<T> implements HttpResponse.Handler<T> {
    private final Class<T> mResultClass;

    public JacksonResponseParser(@Nonnull final Class<T> resultClass) {
        mResultClass = Preconditions.checkNotNull(resultClass, "resultClass");
    }

    @Override
    public T handle(final HttpResponse<T> response) throws Exception {
        final int code = response.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new HttpStatusCodeException(code, response.getResponseMessage());
        }
        return JacksonCache.OBJECT_MAPPER.readValue(response.getBody(), mResultClass);
    }
}
