package com.amazon.mp3.library.provider.source.local;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.annotation.WorkerThread;
import androidx.documentfile.provider.DocumentFile;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.ContextKt;
import com.amazon.music.externalstorage.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Utility class to add external sd card permission-handling and file access functionality
 */
public class SDCardUtil {

    public static final String TAG = SDCardUtil.class.getSimpleName();

    /**
     * Returns whether the tree uri points at the root of a storage volume
     */
    public static boolean isSDCardRootUri(Uri uri) {
        // A tree document id for a volume root ends with the separator, as in "XXXX-XXXX:". A
        // folder inside it, as in "XXXX-XXXX:Music", does not match.
        return DocumentsContract.getTreeDocumentId(uri).endsWith(":");
    }

    /**
     * This method will check if the application has access to the external sd card
     *
     * @param context the context of the application
     * @return true if a persisted permission for a storage root exists
     */
    public static boolean hasSDCardPermission(Context context) {
        // Any persisted grant on any volume root counts. Which volume it is and whether it allows
        // writing are not checked.
        List<UriPermission> persistedUris = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission p : persistedUris) {
            Uri uri = p.getUri();
            if (isSDCardRootUri(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param context  The context of the applications
     * @param filePath The location of the file on the file system
     * @return The documentFile for the file or null
     */
    public static DocumentFile getDocumentFileBySAF(Context context, String filePath) {
        String extSdCardFolder = getExtSdCardFolder(context, new File(filePath));
        if (extSdCardFolder == null) {
            return null;
        }

        String relativePath = "";
        try {
            String fullPath = new File(filePath).getCanonicalPath();
            // The +1 skips the separator after the root. Root "/storage/ABCD-1234" and file
            // "/storage/ABCD-1234/Music/a.mp3" give "Music/a.mp3". Both sides are canonical paths,
            // so the prefix lengths line up.
            relativePath = fullPath.substring(extSdCardFolder.length() + 1);
        } catch (IOException e) {
            Log.error(TAG, e.getMessage());
            return null;
        }

        List<UriPermission> persistedUris = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission p : persistedUris) {
            Uri uri = p.getUri();
            if (isSDCardRootUri(uri)) {
                // The tree is walked one path segment at a time from the granted root. If a
                // segment is missing, the next persisted root is tried.
                String[] parts = relativePath.split("/");
                DocumentFile out = DocumentFile.fromTreeUri(context, uri);
                // k2 counts the segments still to match. The file is returned only once every
                // segment has resolved.
                int k1 = parts.length;
                int k2 = k1;
                for (String part : parts) {
                    out = out.findFile(part);
                    if (out == null) {
                        break;
                    }
                    k2--;
                    if (k2 == 0) {
                        return out;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param context The context
     * @param file    The full file
     * @return The external sd card root path that contains the file, or null
     */
    public static String getExtSdCardFolder(final Context context, File file) {
        String[] extSdPaths = getExtSdCardPaths(context);
        try {
            for (String extSdPath : extSdPaths) {
                // This is a plain string prefix test against the canonical path, so symlinked
                // paths resolve to their volume root first.
                if (file.getCanonicalPath().startsWith(extSdPath)) {
                    return extSdPath;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.error(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * @param context The context
     * @return An array of strings containing the root path of external storage for each sd card
     */
    public static String[] getExtSdCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        // getExternalFilesDirs can hold null entries for volumes that are not mounted. Dropping
        // the entry equal to getExternalFilesDir leaves only secondary volumes.
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                // The volume root is the part before the app-specific directory.
                // "/storage/ABCD-1234/Android/data/pkg/files/external" gives "/storage/ABCD-1234".
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.error(TAG, "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        // If canonicalisation fails, the uncanonicalised path is still added.
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.error(TAG, e.getMessage());
                    }
                    paths.add(path);
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    @WorkerThread
    public static boolean isSdCardReadOnly(final Context context) {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY) ||
                !StorageUtil.canDeviceWriteToSdCard(context, Environment.DIRECTORY_MUSIC);
    }

    /**
     * Shows a toast on the UI thread telling the user that the sd card is read-only.
     */
    public static void showSdCardReadOnlyMessage(final Context context) {
        // Toasts must be shown on the UI thread, so this is safe to call from worker threads. The
        // lambda returns Unit because the callback is a Kotlin function.
        ContextKt.runOnUiThread(context, uiContext -> {
            BauhausToastUtils.showDefaultToast(uiContext, R.string.sdcard_storage_error_read_only, Toast.LENGTH_SHORT);
            return Unit.INSTANCE;
        });
    }
}
