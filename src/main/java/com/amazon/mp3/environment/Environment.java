/*
 * Holds the app's endpoint URL factories and service path names as static constants, created once
 * when the enum class initializes. Many factories are built with a setting-key string resource,
 * and several also take a path segment from the constants declared first. Callers reach them as
 * Environment.NAME rather than through INSTANCE. Fields typed as a concrete factory class keep
 * that class's own methods visible, as MusicURL does with MUSE_URL.getMuseBrushEndpoint().
 */
package com.amazon.mp3.environment;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.curate.provider.CurateEndpointSettingsProvider;
import com.amazon.mp3.environment.url.BaseEndPointURLFactory;
import com.amazon.mp3.environment.url.CirrusURLFactory;
import com.amazon.mp3.environment.url.ClientBuddyEndPointURLFactory;
import com.amazon.mp3.environment.url.CloudPlayerURLFactory;
import com.amazon.mp3.environment.url.CloudQueueAuthEndpointURLFactory;
import com.amazon.mp3.environment.url.ConfigFileURLFactory;
import com.amazon.mp3.environment.url.DMAutomotiveEndPointURLFactory;
import com.amazon.mp3.environment.url.DmlsURLFactory;
import com.amazon.mp3.environment.url.DynMsgEndpointProvider;
import com.amazon.mp3.environment.url.EndPointURLFactory;
import com.amazon.mp3.environment.url.IAMEndPointURLFactory;
import com.amazon.mp3.environment.url.MuseEndPointURLFactory;
import com.amazon.mp3.environment.url.NautilusURLFactory;
import com.amazon.mp3.environment.url.PlaylistUrlFactory;
import com.amazon.mp3.environment.url.RESOV2EndpointURLFactory;
import com.amazon.mp3.environment.url.SopranoEndPointURLFactory;
import com.amazon.mp3.environment.url.StoreURLFactory;
import com.amazon.mp3.environment.url.StratusURLFactory;
import com.amazon.mp3.environment.url.WebViewURLFactory;
import com.amazon.mp3.explore.ExploreEndpointOverrideFactory;
import com.amazon.mp3.feed.FeedEndpointFactory;
import com.amazon.podcast.PodcastEndpointOverrideFactory;

public enum Environment {
    /**
     * The single constant carries no state, since every member is static.
     */
    INSTANCE;

    /** paths */
    public static final String STRATUS_PATH = "stratus";
    /**
     * Path segments handed to the factories below together with their setting keys.
     */
    public static final String NAUTILUS_PATH = "nautilus";
    public static final String PLAYLIST_PATH = "playlist";
    public static final String DMLS_PATH = "dmls";
    public static final String V3_PATH = "v3";

    /** endpoints */
    public static final EndPointURLFactory STORE =
            new StoreURLFactory();
    /**
     * Typed as CloudPlayerURLFactory rather than EndPointURLFactory, so methods specific to that
     * class stay reachable.
     */
    public static final CloudPlayerURLFactory CLOUD =
            new CloudPlayerURLFactory();
    /**
     * WEBVIEW and FTU are both WebViewURLFactory instances and differ only in the setting key
     * passed.
     */
    public static final EndPointURLFactory WEBVIEW =
            new WebViewURLFactory(R.string.setting_key_dev_webview_endpoint);
    public static final EndPointURLFactory CONFIG =
            new ConfigFileURLFactory();
    /**
     * Each of these five factories pairs a setting key with one of the path constants, e.g. DMLS
     * with DMLS_PATH and CIRRUS_V3 with V3_PATH.
     */
    public static final EndPointURLFactory DMLS =
            new DmlsURLFactory(R.string.setting_key_dev_dmls_endpoint, DMLS_PATH);
    public static final EndPointURLFactory CIRRUS_V3 =
            new CirrusURLFactory(R.string.setting_key_dev_cirrus_v3_endpoint, V3_PATH);
    public static final StratusURLFactory STRATUS =
            new StratusURLFactory(R.string.setting_key_dev_stratus_endpoint, STRATUS_PATH);
    public static final BaseEndPointURLFactory NAUTILUS =
            new NautilusURLFactory(R.string.setting_key_dev_nautilus_endpoint, NAUTILUS_PATH);
    public static final EndPointURLFactory MUSIC_PLAYLIST_SERVICE =
            new PlaylistUrlFactory(R.string.setting_key_dev_playlist_endpoint, PLAYLIST_PATH);
    /**
     * CLIENT_BUDDY_CTA and SEARCH are two instances of the same factory class, told apart only by
     * their setting keys.
     */
    public static final ClientBuddyEndPointURLFactory CLIENT_BUDDY_CTA =
            new ClientBuddyEndPointURLFactory(R.string.setting_key_dev_cta_endpoint);
    public static final ClientBuddyEndPointURLFactory SEARCH =
            new ClientBuddyEndPointURLFactory(R.string.setting_key_dev_search_endpoint);
    public static final EndPointURLFactory FTU =
            new WebViewURLFactory(R.string.setting_key_dev_ftu_endpoint);
    /**
     * Constructed without arguments; MusicURL.getMuseBrushUrl calls this instance directly when
     * asked to use the override.
     */
    public static final MuseEndPointURLFactory MUSE_URL = new MuseEndPointURLFactory();
    public static final SopranoEndPointURLFactory SOPRANOS_URL = new SopranoEndPointURLFactory();
    public static final IAMEndPointURLFactory IAM_URL = new IAMEndPointURLFactory(R.string.setting_key_dev_iam_endpoint);
    public static final DynMsgEndpointProvider DYNMSG_URL = new DynMsgEndpointProvider();
    public static final RESOV2EndpointURLFactory RESOV2_URL =
            new RESOV2EndpointURLFactory(R.string.setting_key_dev_iam_endpoint);
    /**
     * These service-specific factories take no constructor arguments, unlike the setting-keyed URL
     * factories above.
     */
    public static final ExploreEndpointOverrideFactory EXPLORE_SERVICE =
            new ExploreEndpointOverrideFactory();
    public static final FeedEndpointFactory ACTIVITY_FEED_SERVICE =
            new FeedEndpointFactory();
    public static final CurateEndpointSettingsProvider CURATE_SERVICE =
            new CurateEndpointSettingsProvider();

    public static final PodcastEndpointOverrideFactory PODCAST =
            new PodcastEndpointOverrideFactory();

    public static final DMAutomotiveEndPointURLFactory AUTOMOTIVE =
            new DMAutomotiveEndPointURLFactory();

    public static final CloudQueueAuthEndpointURLFactory CLOUD_QUEUE_AUTH =
            new CloudQueueAuthEndpointURLFactory();
}
