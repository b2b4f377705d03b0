/*
 * A plain stand-in for the synchronizer that fetches the streaming heuristics' configuration from
 * the playback optimization service: this build has no such service, so the heuristics keep the
 * configuration they were built with; it only keeps whether the framework has started it.
 */
package com.amazon.avod.media.service.playbackoptimizationservice;

import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.util.DLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultHeuristicsConfigurationSynchronizer implements MediaComponent {
    private volatile boolean mIsInitialized;

    @Inject
    public DefaultHeuristicsConfigurationSynchronizer() {
    }

    @Override
    public void initialize() {
        if (!mIsInitialized) {
            mIsInitialized = true;
            DLog.logf("Heuristics configuration: no playback optimization service, built-in configuration kept");
        }
    }
}
