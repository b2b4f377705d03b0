/*
 * Callback for deletion work, where DeletionResult carries the outcome. Each constructor fixes
 * isSuccess and isSDCardPermissionError, while totalDeleted and total stay 0 and tracksUri stays
 * null unless the constructor taking them is used. Each factory in the companion calls exactly one
 * constructor.
 */
package com.amazon.mp3.library.provider.source.local

import android.net.Uri

interface DeleteListener {
    fun onComplete(result: DeletionResult)

    class DeletionResult {
        val isSuccess: Boolean
        val isSDCardPermissionError: Boolean
        var totalDeleted: Int = 0
        var total: Int = 0
        var tracksUri: Uri? = null
            private set

        constructor(success: Boolean, sdCardPermissionError: Boolean) {
            isSuccess = success
            isSDCardPermissionError = sdCardPermissionError
        }

        constructor(success: Boolean, sdCardPermissionError: Boolean, totalDeleted: Int, total: Int) {
            isSuccess = success
            isSDCardPermissionError = sdCardPermissionError
            this.totalDeleted = totalDeleted
            this.total = total
        }

        constructor(success: Boolean, sdCardPermissionError: Boolean, tracksUri: Uri) {
            isSuccess = success
            isSDCardPermissionError = sdCardPermissionError
            this.tracksUri = tracksUri
        }

        companion object {
            fun buildDeletionError(): DeletionResult {
                return DeletionResult(false, false)
            }

            /**
             * isSuccess is passed through rather than fixed to true, so this can also report a
             * failed run with its counts, e.g. 3 deleted of 5.
             */
            fun buildDeletionSuccess(isSuccess: Boolean, totalDeleted: Int, total: Int): DeletionResult {
                return DeletionResult(isSuccess, false, totalDeleted, total)
            }

            /**
             * tracksUri is set only on this path, together with the SD card permission flag; the
             * other results leave it null.
             */
            fun buildDeletionSDCardPermissionError(tracksUri: Uri): DeletionResult {
                return DeletionResult(false, true, tracksUri)
            }
        }
    }
}
