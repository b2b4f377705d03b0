package com.amazon.bolthttp;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A immutable class that represents the result of a request execution. The execution could result in
 * a deserialized object (whose type is described by the {@link com.amazon.bolthttp.HttpResponse.Handler}) or an exception. This class contains both the
 * request and the response.
 *
 * @param <T> Represents the type of response object this represents.
 */
public final class Response<T> {
    private final Request<T> mRequest;
    private final T mValue;
    private final BoltException mException;
    @Nonnull private final DownloadStatistics mDownloadStatistics;

    /**
     * Success form: the exception stays null, so hasException() is false even when the value
     * itself is null.
     */
    public static <T> Response<T> create(@Nonnull final Request<T> request,
                                         @Nullable final T value,
                                         @Nonnull final DownloadStatistics downloadStatistics) {
        return new Response<>(request, value, null, downloadStatistics);
    }

    /**
     * Failure form: the value is always null and the exception is required.
     */
    public static <T> Response<T> create(@Nonnull final Request<T> request,
                                         @Nonnull final BoltException exception,
                                         @Nonnull final DownloadStatistics downloadStatistics) {
        return new Response<>(request, null, Preconditions.checkNotNull(exception, "exception"), downloadStatistics);
    }

    /**
     * Private, so only the two factories can build a Response, and value and exception are never
     * both non-null.
     */
    private Response(@Nonnull final Request<T> request,
                     @Nullable final T value,
                     @Nullable final BoltException exception,
                     @Nonnull final DownloadStatistics downloadStatistics) {
        mRequest = Preconditions.checkNotNull(request, "request");
        mValue = value;
        mException = exception;
        mDownloadStatistics = Preconditions.checkNotNull(downloadStatistics, "downloadStatistics");
    }

    @Nonnull
    public Request<T> getRequest() {
        return mRequest;
    }

    @Nullable
    public T getValue() {
        return mValue;
    }

    /**
     * @return download statistics associated with the request.
     */
    @Nonnull
    public DownloadStatistics getDownloadStatistics() {
        return mDownloadStatistics;
    }

    @Nullable
    public BoltException getException() {
        return mException;
    }

    /**
     * Use this rather than a null value to tell failure from success, since a successful response
     * may carry a null value.
     */
    public boolean hasException() {
        return mException != null;
    }

    @Override
    public String toString() {
        // Request and download statistics are not included in this text.
        return String.format("Response[value=%s, exception=%s]", mValue, mException);
    }
}
