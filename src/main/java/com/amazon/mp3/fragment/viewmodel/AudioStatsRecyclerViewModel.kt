/*
 * Fills the recycler view in a KatanaRecyclerviewBinding with AudioStatsRowModel rows, using a
 * LinearLayoutManager whose default orientation is vertical. All of the wiring is done once, from
 * the constructor.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.mp3.fragment.model.AudioStatsRowModel
import com.amazon.mp3.fragment.view.KatanaRecyclerviewBinding
import com.amazon.mp3.fragment.view.recyclerview.adapter.AudioStatsRecyclerAdapter

class AudioStatsRecyclerViewModel(val context: Context, private val mBinding: KatanaRecyclerviewBinding,
                                  private var audioStatsRowModelList: List<AudioStatsRowModel>,
                                  viewModelCallbacks: ViewModelCallbacks?) :
    BaseViewModel(context, viewModelCallbacks) {

    /**
     * This is lateinit, but init always assigns it through setupRecyclerView, so it can be read as
     * soon as the constructor returns.
     */
    lateinit var mAudioStatsRecyclerAdapter: AudioStatsRecyclerAdapter
    private var viewModelCallbacks: ViewModelCallbacks? = null

    init {
        this.viewModelCallbacks = viewModelCallbacks
        setupRecyclerView()
    }

    /**
     * This runs only once, from init. The adapter gets its rows before it is attached, and nothing
     * here sends the list again if it changes later.
     */
    private fun setupRecyclerView() {
        mAudioStatsRecyclerAdapter = AudioStatsRecyclerAdapter(context, null)
        mAudioStatsRecyclerAdapter.setItems(audioStatsRowModelList)
        val layoutManager = LinearLayoutManager(context)
        mBinding.mRecyclerView.setLayoutManager(layoutManager)
        mBinding.mRecyclerView.setAdapter(mAudioStatsRecyclerAdapter)
    }
}
