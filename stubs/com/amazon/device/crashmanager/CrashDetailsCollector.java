// Stand-in for the maker's crash manager SDK (com.amazon.device.crashmanager), which the registry doesn't serve. Crashes are written to the log instead of being uploaded.
package com.amazon.device.crashmanager;

import java.util.Map;

/** Adds details (key to value, may be null) to the report of a crash. */
public interface CrashDetailsCollector {
    Map<String, String> collect(Throwable throwable);
}
