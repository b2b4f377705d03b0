// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

/** Names the JavaScript engine a React instance would run on. */
public interface JavaScriptExecutorFactory {
}
