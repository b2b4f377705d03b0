/*
 * Runs the browse and station clients under Robolectric against the catalogue that LocalServices
 * starts, and checks album, track, artist, home and station pages by the titles they hold. Each
 * test builds a request and passes the blocking client call to call(). That helper runs the call
 * on a worker thread while idling the main looper, so Volley can deliver the response. The result
 * is then flattened into strings and compared with one expected list. services() must run first:
 * it starts the local services, ignites Hermes only when Hermes.get() reports no instance, and
 * points every browse URL at the same base.
 */
package com.amazon.music.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.station.Configuration.Builder;
import com.amazon.music.station.StationContentSelector;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationManager;
import com.amazon.music.station.StationService;
import com.amazon.music.station.model.RefinementItem;
import com.amazon.music.station.model.SectionItem;
import com.amazon.music.storeservice.model.TrackItem;
import com.amazon.musicensembleservice.AllowedParentalControls;
import com.amazon.musicensembleservice.brush.Artist;
import com.amazon.musicensembleservice.brush.Block;
import com.amazon.musicensembleservice.brush.Entity;
import com.amazon.musicensembleservice.brush.MusicEntity;
import com.amazon.musicensembleservice.brush.PageRequest;
import com.amazon.musicensembleservice.brush.PageResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import localservices.LocalServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Browse, jobs: an album's page lists its tracks in order; an artist's page holds its albums; a home section's
 * "see more" page lists all its items; the stations list holds all the catalogue's stations, then each by section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogPagesTest {
    /**
     * The single base URL handed to track lookup, home, muse and both station URLs, so every
     * request in these tests goes to the same address.
     */
    private static final String MUSE = "https://music.amazon.com/NA/api/musepage/";

    /**
     * Rebuilt before each test by services(), so no test sees another's client.
     */
    private BrowseService browse;

    @Before
    public void services() throws Exception {
        // Started before the client is built, so the catalogue the tests read is in place before
        // any request.
        LocalServices.start();
        // Hermes.get() throws IllegalStateException until Hermes is ignited; catching it means
        // ignite runs only when no instance exists yet in this process.
        try {
            Hermes.get();
        } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(RuntimeEnvironment.getApplication(), new ObjectMapper());
        }
        // The interceptor adds nothing to requests, and the track lookup, home and muse URLs all
        // point at MUSE.
        browse = new DefaultBrowseService(new Configuration.Builder().withRequestInterceptor(interceptor())
                .withTrackLookupURL(new URL(MUSE)).withGetHomeURL(new URL(MUSE)).withMuseURL(new URL(MUSE)).build());
    }

    @Test
    public void anAlbumsPageListsItsTracksAndATrackLeadsToItsAlbum() throws Exception {
        // Wrapped in call() because get blocks until Volley delivers its answer on the main
        // looper, which the test thread must keep idling.
        AlbumLookup.Response album = call(() -> new AlbumLookup(browse).get(new AlbumLookup.Request("B0AL000003", "US",
                BrowseContentSelector.ALL_STREAMABLE, "LOCALDEVICE0001", "A1", Locale.US, false, null)));
        List<String> tracks = new ArrayList<>();
        // Each track becomes "number title / album artist", so order, title and artist are checked
        // in one comparison; the first entry, for example, is "1 Copper Sky / Copper Satellites".
        for (TrackItem track : album.album.getTracks()) {
            tracks.add(track.getTrackNum() + " " + track.getTitle() + " / " + track.getAlbumArtistName());
        }
        assertEquals(List.of("1 Copper Sky / Copper Satellites", "2 Wires / Copper Satellites", "3 Static Summer / Copper Satellites",
                "4 Red Line / Copper Satellites"), tracks);

        // A separate track lookup; only the first result's album asin is checked, and it must be
        // B0AL000004.
        TrackLookup.Response track = call(() -> new TrackLookup(browse).get(new TrackLookup.Request("B0TR000013", "US",
                BrowseContentSelector.ALL_STREAMABLE, "LOCALDEVICE0001", "A1", Locale.US, false, false, null)));
        assertEquals("B0AL000004", track.tracks.get(0).getAlbum().getAsin());
    }

    @Test
    public void anArtistsPageHoldsItsAlbumsNewestFirst() throws Exception {
        // The uri "artist/B0AR000002" goes through the same getPageResponse path as every other
        // page here.
        PageResponse page = page("artist/B0AR000002");
        assertEquals("Copper Satellites", ((Artist) page.getEntity()).getName());
        // The first block is taken as the albums block, and its order must put Orbit Songs before
        // Copper Sky.
        Block albums = page.getContent().getBlocks().get(0);
        assertEquals(List.of("Orbit Songs", "Copper Sky"), titles(albums));
    }

    @Test
    public void aHomeSectionsSeeMorePageListsAllItsItems() throws Exception {
        // The first home block's uri is its see-more page, fetched with the same page() helper.
        Block section = page("home").getContent().getBlocks().get(0);
        PageResponse more = page(section.getUri());
        // Exactly one block is expected, so any extra block on the see-more page fails the test.
        assertEquals(1, more.getContent().getBlocks().size());
        Block all = more.getContent().getBlocks().get(0);
        assertEquals("VISUAL_LISTING", all.getRenderingType());
        assertEquals(section.getTitle(), more.getTitle());
        // Equal title lists, together with the size check below, mean the home section already
        // shows every album; a section holding fewer would fail on one of the two.
        assertEquals(titles(section), titles(all));
        // start() is called again only to reach its data; the size of the albums list is the
        // expected entity count.
        assertEquals(LocalServices.start().data.list("albums").size(), all.getContent().getEntities().size());
    }

    @Test
    public void theStationsListHoldsTheCataloguesStationsBySection() throws Exception {
        // The station client gets the same base for both of its URLs, the no-op interceptor and
        // the music-subscription selector.
        StationService service = new StationService(new Builder("US", "LOCALDEVICE0001", "A1", new URL(MUSE), new URL(MUSE),
                interceptor(), StationContentSelector.MUSIC_SUBSCRIPTION).build());
        StationManager stations = new StationManager(service, new AllowedParentalControls(), null);
        List<String> titles = new ArrayList<>();
        // Only the section fetch is wrapped in call(); the refinement and station lookups run
        // directly on the test thread.
        for (SectionItem section : call(stations::getSectionItems)) {
            for (RefinementItem category : stations.getRefinementsBySection(section)) {
                for (StationItem station : stations.getStationItemsByRefinement(category)) {
                    // Each entry is "section: station", so the expected list fixes the section
                    // order and the station order within each section, and lets one station appear
                    // under several sections.
                    titles.add(section.getTitle() + ": " + station.getTitle());
                }
            }
        }
        // All four stations appear under "All stations" first, then split among the genre and
        // artist sections.
        assertEquals(List.of("All stations: Indie Coast Radio", "All stations: Rock Orbit Radio",
                "All stations: Mila Sorrento Radio", "All stations: Late Night Jazz Radio", "Genre stations: Indie Coast Radio", "Genre stations: Rock Orbit Radio",
                "Genre stations: Late Night Jazz Radio", "Artist stations: Mila Sorrento Radio"), titles);
    }

    /**
     * Wraps a uri in a PageRequest and fetches it. The last two arguments are the ones
     * HomePageCacheTest sets to read the cache under uri plus suffix; here they are false and
     * null.
     */
    private PageResponse page(String uri) throws Exception {
        PageRequest request = new PageRequest();
        request.setUri(uri);
        return call(() -> browse.getPageResponse(request, false, null));
    }

    /**
     * Each entity is cast to MusicEntity, so a block holding any other entity type throws
     * ClassCastException.
     */
    private static List<String> titles(Block block) {
        List<String> titles = new ArrayList<>();
        for (Entity entity : block.getContent().getEntities()) {
            titles.add(((MusicEntity) entity).getPrimaryTitle());
        }
        return titles;
    }

    /** Volley hands its answers over on the main thread: the call runs on another while the main looper turns. */
    private static <T> T call(Callable<T> call) throws Exception {
        // supplyAsync runs on the common ForkJoin pool. Checked exceptions are wrapped because a
        // Supplier can't throw them, and result.get() later reports them inside an
        // ExecutionException.
        CompletableFuture<T> result = CompletableFuture.supplyAsync(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Loops until the future completes, idling the main looper on each pass so queued Volley
        // deliveries run; the 10 ms sleep gives the worker time between passes.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * Both intercept methods are empty, so requests go out without added headers or other changes.
     */
    private static RequestInterceptor interceptor() {
        return new RequestInterceptor() {
            @Override public void intercept(RequestFacade request) { }
            @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
        };
    }
}
