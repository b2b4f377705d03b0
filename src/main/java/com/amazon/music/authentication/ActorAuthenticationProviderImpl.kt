/*
 * Fetches actor-scoped OAuth tokens and switches the current actor for the signed-in account
 * through MAP account, actor and token APIs. Both operations first resolve the account's directed
 * id and throw AuthenticationException when there is none. getActorOAuthToken waits on the token
 * future for a bounded time and maps MAP, timeout, execution and interrupt failures to
 * AuthenticationException. The MAP collaborators default to instances built from the same context.
 */
package com.amazon.music.authentication

import android.content.Context
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.identity.auth.device.api.MAPActorManager
import com.amazon.identity.auth.device.api.MAPCallbackErrorException
import com.amazon.identity.auth.device.api.TokenManagement
import com.amazon.music.platform.providers.ActorAuthenticationProvider
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Actor Authentication provider
 *
 */
class ActorAuthenticationProviderImpl(
    private val context: Context,
    private val mapAccountManager: MAPAccountManager = MAPAccountManager(context),
    private val mapActorManager: MAPActorManager = MAPActorManager(context),
    private val tokenManagement: TokenManagement = TokenManagement(context),
    private val tokenKeyProvider: TokenKeyProvider = TokenKeyProvider()
)
 : ActorAuthenticationProvider {

    private val logger: Logger = LoggerFactory.getLogger(ActorAuthenticationProviderImpl::class.simpleName)

    companion object {
        // Upper bound on how long getActorOAuthToken waits for the token future.
        private const val TIMEOUT_TOKEN_MANAGEMENT_SECONDS: Long = 90
    }

    override suspend fun getActorOAuthToken(id: String): String {
        val directedId = mapAccountManager.account ?: throw AuthenticationException(
                "account directedId is null")

        // The token key depends on this app's package name.
        val tokenKey = this.tokenKeyProvider.getActorAccessTokenKeyForPackage(this.context.getPackageName())

        // request the access token for the actor
        val accessTokenOutline = tokenManagement.getTokenForActor(
                this.context,
                directedId, id,
                tokenKey,
                null, null, null)

        try {
            // Waits up to 90 seconds on the calling thread for the token bundle; when time runs
            // out, TimeoutException is raised and mapped below.
            val result = accessTokenOutline[TIMEOUT_TOKEN_MANAGEMENT_SECONDS,
                TimeUnit.SECONDS]
            val accessToken = result.getString("value_key")
            // A missing or empty value counts as failure; this AuthenticationException is caught
            // below and rethrown unchanged by the else branch.
            if (accessToken == null || accessToken.isEmpty()) {
                throw AuthenticationException("failed to fetch $tokenKey")
            }
            return accessToken
        } catch (e: Exception) {
            when (e) {
                is MAPCallbackErrorException,
                is TimeoutException,
                is ExecutionException -> throw AuthenticationException(cause = e)
                is InterruptedException -> {
                    // Restores the interrupt flag that the catch cleared, so callers up the stack
                    // can still see the interruption.
                    Thread.currentThread().interrupt()
                    throw AuthenticationException(
                        "getTokenForActor was interrupted internally.", e)
                }
                else -> throw e
            }
        }
    }

    @Throws(AuthenticationException::class)
    override fun setCurrentActor(id: String) {
        val directedId = mapAccountManager.account ?: throw AuthenticationException(
                "account directedId is null")

        val result = mapActorManager.setCurrentActor(directedId, id)
        // Only result code 1 counts as success; any other code throws with the bundle's error
        // message, which may be null.
        when (result.getInt("result_code")) {
            1 -> Unit
            else -> {
                throw AuthenticationException(result.getString("error_message"))
            }
        }
    }
}
