// Stand-in for the app's SLF4J binding, which the registry doesn't serve.
package org.slf4j.impl;

import android.util.Log;

import com.amazon.music.logger.PersistentLogger;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * Writes to logcat and to the persistent log the messages whose android.util.Log priority is at
 * least the logger's level.
 */
final class MarketLogger extends MarkerIgnoringBase {

    private volatile int level;

    MarketLogger(final String name, final int level) {
        this.name = name;
        this.level = level;
    }

    void setLevel(final int level) {
        this.level = level;
    }

    private boolean enabled(final int priority) {
        return priority >= level;
    }

    private void write(final int priority, final char code, final String message, final Throwable t) {
        if (!enabled(priority)) {
            return;
        }
        final String text = t == null ? message : message + '\n' + Log.getStackTraceString(t);
        Log.println(priority, name, text);
        if (t == null) {
            PersistentLogger.log(code, name, message);
        } else {
            PersistentLogger.log(code, name, message, t);
        }
    }

    private void format(final int priority, final char code, final FormattingTuple tuple) {
        if (enabled(priority)) {
            write(priority, code, tuple.getMessage(), tuple.getThrowable());
        }
    }

    @Override public boolean isTraceEnabled() { return enabled(Log.VERBOSE); }
    @Override public void trace(String msg) { write(Log.VERBOSE, 'V', msg, null); }
    @Override public void trace(String format, Object arg) { format(Log.VERBOSE, 'V', MessageFormatter.format(format, arg)); }
    @Override public void trace(String format, Object arg1, Object arg2) { format(Log.VERBOSE, 'V', MessageFormatter.format(format, arg1, arg2)); }
    @Override public void trace(String format, Object... arguments) { format(Log.VERBOSE, 'V', MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void trace(String msg, Throwable t) { write(Log.VERBOSE, 'V', msg, t); }

    @Override public boolean isDebugEnabled() { return enabled(Log.DEBUG); }
    @Override public void debug(String msg) { write(Log.DEBUG, 'D', msg, null); }
    @Override public void debug(String format, Object arg) { format(Log.DEBUG, 'D', MessageFormatter.format(format, arg)); }
    @Override public void debug(String format, Object arg1, Object arg2) { format(Log.DEBUG, 'D', MessageFormatter.format(format, arg1, arg2)); }
    @Override public void debug(String format, Object... arguments) { format(Log.DEBUG, 'D', MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void debug(String msg, Throwable t) { write(Log.DEBUG, 'D', msg, t); }

    @Override public boolean isInfoEnabled() { return enabled(Log.INFO); }
    @Override public void info(String msg) { write(Log.INFO, 'I', msg, null); }
    @Override public void info(String format, Object arg) { format(Log.INFO, 'I', MessageFormatter.format(format, arg)); }
    @Override public void info(String format, Object arg1, Object arg2) { format(Log.INFO, 'I', MessageFormatter.format(format, arg1, arg2)); }
    @Override public void info(String format, Object... arguments) { format(Log.INFO, 'I', MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void info(String msg, Throwable t) { write(Log.INFO, 'I', msg, t); }

    @Override public boolean isWarnEnabled() { return enabled(Log.WARN); }
    @Override public void warn(String msg) { write(Log.WARN, 'W', msg, null); }
    @Override public void warn(String format, Object arg) { format(Log.WARN, 'W', MessageFormatter.format(format, arg)); }
    @Override public void warn(String format, Object arg1, Object arg2) { format(Log.WARN, 'W', MessageFormatter.format(format, arg1, arg2)); }
    @Override public void warn(String format, Object... arguments) { format(Log.WARN, 'W', MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void warn(String msg, Throwable t) { write(Log.WARN, 'W', msg, t); }

    @Override public boolean isErrorEnabled() { return enabled(Log.ERROR); }
    @Override public void error(String msg) { write(Log.ERROR, 'E', msg, null); }
    @Override public void error(String format, Object arg) { format(Log.ERROR, 'E', MessageFormatter.format(format, arg)); }
    @Override public void error(String format, Object arg1, Object arg2) { format(Log.ERROR, 'E', MessageFormatter.format(format, arg1, arg2)); }
    @Override public void error(String format, Object... arguments) { format(Log.ERROR, 'E', MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void error(String msg, Throwable t) { write(Log.ERROR, 'E', msg, t); }
}
