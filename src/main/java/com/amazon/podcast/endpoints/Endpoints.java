package com.amazon.podcast.endpoints;

import static com.amazon.podcast.endpoints.Region.EU;
import static com.amazon.podcast.endpoints.Region.FE;
import static com.amazon.podcast.endpoints.Region.NA;

import com.amazon.podcast.Podcast;

import java.util.HashMap;
import java.util.Map;

/**
 * Container class for holding info about endpoint urls for BFF endpoints.
 */
public final class Endpoints {
    /**
     * Maps marketplace ids to the region that serves them. Any id not listed here resolves to NA.
     */
    private static final Map<String, Region> map = new HashMap<>();

    static {
        map.put("ATVPDKIKX0DER", NA);
        map.put("ART4WZ8MWBX2Y", NA);
        map.put("A1F83G8C2ARO7P", EU);
        map.put("A1PA6795UKMFR9", EU);
        map.put("A13V1IB3VIYZZH", EU);
        map.put("APJ6JRA9NG5V4", EU);
        map.put("A1RKKUPIHCS9HS", EU);
        map.put("A3K6Y4MI8GDYMT", EU);
        map.put("A1VC38T7YXB528", FE);
        map.put("A15PK738MTQHSO", FE);
    }

    /**
     * Generates a String for a browse endpoint based on the user's marketplace id.
     *
     * @param marketplaceidIn
     *                            The user's marketplace id.
     * @return An instance of an endpoint urls from BFF for browse.
     */
    public static Endpoint browse(String marketplaceidIn) {
        // An unknown or null marketplace id falls back to NA.
        final Region region = lookup(marketplaceidIn);
        String urlTemplate;

        // The override picks region-specific gamma URLs. Those templates have no %s, so
        // String.format leaves them unchanged.
        if (isOverriding()) {
            urlTemplate = getBrowseGammaUrl(region);
        } else {
            // The %s is filled with the region's string form.
            urlTemplate = "https://music.amazon.com/%s/api/podcast/browse/visual";
        }

        // The target names the skill the BFF should bootstrap for this endpoint.
        return new Endpoint(
                String.format(urlTemplate, region),
                "com.amazon.dmpbrowsevisualservice.skills.DMPBrowseVisualService.BootstrapSkill");
    }

    /**
     * Generates a String for a library endpoint based on the user's marketplace id.
     *
     * @param marketplaceidIn
     *                            The user's marketplace id.
     * @return An instance of an endpoint url from BFF for library.
     */
    public static Endpoint library(String marketplaceidIn) {
        final Region region = lookup(marketplaceidIn);
        String urlTemplate;
        if (isOverriding()) {
            urlTemplate = getLibraryGammaUrl(region);
        } else {
            urlTemplate = "https://music.amazon.com/%s/api/podcast/library/visual";
        }

        return new Endpoint(String.format(urlTemplate, region),
                "com.amazon.dmplibraryvisualservice.skills.DMPLibraryVisualService.BootstrapSkill");
    }

    /**
     * Generates a String for the playback endpoint based on the user's marketplace
     * id.
     *
     * @param marketplaceidIn
     *                            The user's marketplace id.
     * @return An instance of an endpoint url from BFF for playback.
     */
    public static Endpoint playback(String marketplaceidIn) {
        final Region region = lookup(marketplaceidIn);
        String urlTemplate;
        if (isOverriding()) {
            urlTemplate = getPlaybackGammaUrl(region);
        } else {
            urlTemplate = "https://music.amazon.com/%s/api/podcast/playback/visual";
        }

        return new Endpoint(String.format(urlTemplate, region),
                "com.amazon.dmpplaybackvisualservice.skills.DMPPlaybackVisualService.BootstrapSkill");
    }

    /**
     * Looks up a Region in the region map based on the provided marketplace id.
     *
     * @param marketplaceidIn
     *                            The user's marketplace id.
     * @return The region that matches the marketplace id.
     */
    private static Region lookup(String marketplaceidIn) {
        // A HashMap lookup with a null key just returns null, so a null id also ends up as NA.
        final Region result = map.get(marketplaceidIn);
        return result == null ? NA : result;
    }

    private static boolean isOverriding() {
        // This is read on every call, so changing the setting affects the next endpoint built.
        return Podcast.getNetworkSettingsProvider().isOverridingEndpoint();
    }

    /**
     * EU and FE have their own hosts. Every other region, including NA, uses the NA gamma host.
     */
    private static String getBrowseGammaUrl(final Region region) {
        if (EU.equals(region)) {
            return "https://music-uk-dub.dub.proxy.amazon.com/EU/api/podcast/browse/visual";
        }
        if (FE.equals(region)) {
            return "https://music-jp-pdx.pdx.proxy.amazon.com/FE/api/podcast/browse/visual";
        }
        // default to NA
        return "https://music-gamma.amazon.com/NA/api/podcast/browse/visual";
    }

    private static String getLibraryGammaUrl(final Region region) {
        if (EU.equals(region)) {
            return "https://music-uk-dub.dub.proxy.amazon.com/EU/api/podcast/library/visual";
        }
        if (FE.equals(region)) {
            return "https://music-jp-pdx.pdx.proxy.amazon.com/FE/api/podcast/library/visual";
        }
        // default to NA
        return "https://music-gamma.amazon.com/NA/api/podcast/library/visual";
    }

    private static String getPlaybackGammaUrl(final Region region) {
        if (EU.equals(region)) {
            return "https://music-uk-dub.dub.proxy.amazon.com/EU/api/podcast/playback/visual";
        }
        if (FE.equals(region)) {
            return "https://music-jp-pdx.pdx.proxy.amazon.com/FE/api/podcast/playback/visual";
        }
        // default to NA
        return "https://music-gamma.amazon.com/NA/api/podcast/playback/visual";
    }
}
