package com.amazon.mp3.catalog.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazon.mp3.catalog.fragment.helper.CreatePlaylistHelper

class CreatePlaylistResultViewModel : ViewModel() {
    /**
     * Created lazily on the first read of playlistInfoLiveData.
     */
    private var playlistInfoLiveDataBacking: MutableLiveData<CreatePlaylistHelper.PlaylistInfo?>? = null
    val didCreatePlaylistEntryInDb: MutableLiveData<Boolean?> = MutableLiveData()

    val playlistInfoLiveData: MutableLiveData<CreatePlaylistHelper.PlaylistInfo?>
        get() {
            if (playlistInfoLiveDataBacking == null) {
                playlistInfoLiveDataBacking = MutableLiveData()
            }
            return playlistInfoLiveDataBacking as MutableLiveData<CreatePlaylistHelper.PlaylistInfo?>
        }

    fun setPlaylistInfoLiveData(result: CreatePlaylistHelper.PlaylistInfo?) {
        // Until playlistInfoLiveData has been read once, the result is dropped. Setting value must
        // happen on the main thread.
        playlistInfoLiveDataBacking?.let{
            it.value = result
        }
    }
}
