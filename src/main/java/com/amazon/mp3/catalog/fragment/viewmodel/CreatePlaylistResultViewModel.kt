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
        // The backing live data is created here if it has not been read yet. Setting value must
        // happen on the main thread.
        playlistInfoLiveData.let{
            it.value = result
        }
    }
}
