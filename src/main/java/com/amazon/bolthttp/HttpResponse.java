package com.amazon.bolthttp;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A server's answer to one network attempt of a {@link Request}: status, headers and the whole
 * body, before the request's {@link Handler} turns it into the response value.
 *
 * @param <T> the type of value the request's handler makes of it.
 */
public final class HttpResponse<T> {
    private final Request<T> mRequest;
    private final int mResponseCode;
    private final String mResponseMessage;
    private final ImmutableListMultimap<String, String> mHeaders;
    private final byte[] mBody;

    /**
     * Turns the server's answer into the request's value. An exception fails the attempt; the
     * request's retry policy decides whether it is fetched again.
     */
    public interface Handler<T> {
        @Nullable
        T handle(@Nonnull HttpResponse<T> response) throws Exception;
    }

    private HttpResponse(final Builder<T> builder) {
        mRequest = Preconditions.checkNotNull(builder.mRequest, "request");
        mResponseCode = builder.mResponseCode;
        mResponseMessage = builder.mResponseMessage;
        mHeaders = builder.mHeaders.build();
        mBody = builder.mBody;
    }

    @Nonnull
    public Request<T> getRequest() {
        return mRequest;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    @Nullable
    public String getResponseMessage() {
        return mResponseMessage;
    }

    /** Every header, with all the values of a repeated one. */
    @Nonnull
    public ImmutableListMultimap<String, String> getHeaders() {
        return mHeaders;
    }

    @Nullable
    public byte[] getBody() {
        return mBody;
    }

    @Nonnull
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        private Request<T> mRequest;
        private int mResponseCode;
        private String mResponseMessage;
        private final ImmutableListMultimap.Builder<String, String> mHeaders = ImmutableListMultimap.builder();
        private byte[] mBody;

        private Builder() {
        }

        public Builder<T> setRequest(@Nonnull final Request<T> request) {
            mRequest = Preconditions.checkNotNull(request, "request");
            return this;
        }

        public Builder<T> setResponseCode(final int responseCode) {
            mResponseCode = responseCode;
            return this;
        }

        public Builder<T> setResponseMessage(@Nullable final String responseMessage) {
            mResponseMessage = responseMessage;
            return this;
        }

        public Builder<T> addHeader(@Nonnull final String name, @Nonnull final String value) {
            mHeaders.put(name, value);
            return this;
        }

        public Builder<T> setBody(@Nullable final byte[] body) {
            mBody = body;
            return this;
        }

        @Nonnull
        public HttpResponse<T> build() {
            return new HttpResponse<>(this);
        }
    }
}
