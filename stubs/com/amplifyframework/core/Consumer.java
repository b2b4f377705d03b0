// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core;

/** Takes one value, as the callback-style categories report results. */
public interface Consumer<T> {
    void accept(T value);
}
