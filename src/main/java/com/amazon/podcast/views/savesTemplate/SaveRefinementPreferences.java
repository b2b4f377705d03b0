/*
 * Keeps the saves list's refinement choices in one private SharedPreferences file, shared through
 * a single enum instance: the chosen sort option id and whether the unplayed filter is on. Reads
 * return null for the sort and false for the filter when nothing was written. Writes and clear()
 * use apply(), which saves in the background.
 */
package com.amazon.podcast.views.savesTemplate;

import android.content.Context;
import android.content.SharedPreferences;

public enum SaveRefinementPreferences {
    INSTANCE;

    private static final String PODCAST_SAVES_TEMPLATE_REFINEMENT_SELECTION = "podcastSavesTemplateRefinementSelection";
    private static final String SORT_KEY = "SORT";
    private static final String UNPLAYED_KEY = "UNPLAYED";

    public void clear(Context context){
        getPreference(context).edit().clear().apply();
    }

    void writeSortValue(Context context, String selectedItemId){
        SharedPreferences.Editor editor= getPreference(context).edit();
        editor.putString(SORT_KEY, selectedItemId);
        editor.apply();
    }

    void writeUnPlayedFilterValue(Context context, boolean isFilterApplied){
        SharedPreferences.Editor editor= getPreference(context).edit();
        editor.putBoolean(UNPLAYED_KEY, isFilterApplied);
        editor.apply();
    }
    String readSortValue(Context context){
        SharedPreferences prefs = getPreference(context);
        // Null here tells SavesRefinement to use the refinement bar's default sort.
        return prefs.getString(SORT_KEY, null);
    }

    boolean readUnplayedFilterValue(Context context){
        SharedPreferences prefs = getPreference(context);
        return prefs.getBoolean(UNPLAYED_KEY, false);
    }

    private SharedPreferences getPreference(Context context){
        return context.getSharedPreferences(PODCAST_SAVES_TEMPLATE_REFINEMENT_SELECTION, Context.MODE_PRIVATE);
    }
}
