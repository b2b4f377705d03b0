package com.amazon.music.voice;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Interface design aimed to handle checks related to Alexa
 */
public interface AlexaAccessProvider {
    boolean isHyperloopFeatureSupported();

    boolean isTextCapabilityFeatureSupported();

    boolean isPCAEnabled(Context context);

    boolean hasAnyNetworkConnection(Context context);

    /**
     * The activity may be null, so implementations must answer without one.
     */
    boolean inImmersiveMode(@Nullable Activity activity);
}
