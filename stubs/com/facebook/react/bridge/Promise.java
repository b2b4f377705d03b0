// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

/** The answer to a JavaScript call: resolved with a value or rejected with a code and message. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
