package com.amazon.music.chromecast;

/**
 * Result of one command sent to the Cast receiver.
 */
public interface SimpleListener {

    void onSuccess();

    /**
     * errorCode is the status code of the failed request, or 913 when there was no session.
     */
    void onError(int errorCode);
}
