/*
 * Tracks whether the library holds owned tracks and publishes the answer to
 * ClientInformationCache. The last known value is read from SharedPreferences at construction, so
 * it is available before any query runs. Each library event, while the purchased tab capability is
 * on, triggers a count of the online and offline track sources. The result then updates memory,
 * preferences and the cache, and records whether the answer changed.
 * getContentAvailabilityObserver reports that change once and clears it.
 */
package com.amazon.mp3.curate.provider

import Touch.CurateTemplateInterface.v1_0.ImmutableOwnedContentAvailabilityClientInformation

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.fragment.viewmodel.LibrarySyncStateUpdater
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.refinement.query.DatabaseQuery
import com.amazon.mp3.library.refinement.query.arg.SingleArg
import com.amazon.mp3.library.refinement.query.arg.SingleArgType
import com.amazon.music.curate.provider.ContentAvailabilityProvider
import com.amazon.music.curate.skyfire.network.ClientInformationCache

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Provides the owned content availability value.
 * Only tracks with an ownership status of at most 200 are considered as owned content.
 */
class LibraryOwnedContentAvailabilityProvider(private val context: Context) :
    ContentAvailabilityProvider {

    /**
     * Readable from outside but assigned only here.
     */
    var librarySyncStateUpdater: LibrarySyncStateUpdater = LibrarySyncStateUpdater(context)
        private set
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("isOwnedContentPresent", Context.MODE_PRIVATE)
    /**
     * The two track sources queried, online and local, each with an empty filter.
     */
    val onlineUri: Uri = MediaProvider.Tracks.getFilterContentUri("cirrus", "")
    val offlineUri: Uri = MediaProvider.Tracks.getFilterContentUri("cirrus-local", "")

    // Initialize with the saved preference value
    private var isOwnedContentPresent: Boolean = sharedPreferences.getBoolean("isOwnedContentPresent", false)

    // Flag for content change
    private var isLibraryContentChanged: Boolean = false

    /**
     * Event observation is started first, and the cache is seeded with the saved value, so it
     * holds a value before any event arrives.
     */
    init {
        librarySyncStateUpdater.startObservingLibraryStateEvents()
        setOwnedContentStateInCache(isOwnedContentPresent)

        // Observe library changes and update content availability
        CoroutineScope(Dispatchers.IO).launch {
            librarySyncStateUpdater.libraryEventObserver
                .subscribe {
                    if (isPurchaseTabEnabled()) {
                        val previousState = isOwnedContentPresent
                        // The || short-circuits, so the offline source is queried only when the
                        // online count is 0.
                        val newState = getDataSourceCount(onlineUri) > 0 || getDataSourceCount(offlineUri) > 0

                        // Update the in-memory state and preferences
                        isOwnedContentPresent = newState
                        // apply() writes asynchronously; the in-memory value is already current.
                        sharedPreferences.edit().putBoolean("isOwnedContentPresent", isOwnedContentPresent).apply()
                        setOwnedContentStateInCache(isOwnedContentPresent)

                        // Record whether the state has changed
                        isLibraryContentChanged = previousState != isOwnedContentPresent
                    }
                }
        }
    }

    private fun setOwnedContentStateInCache(isContentAvailable: Boolean) {
        val clientInformation = ImmutableOwnedContentAvailabilityClientInformation.builder()
            .isContentAvailable(isContentAvailable)
            .build()
        ClientInformationCache.INSTANCE.set(clientInformation)
    }

    private fun getDataSourceCount(uri: Uri): Int {
        // Matches ownership_status <= 200; for example, a track with status 100 counts and one
        // with status 300 does not.
        val selectionArgs = setOf(SingleArg("200", SingleArgType.LESS_THAN_OR_EQUALS))
        val filters = mapOf("ownership_status" to selectionArgs)
        val query = DatabaseQuery(uri, DBQueryUtil.trackProjection, filters)
        val cursor = context.contentResolver.query(
            query.uri,
            query.projection,
            query.selectionString(),
            query.selectionArgs(),
            null
        )
        // use closes the cursor, and a null cursor counts as 0.
        return cursor?.use { it.count } ?: 0
    }

    override val isContentPresent: Boolean
        get() = isOwnedContentPresent

    /**
     * Each subscription emits the current flag and then clears it. For example, two subscriptions
     * after a change receive true and then false.
     */
    override fun getContentAvailabilityObserver(): Observable<Boolean> {
        return Observable.create { emitter ->
            emitter.onNext(isLibraryContentChanged)
            isLibraryContentChanged = false // Reset the flag after emitting
            emitter.onComplete()
        }
    }

    private fun isPurchaseTabEnabled(): Boolean {
        return AmazonApplication.getCapabilities().isPurchasedTabEnabled
    }

    companion object {
        private val TAG: String = LibraryOwnedContentAvailabilityProvider::class.java.simpleName

        private var instance: LibraryOwnedContentAvailabilityProvider? = null

        /**
         * Later calls return the first instance, which keeps the context it was first created
         * with.
         */
        fun getInstance(context: Context): LibraryOwnedContentAvailabilityProvider {
            if (instance == null) {
                instance = LibraryOwnedContentAvailabilityProvider(context)
            }
            return instance as LibraryOwnedContentAvailabilityProvider
        }
    }
}
