package com.amazon.mp3.fragment.contextmenu.shoveler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The "see all playlists" page of the overflow menu: every playlist of the customer in a vertical
 * list. Back returns to the menu through the hosting dialog.
 */
class ContextMenuSeeAllPlaylistsFragment : ContextMenuAddToPlaylistBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.VERTICAL, false)
            adapter = playlistsAdapter
        }
    }
}
