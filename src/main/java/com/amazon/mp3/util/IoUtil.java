/*
 * Static helpers for I/O chores: closing resources while reporting success as a boolean, reading a
 * whole stream into a string, emptying directories, and querying free or total storage for a path.
 * The exceptions each method catches become a neutral result (false, an empty string, 0) or a log
 * line rather than propagating.
 */
package com.amazon.mp3.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class IoUtil {

    private static final String LOGTAG = IoUtil.class.getSimpleName();

    /**
     * Returns true only when close() completed; a null argument and an IOException both give
     * false, so callers cannot tell the two apart.
     */
    public static boolean close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Only SQLiteException is caught and logged; the result is false for a null database or that
     * failure.
     */
    public static boolean close(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
                return true;
            } catch (SQLiteException e) {
                Log.error(LOGTAG, "failed to delete database");
            }
        }
        return false;
    }

    public static String streamToString(InputStream inputStream) {
        String s = "";
        try {
            int available = inputStream.available();
            int nextBufChunk = 8192;
            byte[] buf = new byte[nextBufChunk];
            // The initial capacity is the stream's available() estimate but at least 32 bytes; it
            // only presizes the buffer, as reading continues in 8192-byte chunks until read()
            // returns -1.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(available > 32 ? available : 32);
            while (true) {
                int bytesRead = inputStream.read(buf, 0, nextBufChunk);
                if (bytesRead != -1) {
                    baos.write(buf, 0, bytesRead);
                } else {
                    try {
                        // Bytes are decoded as UTF-8; the platform default charset is used only if
                        // UTF-8 is reported unsupported.
                        return baos.toString("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        return baos.toString();
                    }
                }
            }
        } catch (IOException e2) {
            // A read error discards everything read so far and yields the empty string; the stream
            // is not closed here, so callers keep ownership of it.
            Log.warning(LOGTAG, "Error reading input stream", e2);
            return s;
        }
    }

    /**
     * Deletes the directory's children but not the directory itself. With recursive false, a
     * subdirectory is removed only if already empty, since File.delete() fails on non-empty
     * directories; each failure is logged and the loop moves on.
     */
    public static void deleteFilesInDirectory(final String directoryPath, final boolean recursive) {
        if (directoryPath == null) {
            return;
        }

        final File dir = new File(directoryPath);
        // A missing or unwritable directory is skipped without logging.
        if (dir.exists() && dir.canWrite()) {
            final File[] children = dir.listFiles();
            if (children != null) {
                for (File file : children) {
                    try {
                        if (file.isDirectory() && recursive) {
                            // Emptying the subdirectory first lets the delete() below remove it.
                            deleteFilesInDirectory(file.getAbsolutePath(), true);
                        }

                        // Delete the file
                        if (!file.delete()) {
                            Log.warning(LOGTAG, "Couldn't delete file: %s", file.toString());
                        }
                    }
                    catch (SecurityException e) {
                        Log.warning(LOGTAG, "Couldn't delete file: %s", file.toString());
                    }
                }
            }
        }
    }

    public static void deleteFilesInDirectory(final String directoryPath) {
        deleteFilesInDirectory(directoryPath, false);
    }

    public static long getFreeSpaceForPath(String path) {

        if (path == null) {
            return 0;
        } else {
            try {
                StatFs statFs = new StatFs(path);
                // Example: 1000 available blocks of 4096 bytes gives 4,096,000; both values are
                // cast to long before multiplying so large volumes do not overflow int.
                return (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    public static long getTotalSpaceForPath(String path) {
        if (path == null) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(path);
            // Same calculation as free space but over all blocks, with 0 for a null or unreadable
            // path.
            return (long) statFs.getBlockSize() * (long) statFs.getBlockCount();
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
