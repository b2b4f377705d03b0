/*
 * Builds the row's view in code: a RecyclerView that fills the width but takes only its items'
 * height, lays its items out sideways, and is fed by the playlistsAdapter that the base fragment
 * holds.
 */
package com.amazon.mp3.fragment.contextmenu.shoveler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The add-to-playlist row of the player's overflow menu: the customer's playlists in one
 * horizontally scrolling line.
 */
class ContextMenuAddToPlaylistShovelerFragment : ContextMenuAddToPlaylistBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The false keeps the adapter's order, so the first playlist sits at the start of the
            // row.
            layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = playlistsAdapter
        }
    }
}
