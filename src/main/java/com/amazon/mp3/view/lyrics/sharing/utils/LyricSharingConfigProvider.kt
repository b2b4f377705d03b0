package com.amazon.mp3.view.lyrics.sharing.utils

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.lyrics.LyricsDatabase
import com.amazon.mp3.lyrics.LyricsManager
import com.amazon.mp3.lyrics.exception.LyricsParseExeption
import com.amazon.mp3.lyrics.exception.NetworkException
import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.lyrics.item.LyricsTrackInfo
import com.amazon.mp3.playback.view.lyrics.LyricsProvider
import com.amazon.mp3.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Answers "can this track's lyrics be shared?" as a LiveData, first from whatever LyricsProvider
 * returns and, when cached lyrics lack the flag, from a fresh download on an IO coroutine.
 */
class LyricSharingConfigProvider {
    /**
     * Read from the application on every access, so this class holds no context of its own.
     */
    private val applicationContext: Context
        get() = AmazonApplication.getApplication().applicationContext
    /**
     * Assigned only in isLyricsSharable; any callback or updateLyricsSharingConfig run before the
     * first call would throw because the property is still uninitialised.
     */
    private lateinit var lyricsSharingConfig: MutableLiveData<Boolean>

    private val lyricsProvider: LyricsProvider by lazy {
        LyricsProvider(applicationContext)
    }

    /**
     * Holds only the most recent re-download; a new request or close cancels it.
     */
    private var job: Job? = null

    companion object {
        private val TAG = LyricSharingConfigProvider::class.java.simpleName
    }

    /**
     * Captures the LiveData current at creation so each callback can tell whether a newer request
     * has since replaced it.
     */
    private fun lyricsProviderCallback(trackAsin: String): LyricsProvider.LoadLyricsCallback {
        val config = lyricsSharingConfig
        return object : LyricsProvider.LoadLyricsCallback {
            override fun onLyricsLoaded(lyrics: Lyrics) {
                // Identity, not equality, is compared: two MutableLiveData holding the same value
                // must still count as different requests.
                if (config !== lyricsSharingConfig) return
                if (lyrics.isLyricsSharable != null) {
                    Log.info(
                        TAG, "LyricsSharingConfig fetched isLyricsSharable - " +
                                lyrics.isLyricsSharable)

                    lyricsSharingConfig.value = lyrics.isLyricsSharable

                } else {
                    Log.info(
                        TAG, "Lyrics cached but LyricsSharingConfig not present, updating Lyrics")

                    // Cached lyrics with a null flag trigger a download on a background thread
                    // instead of guessing an answer.
                    job = GlobalScope.launch(Dispatchers.IO) {
                        try {
                            // The result may be null; updateLyricsSharingConfig turns null into
                            // false.
                            val lyricsTwo = lyricsManager.downloadLyrics(getLyricsTrackInfo(trackAsin))
                            // The value setter is used below, so the update is hopped to the main
                            // thread, and the identity check is repeated there because the
                            // download may outlive its request.
                            withContext(Dispatchers.Main) {
                                if (config === lyricsSharingConfig) updateLyricsSharingConfig(lyricsTwo)
                            }
                            // Runs after the flag is published, so the caller's answer does not
                            // wait on the refresh.
                            lyricsManager.refreshLyrics()
                        } catch (e: NetworkException) {
                            Log.verbose(TAG, "Could not update lyrics. Check if device has network.")
                        } catch (exeption: LyricsParseExeption) {
                            Log.verbose(TAG, "Downloaded lyrics is corrupted.")
                        }
                    }
                }
            }

            override fun onNoLyrics() {
                if (config !== lyricsSharingConfig) return
                Log.info(TAG, "No lyrics present for track")
                // Missing lyrics are treated as not sharable, so observers always receive an
                // answer.
                lyricsSharingConfig.value = false
            }

            /**
             * A delay emits nothing; a later loaded or no-lyrics callback supplies the value.
             */
            override fun onLoadDelay() {
                // do nothing
            }

        }
    }

    fun isLyricsSharable(trackAsin: String): LiveData<Boolean> {
        job?.cancel()
        // Each call returns a fresh LiveData. Callbacks from an earlier call are ignored once
        // this field has been replaced.
        lyricsSharingConfig = MutableLiveData()
        lyricsProvider.fetchLyrics(getLyricsTrackInfo(trackAsin), lyricsProviderCallback(trackAsin))
        return lyricsSharingConfig
    }

    @VisibleForTesting
    internal fun updateLyricsSharingConfig(lyrics: Lyrics?) {
        Log.info(TAG, "Fetched updated lyrics")

        if (lyrics != null) {
            if (lyrics.isLyricsSharable != null) {
                Log.info(
                    TAG, "LyricsSharingConfig fetched and present, isLyricsSharable -> ${lyrics.isLyricsSharable}")

                lyricsSharingConfig.value = lyrics.isLyricsSharable
            } else {
                Log.info(TAG, "LyricsSharingConfig not present for track")

                lyricsSharingConfig.value = false
            }
        } else {
            Log.info(TAG, "LyricsSharingConfig not present for track")
            lyricsSharingConfig.value = false
        }
    }

    @VisibleForTesting
    internal fun getLyricsTrackInfo(trackAsin: String): LyricsTrackInfo {
        // Marketplace is looked up each time getMarketplaceId is called, not when this object is
        // built.
        return object : LyricsTrackInfo() {
            override fun getAsin(): String = trackAsin
            override fun getMarketplaceId(): String = marketPlaceId
        }
    }

    internal val marketPlaceId
        get() = AccountDetailUtil.get(applicationContext).homeMarketPlaceId

    /**
     * A new database and, below, a new manager are built on each access, each using the
     * marketplace read at that moment.
     */
    private val lyricsDB: LyricsDatabase
        get() = LyricsDatabase(applicationContext, marketPlaceId)

    internal val lyricsManager: LyricsManager
        get() = LyricsManager(applicationContext, lyricsDB)

    /**
     * Cancels only a pending re-download; the LiveData already handed out keeps whatever value it
     * holds.
     */
    fun close() {
        job?.cancel()
    }
}
