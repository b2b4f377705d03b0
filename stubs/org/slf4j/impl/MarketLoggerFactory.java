// Stand-in for the app's SLF4J binding, which the registry doesn't serve.
package org.slf4j.impl;

import com.amazon.music.logger.AmazonMusicMarketLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * One {@link MarketLogger} per tag. Each logger caches its level, taken from
 * AmazonMusicMarketLogger, until the levels change.
 */
final class MarketLoggerFactory implements ILoggerFactory {

    private final ConcurrentMap<String, MarketLogger> loggers = new ConcurrentHashMap<>();

    @Override
    public Logger getLogger(final String name) {
        MarketLogger logger = loggers.get(name);
        if (logger == null) {
            final MarketLogger created = new MarketLogger(name, AmazonMusicMarketLogger.getLogLevel(name));
            logger = loggers.putIfAbsent(name, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }

    void refreshLevels() {
        for (MarketLogger logger : loggers.values()) {
            logger.setLevel(AmazonMusicMarketLogger.getLogLevel(logger.getName()));
        }
    }
}
