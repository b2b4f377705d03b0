/*
 * Looks up a single playlist by ASIN through the browse service and returns the playlist from the
 * response. Each call gathers territory, locale, content selection, stored device credentials,
 * capability flags and a child-user request token, then packs them into one lookup request. The
 * application and the service are shared object state that is created once, and each call builds a
 * fresh request from current settings.
 */
package com.amazon.mp3.library.fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.prime.browse.BrowseLanguageProvider
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.music.browse.BrowseService
import com.amazon.music.browse.PlaylistLookup
import com.amazon.music.storeservice.model.PlaylistItem

object VideoPlaylistDetailModel {
    /**
     * Both properties are initialized once, when the object is first accessed, so every lookup
     * reuses the same BrowseService.
     */
    private val application: AmazonApplication = AmazonApplication.getApplication()
    private val service: BrowseService =
        BrowseFactory.createBrowseService(application.applicationContext)

    fun getPlaylistContent(asin: String): PlaylistItem {
        val territory = AccountDetailUtil.getMusicTerritoryOfResidence()
        val locale = BrowseLanguageProvider().getLocale(application.applicationContext)
        val contentSelection = BrowseContentSelectionProvider()
            .getBrowseContentSelectionWithOwnedContent(application.applicationContext)
        // Credentials are read again on every call, so a later lookup picks up changed stored
        // values without rebuilding the service.
        val odinCreds = AccountCredentialStorage.get(application.applicationContext)
        val odinSerial = odinCreds.getDeviceId()
        val odinSoftwareVersion = odinCreds.getDeviceType()
        val musicVideosEnabled = AmazonApplication.getCapabilities().isMusicVideosEnabled
        val explicitLanguageFilterEnabled =
            AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled
        val useS2C =
            ChildUserUtil.getMusicRequestIdentityContextToken(application.applicationContext)
        // The arguments are positional and must stay in the order the Request constructor expects;
        // the device ID fills the serial slot and the device type fills the software-version slot.
        val request = PlaylistLookup.Request(
            asin,
            territory,
            contentSelection,
            odinSerial,
            odinSoftwareVersion,
            locale,
            musicVideosEnabled,
            explicitLanguageFilterEnabled,
            useS2C
        )

        // Nothing here catches errors, so any exception thrown by the lookup reaches the caller
        // instead of producing a result.
        val response = PlaylistLookup(service).get(request)

        return response.playlist
    }
}
