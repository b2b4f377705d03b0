/*
 * Keeps the downloads screen's sort choice and unplayed-filter flag in one private
 * SharedPreferences file, reached through the single enum instance. Each write opens its own
 * editor and applies asynchronously. When nothing is stored, reads fall back to null for the sort
 * and false for the filter. clear empties both keys at once.
 */
package com.amazon.podcast.views.downloadsTemplate;

import android.content.Context;
import android.content.SharedPreferences;

public enum DownloadRefinementPreferences {
   INSTANCE;
    private static final String PODCAST_DOWNLOADS_TEMPLATE_REFINEMENT_SELECTION =
            "podcastDownloadsTemplateRefinementSelection";
    private static final String SORT_KEY = "SORT";
    private static final String UNPLAYED_KEY = "UNPLAYED";

    public void clear(final Context context) {
        getPreference(context).edit().clear().apply();
    }

    void writeSortValue(final Context context, final String sortSelectionValue) {
        final SharedPreferences.Editor editor = getPreference(context).edit();
        editor.putString(SORT_KEY, sortSelectionValue);
        editor.apply();
    }

    void writeUnPlayedFilterValue(final Context context, boolean isUnPlayedFilterChecked) {
        final SharedPreferences.Editor editor = getPreference(context).edit();
        editor.putBoolean(UNPLAYED_KEY, isUnPlayedFilterChecked);
        editor.apply();
    }

    String readSortValue(final Context context) {
        // A null result tells callers no sort was saved, so DownloadsRefinement falls back to the
        // refinement bar's default state.
        return getPreference(context).getString(SORT_KEY, null);
    }

    boolean readUnplayedFilterValue(final Context context) {
        return getPreference(context).getBoolean(UNPLAYED_KEY, false);
    }

    private SharedPreferences getPreference(final Context context) {
        return context.getSharedPreferences(PODCAST_DOWNLOADS_TEMPLATE_REFINEMENT_SELECTION, Context.MODE_PRIVATE);
    }
    }
