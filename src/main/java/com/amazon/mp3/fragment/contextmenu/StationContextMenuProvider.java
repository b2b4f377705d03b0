/*
 * Supplies the long-press menu for a single station: it shows the station title as the header,
 * adjusts the preset entries and acts on the chosen entry. Both inherited selection entry points
 * cast their input to Station and funnel into the Station overload. That overload records the
 * clicked station and its ASIN before acting on the id. Preset changes go to the car mode presets
 * utility, and sharing builds a share provider from the music domain and the station's key, title
 * and artwork. The entries come from the station_context menu layout.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.auto.carmode.CarModePresetsUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.search.model.Station;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.share.StationShareProvider;

public class StationContextMenuProvider extends ContextMenuProvider<Station> {

    public StationContextMenuProvider(BaseActivity activity) {
        init(activity);
    }

    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object stationIt, int position, String source) {
        // The cast is unchecked, so any item that is not a Station throws ClassCastException.
        Station station = (Station) stationIt;
        setStyledHeaderTitle(station.getTitle(), menu);
        // The shared preset helper gets this station with both the add and remove ids.
        updatePresetsContextMenu(activity, station, menu, R.id.MenuStationAddToPresets,
                R.id.MenuStationRemoveFromPresets);
    }

    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item,
            AdapterView.AdapterContextMenuInfo menuInfo, String source) {
        // The row view's tag is expected to hold the Station for that row.
        return onContextMenuItemSelected(activity, item, (Station) menuInfo.targetView.getTag(), source);
    }

    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item,
                                               Object stationItem, String source) {

        return onContextMenuItemSelected(activity, item, (Station) stationItem, source);
    }

    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item, Station station, String source) {
        // The clicked holder and ASIN are recorded for every id, including ids that end up
        // unhandled.
        setClickedItemHolder(station);
        int itemId = item.getItemId();

        setClickedEntityIdAndType(station.getAsin(), EntityIdType.ASIN);
        switch (itemId) {
            case R.id.MenuStationAddToPresets:
                CarModePresetsUtility.addToPresets(activity, station, getPageType());
                return true;
            case R.id.MenuStationRemoveFromPresets:
                CarModePresetsUtility.removeFromPresets(activity, station, getPageType());
                return true;
            case R.id.MenuStationShare:
                // The share link's host is taken from the configured music domain.
                final String hostname = EndpointsProvider.get().getMusicDomain();
                StationShareProvider shareProvider =
                        new StationShareProvider(activity, hostname,
                                station.getKey(), station.getTitle(),
                                station.getArtworkUri());
                shareProvider.startShare();
                return true;
            default:
                break;
        }

        // Unknown ids are not passed to a superclass; false reports the selection as not handled.
        return false;
    }

    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.station_context;
    }
}
