package com.amazon.podcast.featureGates;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class FeatureGatePreferences {
    /**
     * Context provided during construction.
     */
    private final Context context;

    /**
     * The constructor for the FeatureGatePreferences class.
     *
     * @param contextIn
     *                      The context to be used.
     */
    public FeatureGatePreferences(final Context contextIn) {
        context = contextIn;
    }

    /**
     * Writes the passed in feature gate preferences to the device, removing old
     * values in the process.
     *
     * @param featureGatePreferences
     *                                   A map of the key (String) to the value
     *                                   (boolean) of the feature gate.
     */
    public final void writeFeatureGatePreferences(final Map<String, Boolean> featureGatePreferences) {
        // All gates live in one preferences file, so clearing it drops every earlier value.
        final SharedPreferences.Editor editor = getFeatureGateSharedPreferences().edit();

        // clear out the old values
        editor.clear();

        // put the new values
        for (final Map.Entry<String, Boolean> entry : featureGatePreferences.entrySet()) {
            // Values are unboxed here, so a null value in the map throws before anything is saved.
            editor.putBoolean(entry.getKey(), entry.getValue());
        }

        // save the preferences
        editor.apply();
    }

    /** Defaults to true. Return value of the redhoodPlus UX feature gate. */
    public final boolean isRedhoodPlusUXEnabled() {
        // Missing keys use the per-gate default. The first four gates default on and the last four
        // default off.
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("REDHOOD_PLUS_UX", true);
    }

    /** Defaults to true. Return value of the redhoodPlus metrics feature gate. */
    public final boolean isRedhoodPlusMetricsEnabled() {
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("REDHOOD_PLUS_METRICS", true);
    }

    /** Defaults to true. Return value of the new detail page feature gate. */
    public final boolean isNewDetailPageLayoutsFeatureEnabled() {
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("NEW_DETAIL_PAGE_LAYOUTS", true);
    }

    /** Defaults to true. Return value of the accent outline upsell badge gate. */
    public final boolean isAccentOutlineUpsellBadgeEnabled() {
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("ACCENT_OUTLINE_UPSELL_BADGE", true);
    }

    /** Defaults to false. Return value of the bites feature gate. */
    public final boolean isBitesEnabled() {
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("BITES", false);
    }

    /** Defaults to false. Return value of the context menu on search feature gate. */
    public final boolean isContextMenuOnSearchEnabled() {
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("PODCAST_CONTEXT_MENUS_ON_SEARCH", false);
    }

    /** Defaults to false. Return value of the visual row items feature gate. */
    public final boolean isVisualRowItemUpdateEnabled() {
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("VISUAL_ROW_ITEM_UPDATE", false);
    }

    /** Defaults to false. Return value of the season headers feature gate. */
    public final boolean isSeasonHeadersEnabled() {
        final SharedPreferences sharedPreferences = getFeatureGateSharedPreferences();
        return sharedPreferences.getBoolean("SEASON_HEADERS", false);
    }

    /**
     * This method should be called to clean/reset the featuregate shared
     * preferences
     * state.
     */
    public final void clearData() {
        // Afterwards every getter returns its default value.
        getFeatureGateSharedPreferences().edit().clear().apply();
    }

    /**
     * Gets the instance of the shared preferences for this app.
     *
     * @return The shared preferences instance.
     */
    private SharedPreferences getFeatureGateSharedPreferences() {
        // Every call uses the same file name, so all readers and writers share one store.
        return context.getSharedPreferences("PodcastFeatureGates", Context.MODE_PRIVATE);
    }
}
