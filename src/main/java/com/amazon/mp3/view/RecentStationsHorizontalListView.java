/*
 * Hosts a horizontally scrolling RecyclerView of recent stations inside a vertical layout, with
 * the adapter built from the image size and listeners passed to the constructor. It starts hidden,
 * and setRecentStationsVisibility refuses to show it while the adapter has no items. Callers
 * therefore set stations first and then ask for VISIBLE.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.adapter.RecentStationsRecyclerViewAdapter;
import com.amazon.mp3.search.model.Station;

import java.util.Collection;

public class RecentStationsHorizontalListView extends LinearLayout {

    private final RecentStationsRecyclerViewAdapter recentStationsAdapter;

    public RecentStationsHorizontalListView(final Context context,
                                            final int gridItemImageSize,
                                            final RecentStationsRecyclerViewAdapter.ItemButtonListener recentStationOverflowButtonListener,
                                            final RecentStationsRecyclerViewAdapter.ItemButtonListener recentClickListener,
                                            final View.OnCreateContextMenuListener recentStationOnCreateContextMenuListener
    ) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.recents_tab_top_spacer_height), 0, 0);
        setBackgroundColor(getResources().getColor(com.amazon.music.find.R.color.transparent));

        LayoutInflater.from(context).inflate(R.layout.recent_stations_list_view_content, this);
        final RecyclerView recentStationsListView = (RecyclerView) findViewById(R.id.recent_stations_list_view);
        // The false argument keeps the normal, non-reversed item order.
        recentStationsListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        recentStationsAdapter = new RecentStationsRecyclerViewAdapter(
                gridItemImageSize,
                R.layout.recent_stations_grid_tile,
                recentStationOverflowButtonListener,
                recentClickListener,
                recentStationOnCreateContextMenuListener);
        recentStationsListView.setAdapter(recentStationsAdapter);

        // Starts hidden; the adapter is empty at this point, so it cannot be shown until stations
        // are set.
        setRecentStationsVisibility(GONE);
    }

    public void setRecentStationsVisibility(final int visibility) {
        // Asking for the current visibility again does nothing.
        if (getVisibility() == visibility) return;

        final boolean isEmpty = recentStationsAdapter == null || recentStationsAdapter.getItemCount() == 0;
        // An empty list is never shown, but hiding is always allowed; for example, a VISIBLE
        // request with zero items leaves the view GONE.
        if (isEmpty && visibility == VISIBLE) return;

        setVisibility(visibility);
    }

    public void setStations(@NonNull final Collection<? extends Station> stations) {
        // Changes only the adapter content and never the visibility, so a change from empty to
        // filled still needs a setRecentStationsVisibility call.
        recentStationsAdapter.setStations(stations);
    }

    public Station getStation(final int position) {
        return recentStationsAdapter.getItem(position);
    }

    public void notifyDataSetChanged() {
        recentStationsAdapter.notifyDataSetChanged();
    }
}
