/*
 * Builds a live, paged list of station rows. Each station from MySoundtrackDataSourceFactory
 * becomes a VisualRowItem whose click and more-button actions go to the caller's callbacks. Its
 * context menu goes to the injected OverflowMenuProvider.
 */
package com.amazon.music.curate.data

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.amazon.music.curate.R
import com.amazon.music.curate.model.Station
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.model.VisualRowItem
import com.amazon.music.curate.provider.OverflowMenuProvider

class MySoundtrackRepository(private val overflowMenuProvider: OverflowMenuProvider) {

    fun getMySoundtrack(context: Context,
                        onClickAction: (Station) -> Unit,
                        onMoreClickAction: (View) -> Unit): LiveData<PagedList<VisualModel>> {
        // The mapping runs for each loaded item, so every row's lambdas capture that row's
        // station, and all rows share the same station label as secondary text.
        val dataSourceFactory = MySoundtrackDataSourceFactory(context).map<VisualModel> { soundtrack ->
                VisualRowItem.Builder(soundtrack.stationKey, soundtrack.imageUrl, soundtrack.title)
                        .secondaryText(context.resources.getString(R.string.station_label))
                        .onClick {
                            onClickAction.invoke(soundtrack)
                        }
                        .onMoreClick { view ->
                            onMoreClickAction.invoke(view)
                        }
                        .onShowContextMenu { menu, inflater ->
                            overflowMenuProvider.showOverflowMenu(soundtrack, menu, inflater)
                        }
                        .build()
        }

        // Keys are String and each page holds one item; no boundary callback is set, so rows come
        // only from the factory.
        return LivePagedListBuilder<String, VisualModel>(dataSourceFactory, 1).build()
    }

}
