/*
 * Sends state requests for search items to a track or album state provider, chosen by the item's
 * runtime type, and passes both providers' callbacks to a single SearchItem listener. Callbacks
 * with a null item are dropped. A callback that arrives while no listener is set is lost.
 */
package com.amazon.mp3.library.provider

import android.content.Context
import com.amazon.mp3.library.adapter.DefaultAlbumStateProvider
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.music.find.model.search.SearchItem

class LibraryStateProvider(context: Context) {

    interface Listener<U> {
        fun onStateChanged(item: U, ownershipState: Int, downloadState: Int)
    }

    private val mTrackStateProvider : DefaultTrackStateProvider = DefaultTrackStateProvider(context)
    val trackStateProvider : TrackStateProvider
        get() = mTrackStateProvider

    private var mListener : Listener<SearchItem>? = null
    /**
     * mListener is read when the callback runs, not when the request was made, so replacing or
     * clearing the listener affects requests that are already pending.
     */
    private val mTrackStateListener : StateProvider.Listener<PrimeTrack> = StateProvider.Listener<PrimeTrack> { track, ownershipState, downloadState ->
        track?.let {
            mListener?.onStateChanged(it, ownershipState, downloadState)
        }
    }
    val trackStateListener : StateProvider.Listener<PrimeTrack>
        get() = mTrackStateListener

    private val mAlbumStateListener : StateProvider.Listener<PrimeAlbum> = StateProvider.Listener<PrimeAlbum> { album, ownershipState, downloadState ->
        album?.let {
            mListener?.onStateChanged(it, ownershipState, downloadState)
        }
    }
    private val mAlbumStateProvider : DefaultAlbumStateProvider = DefaultAlbumStateProvider(context)

    fun setListener(newListener: Listener<SearchItem>?) {
        mListener = newListener
    }

    /**
     * Items that are neither PrimeTrack nor PrimeAlbum are ignored and never produce a callback.
     */
    fun requestState(item: SearchItem) {
        when(item) {
            is PrimeTrack -> mTrackStateProvider.requestState(item, mTrackStateListener)
            is PrimeAlbum -> mAlbumStateProvider.requestState(item, mAlbumStateListener)
        }
    }

    // Only tracks are checked; any other item counts as already in the library
    fun contentIsNotInLibrary(item: SearchItem) = item is PrimeTrack &&
            !mTrackStateProvider.isInLibrary(item) && !mTrackStateProvider.isAddingToLibrary(item)

    /**
     * Flags a track as being added, so contentIsNotInLibrary returns false for it in the meantime;
     * any other item is left untouched.
     */
    fun setAddingToLibrary(item: SearchItem) = when(item) {
        is PrimeTrack -> mTrackStateProvider.setAddingToLibrary(item, true)
        else -> Unit
    }

}
