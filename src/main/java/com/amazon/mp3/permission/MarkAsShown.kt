/*
 * Passed to PermissionUtil.checkPermission, choosing which display marks a prompt shown.
 */
package com.amazon.mp3.permission

enum class MarkAsShown {
    ON_COACHMARK_DISPLAYED,
    ON_SYSTEM_DIALOG_DISPLAYED
}
