/*
 * Checks DefaultBrowseService's home-page cache by writing Volley cache entries directly and
 * reading them back through getPageResponse, isCacheExpired and invalidateCache. The service's
 * home URL is port 9 on the loopback address, so the pages seen here come from the entries stored
 * in the shared Hermes cache. Each test uses its own uri, so entries left by other tests don't
 * collide.
 */
package com.amazon.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.musicensembleservice.brush.PageRequest;
import com.amazon.musicensembleservice.brush.PageResponse;
import com.android.volley.Cache;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home page cache: pages are kept under their uri plus suffix; a stale page still shows but can't page on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageCacheTest {
    /**
     * The Hermes request queue's cache, which the service reads, so entries put here are what
     * getPageResponse finds.
     */
    private Cache cache;
    private DefaultBrowseService service;

    @Before
    public void setUp() throws Exception {
        // Ignites Hermes only when get() reports that it isn't set up yet, so repeated runs in one
        // process reuse one instance.
        try { Hermes.get(); } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(RuntimeEnvironment.getApplication(), new ObjectMapper());
        }
        cache = Hermes.get().getRequestQueue().getCache();
        RequestInterceptor none = new RequestInterceptor() {
            @Override public void intercept(RequestFacade request) { }
            @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
        };
        // Only the home URL is configured, with no interceptor changes to requests.
        service = new DefaultBrowseService(new Configuration.Builder().withRequestInterceptor(none)
                .withGetHomeURL(new URL("http://127.0.0.1:9/home")).build());
    }

    private static PageRequest request(String uri) {
        PageRequest request = new PageRequest();
        request.setUri(uri);
        return request;
    }

    /**
     * Stores a minimal page JSON with the given title and a content nextToken of "t2". ttl and
     * softTtl are absolute epoch milliseconds, so a negative ttlFromNow gives an already expired
     * entry; -1_000, for example, puts both one second in the past.
     */
    private void store(String key, String title, long ttlFromNow) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = ("{\"title\":\"" + title + "\",\"content\":{\"nextToken\":\"t2\"}}").getBytes(StandardCharsets.UTF_8);
        entry.ttl = entry.softTtl = System.currentTimeMillis() + ttlFromNow;
        cache.put(key, entry);
    }

    @Test
    public void aFreshCachedPageIsReadUnderItsUriAndSuffixAndKeepsItsNextToken() throws Exception {
        // The key is the uri plus the suffix: "/home_fresh" + "_en".
        store("/home_fresh_en", "Home", 60_000);

        PageResponse page = service.getPageResponse(request("/home_fresh"), true, "_en");

        assertEquals("Home", page.getTitle());
        assertEquals("t2", page.getContent().getNextToken());
        assertFalse(service.isCacheExpired(request("/home_fresh"), "_en"));
        // Under the same uri, the suffix "_de" has no entry, so it counts as expired.
        assertTrue(service.isCacheExpired(request("/home_fresh"), "_de"));
    }

    @Test
    public void aStalePageIsStillShownButCannotPageOn() throws Exception {
        store("/home_stale", "Old home", -1_000);

        // With a null suffix the key is the bare uri, "/home_stale", matching the stored key.
        PageResponse page = service.getPageResponse(request("/home_stale"), true, null);

        assertEquals("Old home", page.getTitle());
        // The stale entry still holds nextToken "t2", yet the page comes back without one, so a
        // stale page can't load further pages.
        assertNull(page.getContent().getNextToken());
        assertTrue(service.isCacheExpired(request("/home_stale"), null));
    }

    @Test
    public void invalidatingDropsOnlyThatPageAndReportsWhetherThereWasOne() {
        store("/home_drop_x", "Home", 60_000);
        store("/home_drop_y", "Home", 60_000);

        // The first call finds the entry and returns true; the second finds nothing left and
        // returns false.
        assertTrue(service.invalidateCache(request("/home_drop"), "_x"));
        assertFalse(service.invalidateCache(request("/home_drop"), "_x"));
        assertTrue(service.isCacheExpired(request("/home_drop"), "_x"));
        // The "_y" entry under the same uri survives the "_x" invalidation.
        assertFalse(service.isCacheExpired(request("/home_drop"), "_y"));
    }
}
