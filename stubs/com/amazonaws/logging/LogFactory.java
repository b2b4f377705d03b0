// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws.logging;

import java.util.HashMap;
import java.util.Map;

/** Hands out one Log per class, whose level callers may set. */
public class LogFactory {

    public enum Level { ALL, TRACE, DEBUG, INFO, WARN, ERROR, OFF }

    private static final Map<String, Log> LOGS = new HashMap<>();

    public static synchronized Log getLog(Class<?> clazz) {
        Log log = LOGS.get(clazz.getName());
        if (log == null) {
            log = new Log();
            LOGS.put(clazz.getName(), log);
        }
        return log;
    }
}
