package com.amazon.podcast.featureGates;

import Podcast.FeatureGatingInterface.v1_0.SetBooleanFeaturesMethod;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sets the feature gate flags.
 */
public final class FeatureGates implements MethodCallback, MethodsDispatcher {
    /** Engine used to register and handle methods. */
    private final Engine engine;

    /** Context for the device. */
    private Context context;

    /**
     * Registers only SetBooleanFeaturesMethod, with no signatures. The engine routes only that
     * method here.
     */
    public FeatureGates(Engine engineIn) {
        engine = engineIn;

        final Set<String> emptySignatureSet = Collections.emptySet();
        final Set<String> methodNames = new HashSet<>();
        methodNames.add(SetBooleanFeaturesMethod.class.getCanonicalName());

        engine.registerMethods(emptySignatureSet, methodNames, this);
    }

    @Override
    public void executeMethod(Method method, String signature,
            OnMethodExecutedListener callback) {
        // Any other method type returns without invoking the callback.
        if (method instanceof SetBooleanFeaturesMethod) {
            writeFeatureGatePreferences((SetBooleanFeaturesMethod) method, callback);
        }
    }

    @Override
    public void dispatch(String targetIdentifier, List<Method> methodList) {
        engine.handleMethods(targetIdentifier, methodList);
    }

    public void init(Context contextIn) {
        context = contextIn;
    }

    /**
     * This method will clear the feature gate preferences making
     * implicit call to @clearData function
     */
    public void clear() {
        // Preferences may not exist yet. In that case there is nothing to clear.
        if (Podcast.getFeatureGatePreferences() == null) {
            return;
        }
        Podcast.getFeatureGatePreferences().clearData();
    }

    /**
     * Writes the feature gate preferences and responds to the caller.
     *
     * @param method
     *                   The method that has the list of feature gate values.
     * @param callback
     *                   The callback to respond to.
     */
    private void writeFeatureGatePreferences(SetBooleanFeaturesMethod method, OnMethodExecutedListener callback) {
        final Map<String, Boolean> featureGatePreferences = method.getFeatures();
        // The stored values are replaced before the caller is notified. A null callback still gets
        // the write.
        Podcast.getFeatureGatePreferences().writeFeatureGatePreferences(featureGatePreferences);

        if (callback == null) {
            return;
        }

        // The same method object is echoed back to report completion.
        callback.onMethodExecuted(method);
    }
}
