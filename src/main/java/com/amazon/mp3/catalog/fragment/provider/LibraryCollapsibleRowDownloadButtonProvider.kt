/*
 * Handles download-button clicks and download-state display for collapsible album and artist rows.
 * `attachGroupDownloadListener` builds a tracks URI from the row's URI plus refinement query
 * parameters. It keeps one `GroupDownloadStateModelProvider` per tracks URI and fetches the row's
 * initial state. State updates are routed back to the matching row, or to a track row nested
 * inside it, by looking the row up in `pageData`. Clicks start album or artist downloads on the IO
 * dispatcher. `onDestroy` drops the activity and scope and unregisters every listener, after which
 * clicks do nothing.
 */
package com.amazon.mp3.catalog.fragment.provider

import android.net.Uri
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.viewmodel.GroupDownloadStateModelProvider
import com.amazon.mp3.detailpages.album.actions.AlbumDownloadAction
import com.amazon.mp3.detailpages.album.actions.ArtistDownloadAction
import com.amazon.mp3.library.provider.MediaProvider.QueryParams.Key
import com.amazon.mp3.library.provider.MediaProvider.QueryParams.Value
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.downloads.Group
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.CollapsibleRowItemModel
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.providers.CollapsibleRowDownloadButtonProvider

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This provider is responsible for handling download button clicks for a collapsible row item.
 * It will launch the download action based on the selected item type.
 * For artists and albums. It will fetch the initial download state to update the UI upon initialization.
 */

