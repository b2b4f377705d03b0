// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws.logging;

/** A class's log and its level. */
public class Log {

    private LogFactory.Level mLevel;

    public void setLevel(LogFactory.Level level) {
        mLevel = level;
    }

    public LogFactory.Level getLevel() {
        return mLevel;
    }
}
