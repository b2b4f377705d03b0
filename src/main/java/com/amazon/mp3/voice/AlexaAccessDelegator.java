/*
 * Implements AlexaAccessProvider by passing each question to an app-wide helper. Network
 * reachability goes to ConnectivityUtil, the two feature-support flags come from the capabilities
 * object that AmazonApplication exposes, immersive mode goes to the Activity extension, and the
 * PCA state comes from the PCAEvaluator instance for the given context. The class holds no fields,
 * so every instance gives the same answers.
 */
package com.amazon.mp3.voice;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.extensions.ActivityKt;
import com.amazon.music.voice.AlexaAccessProvider;

public class AlexaAccessDelegator implements AlexaAccessProvider {
    @Override
    public boolean hasAnyNetworkConnection(final Context context) {
        return ConnectivityUtil.hasAnyInternetConnection(context);
    }

    @Override
    public boolean isHyperloopFeatureSupported() {
        return AmazonApplication.getCapabilities().isHyperloopCapabilityEnabled();
    }

    @Override
    public boolean isTextCapabilityFeatureSupported() {
        // Text capability support is read from the AOM text capability flag on the same
        // capabilities object used for hyperloop.
        return AmazonApplication.getCapabilities().isAOMTextCapabilityEnabled();
    }

    @Override
    public boolean inImmersiveMode(@Nullable final Activity activity) {
        return ActivityKt.inImmersiveMode(activity);
    }

    @Override
    public boolean isPCAEnabled(final Context context) {
        return PCAEvaluator.getInstance(context).isEnabled();
    }
}
