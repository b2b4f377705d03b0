/*
 * Callbacks for library navigation plus a cold-start flag. Playlist and button calls carry an id
 * and their items as lists of string-keyed maps.
 */
package com.amazon.music.curate.provider;

import java.util.List;
import java.util.Map;

public interface LibraryNavigationProvider {
    void setColdStartInitiated(boolean coldStartInitiated);

    boolean isColdStartInitiated();

    void showLibraryPlaylist(final String playlistId, final List<Map<String, String>> items);

    void showCatalogPlaylist(final String playlistId, final List<Map<String, String>> items);

    void onNavigationButtonClicked(final String id, final List<Map<String, String>> items);
}
