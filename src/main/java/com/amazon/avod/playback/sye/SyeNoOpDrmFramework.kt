/*
 * Implements DrmFramework so that every method ignores its arguments and returns an empty, null,
 * false or fixed default value. No state is kept, so calls can come in any order and the results
 * never change.
 */
package com.amazon.avod.playback.sye

import com.amazon.avod.media.playback.support.DrmFramework
import com.amazon.avod.playback.drm.DrmScheme
import com.amazon.avod.playback.drm.DrmSecurityLevel

/**
 * No Op class for [DrmFramework].
 */
class SyeNoOpDrmFramework : DrmFramework {
    override fun initialize() {
    }

    override fun getRights(
        uri: String,
        offlineKeyId: String?,
        drmScheme: DrmScheme,
        isImmediate: Boolean
    ): MutableMap<String, Any> {
        // A new empty map is built on each call, so a caller that fills it in does not affect
        // later calls.
        return mutableMapOf()
    }

    override fun removeAllRights(offlineKeyIdSet: MutableSet<String>) {
    }

    override fun removeRights(
        keyIdUri: String,
        offlineKeyId: String?,
        drmScheme: DrmScheme
    ) {
    }

    override fun processLicenseResponse(
        response: String,
        drmScheme: DrmScheme,
        isImmediate: Boolean
    ): String? {
        return null
    }

    override fun shutdownSession(): Boolean {
        // Returns false even though nothing is open.
        return false
    }

    override fun getSupportedDrmSchemes(): MutableList<DrmScheme> {
        return mutableListOf()
    }

    override fun supportsChallengeReplay(): Boolean {
        return false
    }

    override fun generateLicenseChallenge(
        headerAsBase64: String,
        drmScheme: DrmScheme,
        isImmediate: Boolean
    ): ByteArray {
        return ByteArray(0)
    }

    override fun getCurrentDrmScheme(): DrmScheme {
        // Reports NONE, matching the empty list from getSupportedDrmSchemes.
        return DrmScheme.NONE
    }

    override fun getDrmSecurityLevel(): DrmSecurityLevel {
        return DrmSecurityLevel.NOT_PROVISIONED
    }

    override fun areDrmClientCallsEnabled(): Boolean {
        // Stays false because enableDrmClientCalls changes nothing.
        return false
    }

    override fun disableDrmClientCalls() {
    }

    override fun enableDrmClientCalls() {
    }
}
