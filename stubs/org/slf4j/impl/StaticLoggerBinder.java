// Stand-in for the app's SLF4J binding (org.slf4j.impl.StaticLoggerBinder), which the registry doesn't serve.
package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

/**
 * Binds SLF4J to {@link MarketLoggerFactory}, whose loggers write to logcat and to the app's
 * persistent log at the levels AmazonMusicMarketLogger holds.
 */
public final class StaticLoggerBinder implements LoggerFactoryBinder {

    /** The SLF4J API version this binding is written against. */
    public static String REQUESTED_API_VERSION = "1.7.36";

    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

    private final MarketLoggerFactory loggerFactory = new MarketLoggerFactory();

    private StaticLoggerBinder() {
    }

    public static StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    @Override
    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    @Override
    public String getLoggerFactoryClassStr() {
        return MarketLoggerFactory.class.getName();
    }

    /**
     * Called when the system or per-tag log levels change; every logger reads its level again.
     */
    public void onLogLevelUpdated() {
        loggerFactory.refreshLevels();
    }
}
