// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

/** Asks for the Hermes engine, which this build does not hold. */
public class HermesExecutorFactory implements JavaScriptExecutorFactory {

    @Override
    public String toString() {
        return "HermesExecutorFactory (no engine in this build)";
    }
}
