/*
 * Holds process-wide log-level settings in static fields: a system level, a non-critical override
 * flag and optional per-tag levels. The synchronized setters call
 * StaticLoggerBinder.getSingleton().onLogLevelUpdated() only when a value really changes, so
 * listeners hear once per change. getLogLevel combines the settings at read time. initialize sets
 * up PersistentLogger before it applies the non-critical flag.
 */
package com.amazon.music.logger;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.impl.StaticLoggerBinder;

public class AmazonMusicMarketLogger {
    /**
     * Returned as the system level until setSystemLogLevel changes it. It is ignored while
     * non-critical logging is enabled.
     */
    private static int sLogLevel = 5;
    /**
     * Null means there are no per-tag levels. The map is replaced whole and never edited in place,
     * which lets getLogLevel read it safely through a local copy.
     */
    private static Map<String, Integer> sLogLevelTagMap;
    private static boolean sNonCriticalLoggingEnabled;

    public static void initialize(AmazonMusicMarketLoggerConfig amazonMusicMarketLoggerConfig, boolean isNonCriticalLogEnabled) {
        // PersistentLogger.initialize needs mounted external storage; without it the persistent
        // log stays off, while the level settings still apply.
        PersistentLogger.initialize(amazonMusicMarketLoggerConfig);
        setNonCriticalLoggingEnabled(isNonCriticalLogEnabled);
    }

    public static synchronized void setNonCriticalLoggingEnabled(boolean isNonCriticalLoggingEnabled) {
        if (sNonCriticalLoggingEnabled != isNonCriticalLoggingEnabled) {
            sNonCriticalLoggingEnabled = isNonCriticalLoggingEnabled;
            StaticLoggerBinder.getSingleton().onLogLevelUpdated();
        }
    }

    public static boolean getNonCriticalLoggingEnabled() {
        return sNonCriticalLoggingEnabled;
    }

    public static synchronized void setSystemLogLevel(String logLevel) {
        int systemLogLevel = LogLevel.getLogLevel(logLevel);
        if (sLogLevel != systemLogLevel) {
            sLogLevel = systemLogLevel;
            StaticLoggerBinder.getSingleton().onLogLevelUpdated();
        }
    }

    public static int getSystemLogLevel() {
        // The non-critical flag wins. While it is true, the value stored by setSystemLogLevel is
        // kept but not returned.
        return sNonCriticalLoggingEnabled ? LogLevel.getNonCriticalLoggingEnabledLevel() : sLogLevel;
    }

    /**
     * A null or empty map clears all per-tag levels. Otherwise the map is rebuilt whole and
     * listeners are notified unless sLogLevelTagMap already held exactly the given tags at the
     * same levels.
     */
    public static synchronized void setLogLevelTagMap(Map<String, String> tagLogLevelMap) {
        if (tagLogLevelMap == null || tagLogLevelMap.isEmpty()) {
            if (sLogLevelTagMap != null) {
                sLogLevelTagMap = null;
                StaticLoggerBinder.getSingleton().onLogLevelUpdated();
                return;
            }
            return;
        }
        // Starts true when there is no previous map or its size differs, so the first non-empty
        // map is always installed. It is set true once any tag is new or has a different level.
        boolean noChangeFoundInTagMap = sLogLevelTagMap == null || sLogLevelTagMap.size() != tagLogLevelMap.size();
        Map<String, Integer> tagMap = new HashMap<>(tagLogLevelMap.size());
        for (Map.Entry<String, String> tagLogLevel : tagLogLevelMap.entrySet()) {
            String tag = tagLogLevel.getKey();
            int logLevelInt = LogLevel.getLogLevel(tagLogLevel.getValue());
            if (!noChangeFoundInTagMap) {
                boolean isNoChange = matchesLogLevelInMap(tag, logLevelInt);
                if (!isNoChange) {
                    noChangeFoundInTagMap = true;
                }
            }
            tagMap.put(tagLogLevel.getKey(), logLevelInt);
        }
        if (noChangeFoundInTagMap) {
            sLogLevelTagMap = tagMap;
            StaticLoggerBinder.getSingleton().onLogLevelUpdated();
        }
    }

    /**
     * Requires sLogLevelTagMap to be non-null, which setLogLevelTagMap checks before it calls
     * this. Returns true only when the tag is present with exactly this level.
     */
    static boolean matchesLogLevelInMap(String tag, int logLevel) {
        return (sLogLevelTagMap.get(tag) == null || sLogLevelTagMap.get(tag).intValue() != logLevel) ? false : true;
    }

    public static int getLogLevel(String tag) {
        int maxLogLevel = getSystemLogLevel();
        // Read once into a local, so the null check and the lookup use the same map even if
        // setLogLevelTagMap swaps the field in between.
        Map<String, Integer> tagMap = sLogLevelTagMap;
        if (tag == null || tagMap == null) {
            return maxLogLevel;
        }
        Integer logLevel = tagMap.get(tag);
        // A tag level can lower the result but never raise it above the system level. With a
        // system level of 5, a tag at 3 gives 3, a tag at 7 gives 5, and an unlisted tag gives 5.
        if (logLevel == null || logLevel.intValue() > maxLogLevel) {
            return maxLogLevel;
        }
        return logLevel.intValue();
    }
}