class LibraryCollapsibleRowDownloadButtonProvider(
    val pageData: MutableLiveData<PageGridViewModel>?,
    private var lifecycleScope: CoroutineScope?,
    activity: FragmentActivity?,
    val pageType: PageType,
    private val defaultRefinements: Set<RefinementFilterType>,
    private val refinements: Set<RefinementFilterType>
) : CollapsibleRowDownloadButtonProvider {

  /**
   * The setter is private so only `onDestroy` clears it, and a null activity turns later clicks
   * into no-ops.
   */
  var activity: FragmentActivity? = activity
    private set

  /**
   * Providers keyed by tracks uri so we only add a listener once for every album and artist
   */
  private val listOfGroupDownloadListener = mutableMapOf<Uri, GroupDownloadStateModelProvider>()

  /**
   * A provider and listener are created only on the first call for a tracks URI, but the
   * initial-state fetch below runs on every call, so rebinding the same row queries again.
   */
  override fun attachGroupDownloadListener(model: CollapsibleRowItemModel) {
    val tracksUri = getTracksDownloadUri(model.metadata.uri)

    // Set the listener if it isn't already provided for the album or artist
    if (!listOfGroupDownloadListener.containsKey(tracksUri)) {
      val downloadStateModelProvider = GroupDownloadStateModelProvider(AmazonApplication.getApplication().applicationContext)
      listOfGroupDownloadListener[tracksUri] = downloadStateModelProvider
      val tracksDownloadListener = getDownloadStateChangeListener(tracksUri, model.metadata.uri)
      // The tracks URI is also what the listener compares incoming request ids against, so both
      // must come from the same `getTracksDownloadUri` result.
      listOfGroupDownloadListener[tracksUri]?.registerDownloadStateModelListener(tracksDownloadListener, tracksUri)
    }

    // Only `subscribeOn` is applied, so `onSuccess` runs on whatever thread the `Single` emits on.
    // The `Disposable` is discarded, so `onDestroy` does not cancel a pending fetch.
    listOfGroupDownloadListener[tracksUri]?.getInitialGroupDownloadState(tracksUri)?.subscribeOn(Schedulers.io())?.subscribe(object : SingleObserver<DownloadStateModel> {
      override fun onSuccess(downloadStateModel: DownloadStateModel) {
        model.updateDownloadState(downloadStateModel)
      }
      override fun onError(error: Throwable) {
        Log.e(TAG, "Action failed for fetching initial download state for album, error message:" +
            " ${error.message}")
      }
      override fun onSubscribe(disposable: Disposable){ }
    })
  }

  /**
   * The URI is built the same way as in `attachGroupDownloadListener`, so the action targets the
   * same refined track set. Nothing is started until the row has a download state, because a null
   * state skips the `let` block.
   */
  override fun onDownloadButtonClicked(model: CollapsibleRowItemModel) {
    val albumUri = getTracksDownloadUri(model.metadata.uri)
    lifecycleScope?.launch(Dispatchers.IO) {
      activity?.let { activity ->
        when(model.contentType) {
          // album
          0 -> {
            model.downloadStateModel?.downloadState?.let {
              AlbumDownloadAction(activity, pageType, albumUri).downloadAlbum(model.metadata as AlbumMetadata, it, false)
            }
          }
          // artist
          4 -> {
            model.downloadStateModel?.downloadState?.let {
              // The artist action also receives the row's child count, which falls back to 0 when
              // `items` is null.
              ArtistDownloadAction(activity, pageType, albumUri).downloadArtist(
                model.metadata as ArtistMetadata, it, false, model.items?.size ?: 0)
            }
          }
          else -> {}
        }
      }
    }
  }

  /**
   * The row is looked up again in `pageData.value` on every update rather than being captured, so
   * a replaced model list still gets updates. If the row is no longer present, the update is
   * dropped.
   */
  private fun getDownloadStateChangeListener(tracksUri: Uri, collapsibleItemUri: Uri): GroupDownloadStateModelProvider.Listener {
    return object : GroupDownloadStateModelProvider.Listener {

      private val registeredRequestId : String = tracksUri.toString()
      override fun onDownloadStateUpdated(group: Group?, requestId: String?, downloadStateModel: DownloadStateModel) {
        // Group updates are matched by comparing the request id with the tracks URI as a string,
        // so each listener reacts only to its own album or artist.
        if (registeredRequestId == requestId) {
          val pageData = pageData?.value
          val collapsibleRowItem = pageData?.models?.find {
            it is CollapsibleRowItemModel && it.metadata.uri == collapsibleItemUri
          } as? CollapsibleRowItemModel
          collapsibleRowItem?.updateDownloadState(downloadStateModel)
        }
      }
      /**
       * Track updates are not filtered by request id. Every registered listener searches its own
       * row's children for a track with that ASIN and ignores the update if none matches.
       */
      override fun onDownloadStateUpdated(trackAsin: String?, downloadStateModel: DownloadStateModel) {
        val pageData = pageData?.value
        val collapsibleRowItemModel = pageData?.models?.find {
          it is CollapsibleRowItemModel && it.metadata.uri == collapsibleItemUri
        } as? CollapsibleRowItemModel
        val descriptiveTrackItem = collapsibleRowItemModel?.items?.find {
          it is DescriptiveRowItemModel && (it.metadata as? TrackMetadata)?.asin == trackAsin
        } as? DescriptiveRowItemModel
        descriptiveTrackItem?.updateDownloadState(downloadStateModel)
      }

      override fun registerId(requestId: String?) {}
    }
  }

  /**
   * For example, with `defaultRefinements` containing `PURCHASED` and an empty `refinements`, the
   * result is the original URI with a `tracks` segment plus one refinement parameter set to the
   * purchase value. Both sets append their entries, so a type present in both is added twice.
   */
  private fun getTracksDownloadUri(uri: Uri): Uri {
    var albumUri = uri.buildUpon().appendEncodedPath("tracks").build()
    defaultRefinements.forEach {
      albumUri = albumUri.buildUpon().appendQueryParameter(Key.REFINEMENT.value, getRefinementValue(it)).build()
    }
    refinements.forEach {
      albumUri = albumUri.buildUpon().appendQueryParameter(Key.REFINEMENT.value, getRefinementValue(it)).build()
    }
    return albumUri
  }
  /**
   * `PURCHASED` is the only type with a value. Every other type appends the refinement key with an
   * empty value.
   */
  private fun getRefinementValue(refinementFilterType: RefinementFilterType) : String{
    return when (refinementFilterType) {
      RefinementFilterType.PURCHASED -> Value.PURCHASE.value
      else -> ""
    }
  }
  fun onDestroy(){
    activity = null
    lifecycleScope = null
    // The map entries are kept; only their listeners are unregistered.
    listOfGroupDownloadListener.forEach {
      it.value.unregisterDownloadStateModelListener()
    }
  }
  companion object {
    val TAG : String = LibraryCollapsibleRowDownloadButtonProvider::class.java.simpleName
  }
}
