/*
 * Wraps the MAPR5 OAuth, ADP and auth-cookie providers so that their results come back as Outcome
 * values. Each suspend method builds a new MAPR5 provider per call and reads its data.
 * AuthenticationException and NullPointerException are logged and returned as Outcome.Failure, and
 * any other exception is rethrown. Each blocking method runs its suspend counterpart inside
 * runBlocking. getAccessTokenBlocking sits on top of getOAuthInfoBlocking and unwraps its result.
 */
package com.amazon.mp3.platform.providers

import android.content.Context

import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.music.authentication.AuthenticationException
import com.amazon.music.authentication.mapr5.AdpProviderMAPR5
import com.amazon.music.authentication.mapr5.AuthCookiesProviderMAPR5
import com.amazon.music.authentication.mapr5.OAuthProviderMAPR5
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.AdpInfo
import com.amazon.music.platform.data.AuthCookies
import com.amazon.music.platform.data.OAuthInfo
import com.amazon.music.platform.providers.AuthenticationProvider

import java.net.HttpCookie

import kotlinx.coroutines.runBlocking

import org.slf4j.LoggerFactory

class AuthenticationProviderImpl @JvmOverloads constructor(
    private val context: Context,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider
) : AuthenticationProvider {

    companion object {
        private val logger = LoggerFactory.getLogger(AuthenticationProviderImpl::class.java.simpleName)
    }

    /**
     * Only the access token from the provider's oAuthInfo is carried into the returned OAuthInfo.
     */
    override suspend fun getOAuthInfo(): Outcome<OAuthInfo> {
        return try {
            val authenticationInfo = OAuthProviderMAPR5(context).oAuthInfo
            Outcome.Success(OAuthInfo(authenticationInfo.accessToken))
        } catch (ex: Exception) {
            // A null field read from the provider surfaces as NullPointerException and becomes a
            // Failure, just as an AuthenticationException does.
            when (ex) {
                is AuthenticationException,
                is NullPointerException -> {
                    logger.error("Failed to retrieve OAuthInfo", ex)
                    Outcome.Failure(ex)
                }
                else -> throw ex
            }
        }
    }

    /**
     * runBlocking holds the calling thread until getOAuthInfo finishes, so calling this on the
     * main thread stalls it for the whole lookup.
     */
    override fun getOAuthInfoBlocking(): Outcome<OAuthInfo> {
        return runBlocking {
            getOAuthInfo()
        }
    }

    suspend fun getAdpInfo(): Outcome<AdpInfo> {
        return try {
            val adpProviderMAPR5 = AdpProviderMAPR5(context)
            // adpInfo is read twice from the same provider instance, once for the private key
            // string and once for the token.
            Outcome.Success(
                AdpInfo(
                    adpProviderMAPR5.adpInfo.privateKeyString,
                    adpProviderMAPR5.adpInfo.adpToken
                )
            )
        } catch (ex: Exception) {
            when (ex) {
                is AuthenticationException,
                is NullPointerException -> {
                    logger.error("Failed to retrieve AdpInfo", ex)
                    Outcome.Failure(ex)
                }
                else -> throw ex
            }
        }
    }

    override fun getAdpInfoBlocking(): Outcome<AdpInfo> {
        return runBlocking {
            getAdpInfo()
        }
    }

    suspend fun getAuthCookies(domain: String?): Outcome<AuthCookies> {
        return try {
            // A null or empty domain falls back to the EndpointsProvider domain, so both null and
            // "" resolve to that default.
            val authCookiesProviderMAPR5 = AuthCookiesProviderMAPR5(
                context,
                if (domain.isNullOrEmpty()) EndpointsProvider.get().getDomain() else domain,
                true
            )
            // One raw cookie string can hold several cookies, so each parsed list is flattened. A
            // null cookie list still gives a Success with no cookies. If HttpCookie.parse throws
            // IllegalArgumentException on malformed text, it reaches the else branch and is
            // rethrown.
            val cookies = authCookiesProviderMAPR5.cookies?.flatMap {
                HttpCookie.parse(it)
            } ?: emptyList()
            Outcome.Success(AuthCookies(cookies))
        } catch (ex: Exception) {
            when (ex) {
                is AuthenticationException,
                is NullPointerException -> {
                    logger.error("Failed to retrieve AuthCookies", ex)
                    Outcome.Failure(ex)
                }
                else -> throw ex
            }
        }
    }

    override fun getAuthCookiesBlocking(domain: String?): Outcome<AuthCookies> {
        return runBlocking {
            getAuthCookies(domain)
        }
    }

    /**
     * A failure to get the token is thrown with its cause.
     */
    override fun getAccessTokenBlocking(): String {
        // Only AuthenticationException and NullPointerException can arrive here as a Failure
        // cause; other exceptions have already escaped from getOAuthInfoBlocking.
        return when (val oAuthInfoOutcome = getOAuthInfoBlocking()) {
            is Outcome.Success -> {
                oAuthInfoOutcome.value.accessToken
            }
            is Outcome.Failure -> {
                throw oAuthInfoOutcome.cause
            }
        }
    }
}
