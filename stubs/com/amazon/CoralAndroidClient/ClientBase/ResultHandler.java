// Stand-in for the Coral Android client library (CoralAndroidClient), which the registry doesn't serve.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Exception.ClientException;

/** Gets the outcome of an asynchronous call, on the client's worker thread. */
public interface ResultHandler {

    void onSuccess(ClientOutput output);

    void onException(ClientException exception);
}
