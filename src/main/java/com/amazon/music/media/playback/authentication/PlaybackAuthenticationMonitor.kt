/*
 * Pushes OAuth credentials for the player onto the playback config. init stores the providers and
 * the playback, cancels any earlier collection and launches a coroutine on the IO dispatcher. If
 * the profile provider hands out its tokens as a StateFlow, each emitted token goes to
 * updateAuthentication; if that lookup throws ClassCastException or yields null, one blocking
 * fetch is used once instead. updateAuthentication does nothing while OAuth is off, picks the
 * identifier from the profile or the customer, and sets only complete credentials. init must run
 * before any token arrives, since the lateinit fields are read in updateAuthentication.
 */
package com.amazon.music.media.playback.authentication

import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.config.PlayerAuthentication
import com.amazon.music.platform.providers.ProfileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Keeps the playback engine's OAuth credentials current: on start and on every new access token
 * from the profile provider it puts the token, for the current profile (or, without profiles, the
 * customer), on the PlaybackConfig.
 */
class PlaybackAuthenticationMonitor private constructor() {

    /**
     * SupervisorJob keeps a failed collection from cancelling the whole scope, so a later init can
     * still launch in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var collectJob: Job? = null

    private lateinit var profileProvider: ProfileProvider
    private lateinit var customerId: () -> String?
    private lateinit var isProfilesEnabled: () -> Boolean
    private lateinit var isOAuthEnabled: () -> Boolean
    private lateinit var playback: Playback

    @Synchronized
    fun init(
        profileProvider: ProfileProvider,
        customerId: () -> String?,
        isProfilesEnabled: () -> Boolean,
        isOAuthEnabled: () -> Boolean,
        playback: Playback
    ) {
        this.profileProvider = profileProvider
        this.customerId = customerId
        this.isProfilesEnabled = isProfilesEnabled
        this.isOAuthEnabled = isOAuthEnabled
        this.playback = playback

        // Cancelling first leaves at most one collection running when init is called again, so
        // tokens from an earlier provider stop reaching the config.
        collectJob?.cancel()
        collectJob = scope.launch {
            val tokens = try {
                profileProvider.getAuthTokenPublisher<StateFlow<String>>()
            } catch (e: ClassCastException) {
                logger.error("Auth token publisher is not a StateFlow", e)
                null
            }
            if (tokens == null) {
                updateAuthentication(profileProvider.getAccessTokenBlocking())
            } else {
                tokens.collect { token -> updateAuthentication(token) }
            }
        }
    }

    private fun updateAuthentication(accessToken: String?) {
        if (!isOAuthEnabled()) {
            return
        }
        // A null or empty token falls back to a blocking fetch from the provider, run on the
        // collecting coroutine's IO thread.
        val token = if (accessToken.isNullOrEmpty()) profileProvider.getAccessTokenBlocking() else accessToken
        // With profiles on, a missing current profile or directed id falls back to the customer
        // id; either may still be null, and isValid then rejects it.
        val identifier = if (isProfilesEnabled()) {
            profileProvider.currentProfile()?.musicDirectedId ?: customerId()
        } else {
            customerId()
        }
        val authentication = PlayerAuthentication.forOAuthAuthentication(identifier, token)
        // Invalid here means no token or no identifier; the config then keeps whatever credentials
        // it had before.
        if (!authentication.isValid) {
            logger.warn("Incomplete OAuth credentials: $authentication")
            return
        }
        // Nothing is set while playback has no config.
        playback.playbackConfig?.setPlayerAuthentication(authentication)
        logger.info("Playback OAuth credentials updated for $identifier")
    }

    companion object {
        private val logger = LoggerFactory.getLogger(PlaybackAuthenticationMonitor::class.java.simpleName)
        private val sharedInstance by lazy { PlaybackAuthenticationMonitor() }

        fun getInstance(): PlaybackAuthenticationMonitor = sharedInstance
    }
}
