/*
 * Holds the paged station list, requested once from the repository when the view model is built.
 * The click lambdas given to the repository look up handlers that the fragment sets later.
 */
package com.amazon.music.curate.view

import android.content.Context
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.amazon.music.curate.data.MySoundtrackRepository
import com.amazon.music.curate.model.Station
import com.amazon.music.curate.model.VisualModel

class MySoundtrackViewModel(
    context: Context,
    val repository: MySoundtrackRepository
) : ViewModel() {

    /**
     * Keeps only the application context, so the view model does not hold an activity across
     * recreation.
     */
    val context: Context = context.applicationContext

    private var onClickAction: ((Station) -> Unit)? = null

    private var onMoreClick: ((View) -> Unit)? = null

    /**
     * The lambdas read the handler fields at click time, so handlers set after construction still
     * apply. Clicks before any handler is set do nothing.
     */
    val mySoundtrack : LiveData<PagedList<VisualModel>> = repository.getMySoundtrack(this.context, { station -> onClickAction?.invoke(station) }, {
        view -> onMoreClick?.invoke(view)
    })

    fun setOnItemClick(onClickAction: ((Station) -> Unit)) {
        this.onClickAction = onClickAction
    }

    fun setOnMoreClick(onMoreClick: (View) -> Unit) {
        this.onMoreClick = onMoreClick
    }

}
