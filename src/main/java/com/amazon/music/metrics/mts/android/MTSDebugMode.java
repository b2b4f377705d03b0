/*
 * Tracks at most one debug event handler registered with a metrics manager. Enabling registers the
 * handler and remembers both the handler and the manager. Disabling deregisters the handler,
 * deletes its saved metrics and clears both fields so another handler can be enabled. Enable,
 * disable and the enabled check all synchronize on the instance, so the two fields change
 * together. The two build methods only construct objects and register nothing.
 */
package com.amazon.music.metrics.mts.android;

import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.MTSEventDataProvider;
import com.amazon.music.metrics.mts.MTSEventHandler;
import com.amazon.music.metrics.mts.MTSFileConfig;

import java.io.IOException;

import org.slf4j.LoggerFactory;

/**
 * Wrapper class for enabling/disabling a debug event handler.
 */
public class MTSDebugMode {
    
    private static final String TAG = MTSDebugMode.class.getSimpleName();
    public MTSDebugMode(){}
    
    private MTSEventHandler mDebugEventHandler;
    private MetricsManager mMetricsManager;
    
    public synchronized void enableDebugMode(MetricsManager metricsManager, MTSEventHandler debugEventHandler) {
        // A second enable without a disable in between throws instead of replacing the handler,
        // because replacing it would drop the only reference needed to deregister the earlier one.
        if (mDebugEventHandler != null) {
            throw new IllegalStateException("Debug mode can only be enabled for one handler at a time");
        }
        
        mDebugEventHandler = debugEventHandler;
        metricsManager.registerEventHandler(debugEventHandler);
        mMetricsManager = metricsManager;
    }
    
    /**
     * Disables debug mode, deregistering the debug handler and deleting its saved metrics.
     * 
     * @see #enableDebugMode(MetricsManager, MTSEventHandler)
     */
    public synchronized void disableDebugMode() {
        if (mDebugEventHandler != null) {
            mMetricsManager.deregisterEventHandler(mDebugEventHandler);
            // If the delete fails, the failure is only logged; the fields are still cleared, so
            // debug mode counts as disabled.
            try {
                mDebugEventHandler.deleteSavedMetrics();
            }
            catch (IOException e) {
                LoggerFactory.getLogger(TAG).warn("Unable to delete debug file", e);
            }
            mDebugEventHandler = null;
            mMetricsManager = null;
        }
        else {
            // Disabling when nothing is enabled only logs, so calling disable twice does no harm.
            LoggerFactory.getLogger(TAG).warn("diableDebugMode called when no handler was registered to debug");
        }
    }
    
    /**
     * Builds an {@link MTSEventHandler} instance that uses the provided file config.
     * 
     * @see StorageNotAvailableException
     * @see #buildDebugFileConfig(String)
     */
    public MTSEventHandler buildMTSDebugHandler(MTSEventDataProvider config, MTSFileConfig fileConfig) throws StorageNotAvailableException {
        return new MTSEventHandler(config, fileConfig);
    }
    
    public MTSFileConfig buildDebugFileConfig(String filePath) throws StorageNotAvailableException {
        return new MTSFileConfig(filePath, 0);
    }
    
    public synchronized boolean isDebugEnabled() {
        return mDebugEventHandler != null;
    }
    
}
