/*
 * Loads the customer's playlists once the view exists and handles taps on them. Loading runs a
 * content resolver query on an io thread and hands the rows to the adapter on the main thread; the
 * subscription is disposed when the view is destroyed. A tap on the create row opens
 * AddToPlaylistPopupActivity. Any other row adds the current media item's content URI to that
 * playlist through AddToPlaylistManager, and callbacksListener receives the result.
 */
package com.amazon.mp3.fragment.contextmenu.shoveler

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.fragment.contextmenu.SeeAllPlaylistItem
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.library.util.AddToPlaylistManager
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Base of the add-to-playlist pages of the player's overflow menu. It reads the customer's
 * playlists into its adapter and adds the playing item to the playlist picked, reporting the
 * outcome to its ShovelerCallbacksListener.
 */
abstract class ContextMenuAddToPlaylistBaseFragment : Fragment(),
    ContextMenuSeeAllPlaylistsAdapter.OnPlaylistClickListener {

    /**
     * Implemented by the menus that host the add-to-playlist pages.
     */
    interface ShovelerCallbacksListener {
        fun navigateToSeeAllPage(bundle: Bundle)
        fun navigateToShovelerMenu(bundle: Bundle?)
        /**
         * The lambda, when given, opens the playlist; this class passes it only on success.
         */
        fun onAddToPlaylistSuccess(selectedPlaylistName: String, onToastClickListener: (() -> Unit)?)
        /**
         * Called with a message built here that names the playlist, or says nothing is playing.
         */
        fun onAddToPlaylistError(error: String?)
    }

    /**
     * JvmField exposes this as a plain protected field to Java subclasses. It stays null until
     * setCallbacksListener is called, and every callback is skipped while it is null.
     */
    @JvmField
    protected var callbacksListener: ShovelerCallbacksListener? = null
    /**
     * Created with the fragment, so the click listener is wired before any rows arrive.
     */
    protected val playlistsAdapter = ContextMenuSeeAllPlaylistsAdapter().also {
        it.setOnPlaylistClickListener(this)
    }
    private var playlistsDisposable: Disposable? = null

    fun setCallbacksListener(listener: ShovelerCallbacksListener) {
        callbacksListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPlaylists()
    }

    override fun onDestroyView() {
        playlistsDisposable?.dispose()
        super.onDestroyView()
    }

    private fun loadPlaylists() {
        // The application context is captured so the background query holds no reference to the
        // fragment's activity.
        val appContext = requireContext().applicationContext
        // Disposes any earlier load so two results cannot race into the adapter.
        playlistsDisposable?.dispose()
        playlistsDisposable = Single.fromCallable { queryPlaylists(appContext) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ playlists ->
                // The create-playlist row is put first by the adapter when a context is given.
                playlistsAdapter.updatePlaylists(playlists, context)
                playlistsAdapter.notifyDataSetChanged()
            }, {
                // A failed query leaves the adapter with whatever rows it already had.
                Log.error(TAG, "Playlists could not be read: ${it.message}")
            })
    }

    private fun queryPlaylists(context: Context): List<SeeAllPlaylistItem> {
        val playlists = mutableListOf<SeeAllPlaylistItem>()
        // Rows come back newest modified first; a null cursor yields an empty list.
        context.contentResolver.query(
            MediaProvider.UdoPlaylists.getContentUri(SOURCE), null, null, null, "dateLastModified DESC"
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndex("_id")
            // getColumnIndex returns -1 for an absent column; luid and track_count then fall back
            // to "" and 0.
            val luidIndex = cursor.getColumnIndex("luid")
            val nameIndex = cursor.getColumnIndex("name")
            val trackCountIndex = cursor.getColumnIndex("track_count")
            while (cursor.moveToNext()) {
                playlists.add(
                    SeeAllPlaylistItem(
                        cursor.getString(idIndex),
                        if (luidIndex >= 0) cursor.getString(luidIndex) ?: "" else "",
                        cursor.getString(nameIndex) ?: "",
                        if (trackCountIndex >= 0) cursor.getInt(trackCountIndex) else 0
                    )
                )
            }
        }
        return playlists
    }

    override fun onItemClicked(playlist: SeeAllPlaylistItem) {
        val activity = activity ?: return
        // The create row carries the id "-1"; nothing is added to a playlist here in that case.
        if (playlist.id == CREATE_PLAYLIST_ID) {
            // The popup creates the playlist and adds the playing item to it.
            AddToPlaylistPopupActivity.getStartIntentForCurrentItem(activity, PageType.NOW_PLAYING)
                ?.let { startActivity(it) }
            return
        }
        val tracksUri = MediaItemHelper.getContentUri(
            PlaybackControllerProvider.getController(ControlSource.NONE).currentMediaItem
        )
        // When nothing is playing, or the playing item has no content URI, the method reports an
        // error and adds nothing.
        if (tracksUri == null) {
            callbacksListener?.onAddToPlaylistError("Nothing is playing to add to ${playlist.name}")
            return
        }
        // The id is parsed as a number, for example "42" becomes 42L; an id that is not numeric
        // throws NumberFormatException.
        val playlistId = playlist.id.toLong()
        val listener = object : AddToPlaylistManager.AddToPlaylistListener {
            override fun onSuccess() {
                // The toast lambda reads the fragment's activity again when tapped and navigates
                // only if that activity is a NavigationActivity.
                callbacksListener?.onAddToPlaylistSuccess(playlist.name) {
                    (this@ContextMenuAddToPlaylistBaseFragment.activity as? NavigationActivity)
                        ?.navigateToPlaylist(MediaProvider.UdoPlaylists.getContentUri(SOURCE, playlistId))
                }
            }

            override fun onError(reason: AddToPlaylistManager.ErrorReason) {
                callbacksListener?.onAddToPlaylistError("Adding to ${playlist.name} failed: $reason")
            }
        }
        // The playlist's tracks URI is the target and the playing item's URI is the source; the
        // listener above reports the outcome.
        AddToPlaylistManager(activity.applicationContext, listener).addToPlaylist(
            MediaProvider.UdoPlaylistTracks.getContentUri(SOURCE, playlistId),
            tracksUri
        )
    }

    companion object {
        private const val TAG = "ContextMenuAddToPlaylistBaseFragment"
        private const val SOURCE = "cirrus"
        private const val CREATE_PLAYLIST_ID = "-1"
    }
}
