package com.amazon.mp3.library.fetcher;

/**
 * Handed to listeners when a fetch fails. The detail message is always empty, since the
 * constructor sets it so.
 */
public class FetcherError<T> {
    /**
     * The fetcher that was associated with the request
     */
    private final Fetcher<T> mFetcher;

    /**
     * Message associated with the error (not localized).
     */
    private final String mDetailMessage;

    /**
     * Initializes the fetcher and detail message.
     *
     * @param fetcher       the associated fetcher
     */
    public FetcherError(Fetcher<T> fetcher) {
        mFetcher = fetcher;
        mDetailMessage = "";
    }

    public String getDetailMessage() {
        return mDetailMessage;
    }
}
