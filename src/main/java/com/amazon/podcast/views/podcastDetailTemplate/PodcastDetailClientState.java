/*
 * Persists per-podcast refinement choices (sort id, downloaded filter, unplayed filter, season
 * number) in SharedPreferences, with one preferences file for each client state name. Each write
 * first records that file's name in an index file under the key clientStateNames, and clear uses
 * this index to find and wipe every per-state file before emptying the index itself. Names are
 * normalised so that "v2_0" or "v3_0" inside them becomes "v1_0", which makes states addressed
 * through the v2 or v3 interface share one file. Reads build a v2 or v3 state object from the same
 * keys, with null strings and false flags where nothing was stored.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single shared instance that holds no state of its own; everything lives in SharedPreferences.
 */
public enum PodcastDetailClientState {
    INSTANCE;

    /**
     * Names the index file that lists every per-state file that has been written to.
     */
    private final static String REFINEMENT_SHARED_PREFS = RefinementOptionsClientState.class.getCanonicalName();
    private final static String CLIENT_STATE_NAMES_KEY = "clientStateNames";

    private final static String SORT_KEY = "sort";
    private final static String DOWNLOAD_KEY = "downloaded";
    private final static String UN_PLAYED_KEY = "unplayed";
    private final static String SEASONS_KEY = "seasons";

    private static final String TAG = PodcastDetailClientState.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * Builds "<v3 RefinementOptionsClientState canonical name>#<podcastId>"; an empty id gives
     * null and a null id throws NullPointerException. Because the prefix contains "v3_0", the file
     * actually used has "v1_0" in its name instead.
     */
    public static String getRefinementClientStateName(final String podcastId) {
        if (podcastId.isEmpty()) {
            return null;
        }

        return RefinementOptionsClientState.class.getCanonicalName() + "#" + podcastId;
    }

    public void clear(final Context context) {
        final SharedPreferences prefs = getRefinementsSharedPref(context);
        Set<String> clientStateNames = prefs.getStringSet(CLIENT_STATE_NAMES_KEY, new HashSet<String>());
        // Per-state files are cleared before the index, since the index is the only record of
        // their names.
        for (String clientStateName : clientStateNames) {
            clearRefinementsForClientStateName(context, clientStateName);
        }
        prefs.edit().clear().apply();
    }

    public Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState readClientState(final Context context,
                                                                       final String fullClientStateName) {
        final SharedPreferences sharedPreferences = getSharedPrefsForClientStateName(context, fullClientStateName);

        // Missing keys fall back to null for sort and season and false for both filters, so a
        // podcast that was never refined reads as no sort and no filters.
        return Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState.builder()
                .withSort(sharedPreferences.getString(SORT_KEY, null))
                .withDownload(sharedPreferences.getBoolean(DOWNLOAD_KEY, false))
                .withUnplayed(sharedPreferences.getBoolean(UN_PLAYED_KEY, false))
                .withSeasonNumber(sharedPreferences.getString(SEASONS_KEY, null))
                .build();
    }

    public Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState readClientStateV3(final Context context,
                                                                                                           final String fullClientStateName) {
        final SharedPreferences sharedPreferences = getSharedPrefsForClientStateName(context, fullClientStateName);

        return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState.builder()
                .withSort(sharedPreferences.getString(SORT_KEY, null))
                .withDownload(sharedPreferences.getBoolean(DOWNLOAD_KEY, false))
                .withUnplayed(sharedPreferences.getBoolean(UN_PLAYED_KEY, false))
                .withSeasonNumber(sharedPreferences.getString(SEASONS_KEY, null))
                .build();
    }

    void writeSortValue(final Context context, final String selectedSortId, final String
            clientStateName) {
        // Registers the name before writing so that clear can later find this file; every write
        // method follows this order.
        saveClientStateName(context, clientStateName);
        SharedPreferences sharedPreferences = getSharedPrefsForClientStateName(context,
                clientStateName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SORT_KEY, selectedSortId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new value.
        editor.apply();
    }

    void writeDownloadFilterValue(final Context context,
                                  final boolean isDownloadSelected,
                                  final String clientStateName) {
        saveClientStateName(context, clientStateName);
        final SharedPreferences sharedPreferences = getSharedPrefsForClientStateName(context, clientStateName);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(DOWNLOAD_KEY, isDownloadSelected);
        editor.apply();
    }

    void writeUnPlayedFilterValue(final Context context,
                                  final boolean isUnPlayedSelected,
                                  final String clientStateName) {
        saveClientStateName(context, clientStateName);
        final SharedPreferences sharedPreferences = getSharedPrefsForClientStateName(context, clientStateName);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(UN_PLAYED_KEY, isUnPlayedSelected);
        editor.apply();
    }

    void writeSeasonNumber(final Context context, final String selectedSeasonsNumber, final String clientStateName) {
        saveClientStateName(context, clientStateName);
        SharedPreferences sharedPreferences = getSharedPrefsForClientStateName(context, clientStateName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SEASONS_KEY, selectedSeasonsNumber);
        editor.apply();
    }

    private void clearRefinementsForClientStateName(final Context context, final String clientStateName) {
        getSharedPrefsForClientStateName(context, clientStateName).edit().clear().apply();
    }

    private void saveClientStateName(final Context context, final String clientStateName) {
        final String compatibleName = compatibleClientStateName(clientStateName);
        final SharedPreferences prefs = getRefinementsSharedPref(context);
        Set<String> clientStateNames = prefs.getStringSet(CLIENT_STATE_NAMES_KEY, new HashSet<String>());
        // Names are compared after normalisation, so a v2 name and a v3 name for the same podcast
        // add only one entry.
        if (clientStateNames.contains(compatibleName)) {
            return;
        }

        // Copies into a new set because Android does not allow changing the set returned by
        // getStringSet.
        Set<String> updatedStateNames = new HashSet<>(clientStateNames);
        updatedStateNames.add(compatibleName);
        prefs.edit().putStringSet(CLIENT_STATE_NAMES_KEY, updatedStateNames).apply();
    }

    private SharedPreferences getRefinementsSharedPref(final Context context) {
        return context.getSharedPreferences(REFINEMENT_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefsForClientStateName(final Context context,
                                                               final String clientStateName) {
        return context.getSharedPreferences(compatibleClientStateName(clientStateName),
                                            Context.MODE_PRIVATE);
    }

    private String compatibleClientStateName(final String origClientStateName) {
        // For example, "...v3_0.RefinementOptionsClientState#42" becomes
        // "...v1_0.RefinementOptionsClientState#42". Every occurrence is replaced, and a name with
        // neither tag is returned unchanged.
        if (origClientStateName.contains("v3_0")) {
            return origClientStateName.replace("v3_0", "v1_0");
        }
        if (!origClientStateName.contains("v2_0")) {
            return origClientStateName;
        }
        return origClientStateName.replace("v2_0", "v1_0");
    }
}
