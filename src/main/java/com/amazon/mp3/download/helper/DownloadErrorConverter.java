/*
 * Translates download error reasons into numeric exception codes and into localized user messages.
 * For most reasons, toMessage looks up a string resource and formats the code from toExceptionCode
 * into it, so a reason's message and code come from the same mapping.
 */
package com.amazon.mp3.download.helper;

import android.content.Context;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.music.downloads.ErrorReason;

public class DownloadErrorConverter {

    /**
     * Each listed reason maps to a fixed code, and UNKNOWN or any reason not listed falls back to
     * 200. A null reason makes the enum switch throw NullPointerException, so callers must map
     * null first, as toMessage does.
     */
    public static int toExceptionCode(ErrorReason reason) {
        switch (reason) {
            case NETWORK:
                return 204;
            case DISK_OUT_OF_SPACE:
                return 205;
            case NO_DISK_ACCESS_PERMISSION:
                return 206;
            case DEVICE_NOT_AUTHORIZED:
                return 207;
            case DEVICE_NOT_ELIGIBLE:
                return 210;
            case CONTENT_NOT_ELIGIBLE:
                return 214;
            case USER_NOT_AUTHENTICATED:
                return 218;
            case INVALID_DIRECTORY_OR_DB:
                return 228;
            case FILE_WRITE_FAILED:
                return 229;
            case FILE_OPEN_FAILED:
                return 230;
            case CONTENT_NOT_AVAILABLE:
                return 231;
            case CONTENT_NOT_FOUND:
                return 232;
            case CONTENT_NOT_VALID:
                return 233;
            case FILE_EXCEPTION:
                return 240;
            case ENGINE_NOT_INITIALIZED:
                return 241;
            case BAD_REQUEST:
                return 242;
            case UNKNOWN:
            default:
                return 200;
        }
    }

    /**
     * Example: NETWORK gives the network error string formatted with 204, while null is treated as
     * UNKNOWN and gives the unknown error string with 200.
     */
    public static String toMessage(final Context context, ErrorReason sdkReason) {
        if (null == sdkReason) {
            sdkReason = ErrorReason.UNKNOWN;
        }
        switch(sdkReason) {
            case NETWORK:
                return context.getString(R.string.dmusic_download_error_network,
                        toExceptionCode(sdkReason));
            case DEVICE_NOT_ELIGIBLE:
                return context.getString(R.string.dmusic_download_error_authorization,
                        toExceptionCode(sdkReason));
            case DISK_OUT_OF_SPACE:
                return context.getString(R.string.dmusic_download_error_storage,
                        toExceptionCode(sdkReason));
            // This permission message is the only one returned without a code.
            case NO_DISK_ACCESS_PERMISSION:
                return context.getString(R.string.dmusic_alert_storage_permission_text);
            case UNKNOWN:
            // Reasons without a dedicated message, such as CONTENT_NOT_FOUND, land here but still
            // carry their own code, which is 232 in that case.
            default:
                return context.getString(R.string.dmusic_download_error_unknown,
                        toExceptionCode(sdkReason));
        }
    }
}
