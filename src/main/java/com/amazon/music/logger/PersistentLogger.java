/*
 * Writes log entries to a file on a background thread. log builds a LogEntry stamped with the
 * time, process id and thread id, and puts it on an unbounded queue. The single daemon
 * LoggingThread takes the entries one at a time, formats each one and appends it to the log file.
 * Once the file grows past 1 MiB, it is renamed to the swap path before the next write, so writing
 * starts over in a fresh file. Nothing is queued until initialize has stored a non-empty path, and
 * initialize does that only when external storage is mounted.
 */
package com.amazon.music.logger;

import android.os.Environment;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PersistentLogger {
    private static final String TAG = PersistentLogger.class.getSimpleName();
    static final CachingDateFormatter sCachingDateFormatter = new CachingDateFormatter("MM-dd HH:mm:ss.SSS", Locale.US);
    private static final Thread sLoggingThread = new LoggingThread();
    /**
     * A LinkedBlockingQueue built without a capacity is bounded only by Integer.MAX_VALUE, so log
     * callers do not block; addToLogEntries handles the full case.
     */
    private static final BlockingQueue<LogEntry> sLogEntries = new LinkedBlockingQueue();
    /**
     * Empty until initialize stores a path. Both log overloads check its length, so calls made
     * before initialize, or without mounted storage, are skipped without notice.
     */
    private static String sLogFilePath = "";
    private static String sSwapLogFilePath = "";

    static class LogEntry {
        final char level;
        final String msg;
        final int processId;
        final int threadId;
        final long timeInMillis;
        final Throwable tr;

        final String tag;

        @VisibleForTesting
        LogEntry(char level, String tag, String msg, Throwable tr, long timeInMillis, int processId, int threadId) {
            this.level = level;
            this.tag = tag;
            this.msg = msg;
            this.tr = tr;
            this.timeInMillis = timeInMillis;
            this.processId = processId;
            this.threadId = threadId;
        }

        public LogEntry(char level, String tag, String msg, Throwable tr) {
            this(level, tag, msg, tr, System.currentTimeMillis(), android.os.Process.myPid(), android.os.Process.myTid());
        }

        public LogEntry(char level, String tag, String msg) {
            this(level, tag, msg, null);
        }

        String getFormattedMessage() {
            String time = PersistentLogger.sCachingDateFormatter.format(this.timeInMillis);
            // Produces one line: the time, then the process and thread ids right-aligned in five
            // columns, then the level character, tag and message, ending in a newline. For
            // example, pid 123 is printed as "  123".
            return String.format(Locale.US, "%s %5d %5d %s %s: %s%s", new Object[]{time, Integer.valueOf(this.processId), Integer.valueOf(this.threadId), Character.valueOf(this.level), this.tag, this.msg, "\n"});
        }

        public List<String> toStringList() {
            // Holds the formatted line. When a throwable is attached, its stack trace and a
            // separating newline follow.
            List<String> stringVector = new ArrayList(1);
            stringVector.add(getFormattedMessage());
            if (this.tr != null) {
                stringVector.add(Log.getStackTraceString(this.tr));
                stringVector.add("\n");
            }
            return stringVector;
        }
    }

    static void initialize(AmazonMusicMarketLoggerConfig amazonMusicMarketLoggerConfig) {
        if (isExternalStorageAvailable()) {
            sLogFilePath = amazonMusicMarketLoggerConfig.getPersistentFilePath();
            sSwapLogFilePath = amazonMusicMarketLoggerConfig.getSwapFilePath();
            // Reached only when storage is mounted. Otherwise the paths stay empty and every log
            // call is dropped.
            startLoggingThread();
        }
    }

    private static void startLoggingThread() {
        // The thread object is created once per class load, and a Thread can be started only once,
        // so repeated initialize calls start it at most once.
        if (Thread.State.NEW.equals(sLoggingThread.getState())) {
            sLoggingThread.start();
        }
    }

    private static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static void addToLogEntries(LogEntry entry) {
        try {
            // add throws IllegalStateException only when the queue is at capacity. The whole
            // backlog is then dropped so that new entries can be accepted again.
            sLogEntries.add(entry);
        } catch (IllegalStateException e) {
            int droppedEntries = sLogEntries.size();
            sLogEntries.clear();
            Log.e(TAG, "Add to persistent log queue failed. Dropped " + droppedEntries + " unwritten logs.", e);
        }
    }

    public static void log(char level, String tag, String msg) {
        if (sLogFilePath.length() > 0) {
            addToLogEntries(new LogEntry(level, tag, msg));
        }
    }

    public static void log(char level, String tag, String msg, Throwable tr) {
        if (sLogFilePath.length() > 0) {
            addToLogEntries(new LogEntry(level, tag, msg, tr));
        }
    }

    private static boolean swapFiles() {
        Log.i(TAG, "Rotating log files");
        return new File(sLogFilePath).renameTo(new File(sSwapLogFilePath));
    }

    private static final class LoggingThread extends Thread {
        private LoggingThread() {
            super(PersistentLogger.TAG);
            // As a daemon, this thread does not keep the process alive with entries still queued.
            // Priority 3 is below Thread.NORM_PRIORITY.
            setDaemon(true);
            setPriority(3);
        }

        public synchronized void start() {
            super.start();
            Log.d(PersistentLogger.TAG, "Logging thread started");
        }

        public void run() {
            while (true) {
                try {
                    // take blocks until an entry is available. An exception from a single write is
                    // logged and the loop goes on, so later entries are still written, but that
                    // entry is lost.
                    appendLog(PersistentLogger.sLogEntries.take());
                } catch (Exception e) {
                    Log.e(PersistentLogger.TAG, "Unexpected exception when writing to persistent log: " + e.getMessage(), e);
                }
            }
        }

        private void appendLog(LogEntry entry) throws FileNotFoundException, UnsupportedEncodingException, IOException {
            File file = new File(PersistentLogger.sLogFilePath);
            // File.length returns 0 for a missing file, so the first write never rotates. The size
            // is checked before each entry, so the file can pass 1048576 bytes by up to one entry.
            if (file.length() > 1048576) {
                PersistentLogger.swapFiles();
            }
            // The file is opened in append mode for each entry and closed by try-with-resources,
            // so each entry is written out before the next one is taken.
            try (OutputStream out = new FileOutputStream(file, true);
                 Writer bw = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"))) {
                List<String> list = entry.toStringList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    bw.append(list.get(i));
                }
            }
        }
    }
}
