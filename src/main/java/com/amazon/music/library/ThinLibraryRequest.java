package com.amazon.music.library;

/**
 * A library request that wraps the service's model request it is sent as.
 */
class ThinLibraryRequest<T> {
    private final T mRequest;

    ThinLibraryRequest(T request) {
        mRequest = request;
    }

    /**
     * The wrapped model request.
     */
    T get() {
        return mRequest;
    }
}
