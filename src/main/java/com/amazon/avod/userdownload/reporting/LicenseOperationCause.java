package com.amazon.avod.userdownload.reporting;

/**
 * Why a download's licence was worked on, for reporting.
 */
public enum LicenseOperationCause {
    PLAYER_LICENSE_ERROR
}
