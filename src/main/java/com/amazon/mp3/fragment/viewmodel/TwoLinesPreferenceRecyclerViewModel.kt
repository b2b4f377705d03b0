/*
 * Hosts a single-choice list of two-line preference items in a RecyclerView. On construction it
 * finds the checked item, builds the click listener and then the adapter that is given that
 * listener, so the init order matters. A click on an item's info icon shows its description in an
 * anchored popup. A click elsewhere on a different row moves the check mark by mutating the model
 * objects in place, refreshes both rows and reports event 1 to the callbacks.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amazon.mp3.activity.TwoLinesListPreferenceModel
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.view.KatanaRecyclerviewBinding
import com.amazon.mp3.fragment.view.recyclerview.adapter.TwoLinesListPreferenceAdapter
import com.amazon.mp3.fragment.view.recyclerview.listener.RecyclerViewItemClickListener
import com.amazon.mp3.view.AnchoredPopupWindowBuilder

/**
 * ViewModel for KatanaRecyclerviewBinding layout used within two lines preference screens
 */
class TwoLinesPreferenceRecyclerViewModel(
    val context: Context,
    private val mBinding: KatanaRecyclerviewBinding,
    val twoListPrefModels: List<TwoLinesListPreferenceModel>,
    val viewModelCallbacks: ViewModelCallbacks?
) : BaseViewModel(context, viewModelCallbacks) {
    lateinit var mRecyclerViewItemClickListener: RecyclerViewItemClickListener
    lateinit var mTwoLinesListPreferenceAdapter: TwoLinesListPreferenceAdapter
    /**
     * Stays 0 when no model is checked, so the first row is then treated as selected.
     */
    var currentCheckedPosition: Int = 0

    init {
        setupCurrentState()
        setupRecyclerViewItemListener()
        setupRecyclerView()
    }

    /**
     * If several models are checked the last one wins; indexOf finds the first equal element, so
     * equal duplicates would resolve to the earlier index.
     */
    private fun setupCurrentState() {
        twoListPrefModels.forEach {
            if (it.isChecked) {
                currentCheckedPosition = twoListPrefModels.indexOf(it)
            }
        }
    }

    private fun setupRecyclerViewItemListener() {
        mRecyclerViewItemClickListener = object: RecyclerViewItemClickListener {
            override fun onClick(view: View, position: Int) {
                if (view.id == R.id.info_icon) {
                    val infoText = twoListPrefModels[position].description

                    // A null or empty description shows no popup.
                    if (infoText.isNullOrEmpty().not()) {
                        AnchoredPopupWindowBuilder
                            .with(context)
                            .setAnchorView(view)
                            .setContentView(R.layout.popup_info)
                            .setMessage(infoText.orEmpty())
                            .setGravity(Gravity.TOP)
                            .setMargin(context.resources.getDimensionPixelSize(R.dimen.spacing_4dp))
                            .build()
                            .show()
                    }
                } else if (position != currentCheckedPosition) {
                    // Assumes currentCheckedPosition is a valid index, which holds for any
                    // non-empty list since it starts at 0 or a found index.
                    twoListPrefModels[currentCheckedPosition].isChecked = false
                    twoListPrefModels[position].isChecked = true

                    // Both rows are redrawn so the old check mark clears and the new one appears.
                    mTwoLinesListPreferenceAdapter.notifyItemChanged(currentCheckedPosition)
                    mTwoLinesListPreferenceAdapter.notifyItemChanged(position)
                    currentCheckedPosition = position
                    viewModelCallbacks?.onEventOccurred(1, 1, this@TwoLinesPreferenceRecyclerViewModel)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Needs mRecyclerViewItemClickListener already initialised; reading it earlier would throw
        // UninitializedPropertyAccessException.
        mTwoLinesListPreferenceAdapter = TwoLinesListPreferenceAdapter(context, mRecyclerViewItemClickListener)
        mTwoLinesListPreferenceAdapter.setItems(twoListPrefModels)
        val layoutManager = LinearLayoutManager(context)
        mBinding.mRecyclerView.layoutManager = layoutManager
        mBinding.mRecyclerView.isNestedScrollingEnabled = true
        mBinding.mRecyclerView.adapter = mTwoLinesListPreferenceAdapter
    }

    companion object
}
