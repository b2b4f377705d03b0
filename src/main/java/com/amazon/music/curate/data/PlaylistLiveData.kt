/*
 * Bundles the LiveData streams a screen observes for a playlist: its paged items, its current data
 * source and a flag for whether recs have loaded.
 */
package com.amazon.music.curate.data

data class PlaylistLiveData(
    val items: androidx.lifecycle.LiveData<androidx.paging.PagedList<com.amazon.music.curate.model.VisualModel>>,
    val dataSource: androidx.lifecycle.LiveData<androidx.paging.DataSource<Int, com.amazon.music.curate.model.VisualModel>>,
    val recsLoaded: androidx.lifecycle.LiveData<Boolean>
)
