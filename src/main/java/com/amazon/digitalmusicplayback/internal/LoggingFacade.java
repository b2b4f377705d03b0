package com.amazon.digitalmusicplayback.internal;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log sink of the engine's Android side. Each class takes a Logger named after its source file
 * (currentSourceFileLog) and logs printf-style messages under this facade's tag.
 */
public class LoggingFacade {

    private final String mTag;

    public LoggingFacade(String tag) {
        mTag = tag;
    }

    /** A Logger named after the source file of the class that calls this. */
    public Logger currentSourceFileLog() {
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        final String file = stack.length > 1 && stack[1].getFileName() != null ? stack[1].getFileName() : "unknown";
        return new Logger(file);
    }

    public final class Logger {
        private final String mSource;

        Logger(String source) {
            mSource = source;
        }

        public LoggingFacade getLoggingFacade() {
            return LoggingFacade.this;
        }

        public void debug(String format, Object... args) {
            Log.d(mTag, line(format, args));
        }

        public void info(String format, Object... args) {
            Log.i(mTag, line(format, args));
        }

        public void warning(String format, Object... args) {
            Log.w(mTag, line(format, args));
        }

        public void error(String format, Object... args) {
            Log.e(mTag, line(format, args));
        }

        private String line(String format, Object... args) {
            String message;
            try {
                message = args.length == 0 ? format : String.format(format, args);
            } catch (IllegalFormatException e) {
                message = format;
            }
            return mSource + ": " + message;
        }
    }
}
