/*
 * Converts the engine's download error code into the download manager's error reason with one
 * lookup and keeps no state. A failed network request and an unavailable network both collapse
 * into the same NETWORK reason, so the reason alone can't tell them apart.
 */
package com.amazon.mp3.playback.harley

import com.amazon.digitalmusicplayback.EngineError
import com.amazon.digitalmusicplayback.ErrorCode
import com.amazon.music.downloads.ErrorReason

/**
 * Maps the error of a harley download callback to the download manager's [ErrorReason]. Codes
 * with no counterpart become [ErrorReason.UNKNOWN].
 */
object HarleyToDownloadManagerErrorConverter {
    /**
     * A null engineError makes the safe call give null. Null matches no branch, so it ends in
     * UNKNOWN rather than throwing.
     */
    fun convert(engineError: EngineError?): ErrorReason {
        return when (engineError?.code) {
            ErrorCode.NOERROR -> ErrorReason.NO_ERROR
            ErrorCode.NETWORKREQUESTFAILED, ErrorCode.NETWORKUNAVAILABLE -> ErrorReason.NETWORK
            ErrorCode.STORAGEFULL -> ErrorReason.DISK_OUT_OF_SPACE
            ErrorCode.FILEPERMISSION -> ErrorReason.NO_DISK_ACCESS_PERMISSION
            ErrorCode.DEVICENOTAUTHORIZED -> ErrorReason.DEVICE_NOT_AUTHORIZED
            ErrorCode.DEVICENOTELIGIBLE -> ErrorReason.DEVICE_NOT_ELIGIBLE
            ErrorCode.CONTENTNOTELIGIBLE -> ErrorReason.CONTENT_NOT_ELIGIBLE
            ErrorCode.NOTAUTHENTICATED -> ErrorReason.USER_NOT_AUTHENTICATED
            ErrorCode.FILEWRITE -> ErrorReason.FILE_WRITE_FAILED
            ErrorCode.FILEOPENFAILED -> ErrorReason.FILE_OPEN_FAILED
            ErrorCode.CONTENTNOTAVAILABLE -> ErrorReason.CONTENT_NOT_AVAILABLE
            // A missing audio stream is reported as content not found, not as content not
            // available, which has its own branch just above.
            ErrorCode.AUDIOSTREAMNOTFOUND -> ErrorReason.CONTENT_NOT_FOUND
            ErrorCode.CONTENTNOTVALID -> ErrorReason.CONTENT_NOT_VALID
            ErrorCode.FILEEXCEPTION -> ErrorReason.FILE_EXCEPTION
            ErrorCode.ENGINENOTINITIALIZED -> ErrorReason.ENGINE_NOT_INITIALIZED
            ErrorCode.BADREQUEST -> ErrorReason.BAD_REQUEST
            else -> ErrorReason.UNKNOWN
        }
    }
}
