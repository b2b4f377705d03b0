/*
 * Fetches media browser pages over HTTP from services started once for the class. It reads each
 * JSON body into the skyfire Response's method list and feeds those methods to the car tabs'
 * converters: the podcast page and converter, the episode converter, and the widget converter
 * factory for the library. The assertions check only item titles at fixed positions, so they
 * depend on the order the services return.
 */
package localservices;

import static org.junit.Assert.assertEquals;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Response;

import android.net.Uri;

import Touch.SyncInterface.v1_0.WidgetContext;
import Touch.SyncInterface.v1_0.WidgetSyncElement;

import com.amazon.music.media.auto.provider.AutoMediaItem;
import com.amazon.music.media.auto.provider.data.AutoTabItem;
import com.amazon.music.media.auto.provider.data.AutoWidgetItem;
import com.amazon.music.media.auto.tab.home.mesk.converters.EntityConverterFactory;
import com.amazon.music.media.auto.tab.home.mesk.converters.WidgetConverterFactory;
import com.amazon.music.media.auto.tab.podcast.PodcastDetailPageConverter;
import com.amazon.music.media.auto.tab.podcast.PodcastPageConverter;
import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.voice.util.ContentPlaybackUtil;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The media browser's car pages, read by the car tabs' own converters. */
public class CarTest {
    /**
     * Every link getter returns Uri.EMPTY. The converters therefore always get a non-null URI, and
     * no assertion here depends on what a link is.
     */
    private static final ContentPlaybackUtil URIS = new ContentPlaybackUtil() {
        public Uri getArtistUri() { return Uri.EMPTY; }
        public Uri getArtistUri(String asin) { return Uri.EMPTY; }
        public Uri getAlbumUri(String artistName, String title, String asin) { return Uri.EMPTY; }
        public Uri getTrackUri(String asin) { return Uri.EMPTY; }
        public Uri getPlaylistUri(String playlistId) { return Uri.EMPTY; }
        public Uri getUserPlaylistUri() { return Uri.EMPTY; }
        public Uri getStationUri(String stationId) { return Uri.EMPTY; }
        public Uri getPodcastShowUri() { return Uri.EMPTY; }
        public Uri getPodcastEpisodeUri() { return Uri.EMPTY; }
        public Uri getGenreUri() { return Uri.EMPTY; }
        public Uri getStationUriWithSeed(String seedId) { return Uri.EMPTY; }
    };

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @AfterClass
    public static void stop() {
        LocalServices.stop();
    }

    @Test
    public void thePodcastTabListsTheShowsAndAShowItsEpisodes() throws Exception {
        // The show checked is the third entity of the first widget on the podcast tab.
        AutoTabItem tab = new PodcastPageConverter(URIS, EntityConverterFactory.INSTANCE).convertResponse(get("showAutoPodcasts"));
        AutoMediaItem show = tab.getWidgets().get(0).getEntities().get(2);
        assertEquals("Jazz on the Porch", show.getTitle());

        // The null second argument is passed as it stands. The show id in the query selects whose
        // episodes come back, and the second of them is checked.
        List<AutoMediaItem> episodes = new PodcastDetailPageConverter(URIS)
                .convertEpisodesResponse(get("showAutoPodcastEpisodes?id=b0pc0003-0000-4000-8000-000000000003"), null);
        assertEquals("The Blue Mile Story", episodes.get(1).getTitle());
    }

    @Test
    public void theLibraryTabListsTheLibrarysSongs() throws Exception {
        WidgetSyncElement songs = null;
        // Keeps the last widget whose context is SHOVELER_LIBRARY_TRACKS. If none matches, songs
        // stays null and null is what convert receives.
        for (WidgetSyncElement widget : WidgetConverterFactory.INSTANCE.widgetsOf(get("showAutoLibrary"))) {
            songs = widget.widgetContext() == WidgetContext.SHOVELER_LIBRARY_TRACKS ? widget : songs;
        }
        AutoWidgetItem item = WidgetConverterFactory.INSTANCE.convert(songs, EntityConverterFactory.INSTANCE, URIS);
        assertEquals("Low Tide", item.getEntities().get(0).getTitle());
    }

    private static List<Method> get(String page) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://music.amazon.com/api/mesk/" + page).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // A status other than 200 fails the test here, before the body is parsed.
            assertEquals(200, response.code());
            // The response is closed by the try block after the whole body string has been read
            // and mapped.
            return Mappers.mapper().readValue(response.body().string(), Response.class).methods();
        }
    }
}
