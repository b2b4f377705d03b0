/*
 * Starts playback of a recently played item in stages. startPlayback records the item, sends a
 * click metric, then asks ContentAccessUtil whether streaming may proceed, with this object as the
 * callback. When continueCatalogAction reports that it can, the stored item is either handed to
 * RecentsPlaybackHelper or, if it carries an unavailability reason, replaced by a dialog. The
 * object is also the RecentStationsUpgradeHandler given to that helper: it upgrades station
 * storage off the main thread before opening a supplied intent. mRecentlyPlayedItem links the
 * start call to the later callback, so a second startPlayback before the callback changes which
 * item plays.
 */
package com.amazon.mp3.providers

import android.content.Intent
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.nowplaying.StationTrackProvider
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.prime.station.StationStorageUtil
import com.amazon.mp3.prime.station.StationsFactory
import com.amazon.mp3.recentlyplayed.RecentStationsUpgradeHandler
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.RecentsPlaybackHelper
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.ContentEnabilityDialogUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.station.StationItem

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A central place to manage the playback of recently played content.
 */
class RecentsPlaybackProvider(private val mActivity: FragmentActivity) :
    ContentAccessUtil.CatalogActionListener<RecentlyPlayedItem>,
    RecentStationsUpgradeHandler {
    /**
     * Set by every startPlayback and read when the access check calls back; the callback's own
     * item argument is not used.
     */
    private var mRecentlyPlayedItem: RecentlyPlayedItem? = null

    fun startPlayback(
        recentlyPlayedItem: RecentlyPlayedItem,
        pageType: PageType?,
        blockRef: String?
    ) {
        mRecentlyPlayedItem = recentlyPlayedItem
        // Station-from-anything URIs get a metric keyed by the seed id taken from the URI. Any
        // other item uses the generic recently played click metric, which is the only path that
        // carries blockRef.
        if (MediaProvider.Station.isStationFromAnything(recentlyPlayedItem.contentUri)) {
            // Looks like we are dealing with a station from anything
            StationUtils.sendStartSFAUiClickMetrics(
                MediaProvider.Station.getStationFromAnythingSeedId(recentlyPlayedItem.contentUri),
                EntityIdType.SFA_STATION_SEED_ID,
                pageType
            )
        } else {
            MetricsLogger.sendUiClickMetricForRecentlyPlayedItem(recentlyPlayedItem, pageType, blockRef)
        }
        // Checks only whether the item may be streamed, skipping the enability check; the outcome
        // is delivered through continueCatalogAction.
        ContentAccessUtil.checkContinueActionWithoutEnabilityCheck(
            mActivity,
            recentlyPlayedItem,
            ContentAccessUtil.ContentAccessOperation.STREAM,
            this
        )
    }

    /**
     * Same as the three-argument form, with no block reference.
     */
    fun startPlayback(recentlyPlayedItem: RecentlyPlayedItem, pageType: PageType?) {
        startPlayback(recentlyPlayedItem, pageType, null)
    }

    /**
     * When the check fails, nothing further happens and the stored item simply stays until the
     * next startPlayback.
     */
    override fun continueCatalogAction(item: RecentlyPlayedItem?, canContinue: Boolean) {
        if (canContinue) {
            startPlayingItem(mRecentlyPlayedItem)
        }
    }

    override fun doStationsUpgrade(
        intent: Intent?,
        seedId: String?,
        providerState: String?,
        item: RecentlyPlayedItem?
    ) {
        // Runs the storage upgrade and the seed-id lookup on an IO thread and delivers results on
        // the main thread. If the work throws or takes longer than 3 seconds, onError shows a
        // no-connection toast and the intent is never started.
        Observable.create<StationItem> { subscriber: Subscriber<in StationItem?> ->
            try {
                StationStorageUtil.doUpgrade(mActivity)
                subscriber.onNext(
                    StationsFactory.getInstance(mActivity).stationManager.getStationItemBySeedId(seedId)
                )
                subscriber.onCompleted()
            } catch (ex: Exception) {
                subscriber.onError(ex)
            }
        }
            .timeout(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<StationItem>() {
                override fun onCompleted() {
                    // Reached only after the upgrade and lookup finished without error; the new
                    // screen slides in from below while this one fades.
                    mActivity.startActivity(intent)
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
                }

                override fun onError(throwable: Throwable) {
                    BauhausToastUtils.showTextToast(mActivity, R.string.dmusic_no_connection_title, Toast.LENGTH_SHORT)
                }

                // Serializes the found station together with a content URI built from its key. A
                // JSONException is swallowed here, so it cannot turn into the no-connection toast.
                override fun onNext(stationItem: StationItem) {
                    try {
                        StationTrackProvider.stationItemToJson(
                            JSONObject(),
                            stationItem,
                            MediaProvider.Station.getContentUri(stationItem.key)
                        )
                    } catch (ignored: JSONException) {
                        // Ignore it.
                    }
                }
            })
    }

    private fun startPlayingItem(recentlyPlayedItem: RecentlyPlayedItem?) {
        // A non-null unavailability reason takes precedence: the dialog is shown instead and
        // playback is not started.
        val reason = recentlyPlayedItem?.contentUnavailableReason
        if (reason != null) {
            showContentEnabilityDialog(recentlyPlayedItem, reason)
        } else {
            RecentsPlaybackHelper.startRecentlyPlayed(recentlyPlayedItem, mActivity, this)
        }
    }

    private fun showContentEnabilityDialog(
        item: RecentlyPlayedItem?,
        reason: ContentUnavailableReason
    ) {
        // The utility may return no dialog for a given reason, in which case nothing is shown.
        val dialog: DialogFragment? = ContentEnabilityDialogUtil.getDialogForDisabledReason(
            mActivity,
            reason,
            null,
            item?.getLibraryItemName(mActivity.resources),
            item,
            ContentAccessUtil.ContentAccessOperation.STREAM
        )
        dialog?.let {
            val fragmentManager: FragmentManager =
                mActivity.supportFragmentManager
            // Shown under a fixed tag in the activity's support fragment manager.
            it.show(fragmentManager, TAG_RECENTLY_PLAYED_DISABLED_DIALOG)
        }
    }

    companion object {
        private val TAG_RECENTLY_PLAYED_DISABLED_DIALOG: String =
            "TAG_RECENTLY_PLAYED_DISABLED_DIALOG"
        private val TAG: String = RecentsPlaybackProvider::class.java.simpleName
    }
}
