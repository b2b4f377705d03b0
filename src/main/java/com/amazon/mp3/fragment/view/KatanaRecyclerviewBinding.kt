package com.amazon.mp3.fragment.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the RecyclerView of a preferences list; mRecyclerView throws if it is read before
 * setView has handed it over.
 */
class KatanaRecyclerviewBinding {
    lateinit var mRecyclerView: RecyclerView

    fun setView(recyclerView: RecyclerView) {
        mRecyclerView = recyclerView
    }
}
