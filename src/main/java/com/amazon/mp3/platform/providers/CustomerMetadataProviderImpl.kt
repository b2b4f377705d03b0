/*
 * Builds the signed-in customer's metadata from stored credentials and auth info. It reads the
 * first name, username, directed ID and session ID in that order. If any read throws
 * NullPointerException, it logs an error and returns at once with the fields read so far, empty
 * strings or nulls for the rest, and the territory of residence. The auth info comes from a
 * constructor lambda, which by default calls the application's getAuthInfoMAPR5.
 */
package com.amazon.mp3.platform.providers

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.music.authentication.AuthDataType
import com.amazon.music.authentication.AuthInfo
import com.amazon.music.platform.data.CustomerMetadata
import com.amazon.music.platform.providers.CustomerMetadataProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CustomerMetadataProviderImpl(
    private val context: Context,
    private val authInfoProvider: () -> AuthInfo = { AmazonApplication.getAuthInfoMAPR5() },
) :
    CustomerMetadataProvider {

    private val logger = LoggerFactory.getLogger(CustomerMetadataProviderImpl::class.java.simpleName)

    override fun getCustomerMetadata(): CustomerMetadata {
        val firstName: String
        try {
            firstName = AccountCredentialUtil.get(context).firstName
        } catch (e: NullPointerException) {
            logger.error("Failed to retrieve CustomerMetadata")
            // Nothing has been read yet, so the name fields are empty strings and both IDs are
            // null.
            return CustomerMetadata(
                "",
                "",
                null,
                null,
                AccountDetailUtil.getMusicTerritoryOfResidence()
            )
        }
        val username: String
        try {
            username = AccountCredentialStorage.get(context).username
        } catch (e: NullPointerException) {
            logger.error("Failed to retrieve CustomerMetadata")
            // Only the first name was read, so it keeps that and leaves everything else empty or
            // null.
            return CustomerMetadata(
                firstName,
                "",
                null,
                null,
                AccountDetailUtil.getMusicTerritoryOfResidence()
            )
        }
        val authInfo: AuthInfo
        val directedId: String?
        try {
            // A NullPointerException from the provider or from find lands here, so the directed ID
            // is reported as null in both cases.
            authInfo = authInfoProvider()
            directedId = authInfo.find(AuthDataType.DIRECTED_ID)
        } catch (e: NullPointerException) {
            logger.error("Failed to retrieve CustomerMetadata")
            return CustomerMetadata(
                firstName,
                username,
                null,
                null,
                AccountDetailUtil.getMusicTerritoryOfResidence()
            )
        }
        val sessionId: String?
        try {
            // authInfo was already obtained above, so a failure here still keeps the directed ID
            // read earlier.
            sessionId = authInfo.find(AuthDataType.SESSION_ID)
        } catch (e: NullPointerException) {
            logger.error("Failed to retrieve CustomerMetadata")
            return CustomerMetadata(
                firstName,
                username,
                directedId,
                null,
                AccountDetailUtil.getMusicTerritoryOfResidence()
            )
        }
        return CustomerMetadata(
            firstName,
            username,
            directedId,
            sessionId,
            AccountDetailUtil.getMusicTerritoryOfResidence()
        )
    }

    // Queried fresh on each call, just like the territory embedded in every CustomerMetadata
    // above.
    override fun getMusicTerritory() =
        AccountDetailUtil.getMusicTerritoryOfResidence()
}
