/*
 * Holds Podcast Taste Collection state in one enum singleton. Only the show-ingress flag is
 * written to the PodcastTasteCollection preferences file. Category and podcast selections live in
 * static in-memory collections, and the trailer-played flag lives in an instance field, so they
 * last only until they are cleared or the process ends. readPTCPreferencesClientState and
 * readPTCSelectionsClientState build client-state objects from this state.
 */
package com.amazon.podcast.ptc;

import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPreferencesClientState;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientState;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElement;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum PTCPreferences {
    INSTANCE;

    private static final String PREF_NAME = "PodcastTasteCollection";
    private static final List<String> categoryIds = new ArrayList<>();
    /**
     * LinkedHashMap keeps podcasts in insertion order, and readPTCSelectionsClientState passes
     * that order on to the podcast ids.
     */
    private static final Map<String, GridItemElement> podcastsMap = new LinkedHashMap<>();
    private static final String SHOW_PTC_INGRESS = "show_ptc_ingress";

    private boolean isPtcTrailerPlayed = false;

    public final boolean readShowPTCIngress(Context context) {
        SharedPreferences prefs = getPTCSharedPreferences(context);
        // Defaults to true when the key was never written, and also after clearData has removed
        // it.
        return prefs.getBoolean(SHOW_PTC_INGRESS, true);
    }

    /**
     * Returns the live static list, not a copy, so edits made by the caller change the cached
     * selections.
     */
    public final List<String> getPTCCategorySelections() { return categoryIds; }

    public final void cachePTCCategorySelections(List<String> selections) {
        categoryIds.clear();
        categoryIds.addAll(selections);
    }

    public final Map<String, GridItemElement> getPTCPodcastSelections() { return podcastsMap; }

    /**
     * Replaces the whole cache rather than merging, so earlier entries missing from the new map
     * are dropped.
     */
    public final void cachePTCPodcastSelections(Map<String, GridItemElement> selections) {
        podcastsMap.clear();
        podcastsMap.putAll(selections);
    }

    public final void clearData(Context context) {
        SharedPreferences prefs = getPTCSharedPreferences(context);
        // Clears every key in this preferences file, not just the ingress flag, before resetting
        // the in-memory state.
        prefs.edit().clear().apply();
        clearSelections();
        clearPTCTrailerCache();
    }

    public final void clearSelections() {
        categoryIds.clear();
        podcastsMap.clear();
    }

    public final PTCPreferencesClientState readPTCPreferencesClientState(Context context) {
        boolean showPTCIngress = readShowPTCIngress(context);
        return PTCPreferencesClientState.builder().withShowPTCIngress(showPTCIngress).build();
    }

    public final PTCSelectionsClientState readPTCSelectionsClientState() {
        // Only the keys go into the client state; the GridItemElement values stay in the cache.
        List<String> podcastIds = new ArrayList<>(podcastsMap.keySet());
        return PTCSelectionsClientState.builder()
                .withCategories(categoryIds)
                .withPodcasts(podcastIds)
                .build();
    }

    final void writeShowPTCIngress(Context context, Boolean showPTCIngress) {
        SharedPreferences prefs = getPTCSharedPreferences(context);
        prefs.edit().putBoolean(SHOW_PTC_INGRESS, showPTCIngress).apply();
    }

    public boolean getPTCTrailerCacheValue() {
        return isPtcTrailerPlayed;
    }

    public void clearPTCTrailerCache() {
        isPtcTrailerPlayed = false;
    }

    public void setPTCTrailerCache(PTCWriteCacheElement element) {
        // A null element resets the flag to false rather than keeping the old value.
        isPtcTrailerPlayed = element == null ? false : element.isDidPlayTrailer();
    }

    private final SharedPreferences getPTCSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
