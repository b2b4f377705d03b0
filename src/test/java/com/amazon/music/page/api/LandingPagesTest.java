/*
 * Runs MusicLandingPageApiGatewayClient against services that LocalServices starts locally and
 * checks the pages it returns. The tests look at the find page's widget titles and its first
 * widget's items, at a genre page's two widgets, and at the null response for a genre that has no
 * page. Every request is built with the same fixed customer, device and region values, and item
 * titles are read out of the widgets' entities.
 */
package com.amazon.music.page.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.amazon.music.page.api.model.Entity;
import com.amazon.music.page.api.model.Page;
import com.amazon.music.page.api.model.PageRequest;
import com.amazon.music.page.api.model.PageResponse;
import com.amazon.music.page.api.model.Widget;
import com.android.volley.toolbox.NoCache;

import java.util.ArrayList;
import java.util.List;

import localservices.LocalServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Find, jobs: the find tab's landing page holds the catalogue's genres and new albums; a genre's page lists that
 * genre's items; a page the service doesn't have is no page (the API Gateway call's error answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LandingPagesTest {
    private MusicLandingPageApiGatewayClient client;

    /**
     * Runs before each test, so the services are started and a fresh client is built every time;
     * with NoCache, Volley keeps no responses, so every get reaches the services.
     */
    @Before
    public void services() throws Exception {
        LocalServices.start();
        // The provider returns the same fixed token, device and customer values that request puts
        // into each PageRequest.
        client = new MusicLandingPageApiGatewayClient(new AuthenticationProvider() {
            @Override public String getToken() { return "token"; }
            @Override public String getDeviceType() { return "A1"; }
            @Override public String getDeviceId() { return "LOCALDEVICE0001"; }
            @Override public String getCustomerId() { return "A1LOCALCUSTOMER"; }
        }, new NoCache(), null);
    }

    @Test
    public void theFindLandingPageHoldsTheGenresAndNewReleases() {
        Page find = page("find");
        assertEquals(List.of("Genres", "New releases", "Stations", "Playlists"), widgetTitles(find));
        assertEquals(List.of("Indie", "Rock", "Pop", "Electronic", "Jazz"), titles(find.getContent().getWidgets().get(0)));
    }

    @Test
    public void aGenresPageListsItsItems_andAGenreTheCatalogueLacksIsNoPage() {
        Page jazz = page("genre/Jazz");
        assertEquals("Jazz", jazz.getEntity().getGenre().getTitle());
        assertEquals(List.of("Porch Light Sessions"), titles(jazz.getContent().getWidgets().get(0)));
        assertEquals(List.of("Late Night Jazz Radio"), titles(jazz.getContent().getWidgets().get(1)));
        assertNull(client.get(request("genre/Polka"), null));
    }

    /**
     * Used only for pages that exist; a missing page gives a null response, which the Polka
     * assertion checks directly on client.get.
     */
    private Page page(String uri) {
        PageResponse response = client.get(request(uri), null);
        return response.getPage();
    }

    private static PageRequest request(String uri) {
        return new PageRequest.Builder("A1LOCALCUSTOMER", "LOCALDEVICE0001", "A1", "US", "MUSIC_SUBSCRIPTION", uri).withRegion("NA").build();
    }

    private static List<String> widgetTitles(Page page) {
        List<String> titles = new ArrayList<>();
        for (Widget widget : page.getContent().getWidgets()) {
            titles.add(widget.getTitle());
        }
        return titles;
    }

    /**
     * An entity's title comes from the first of button, genre and album that is set; an entity
     * with none of these is read as a station.
     */
    private static List<String> titles(Widget widget) {
        List<String> titles = new ArrayList<>();
        for (Entity entity : widget.getContent().getEntities()) {
            titles.add(entity.getButton() != null ? entity.getButton().getTitle() : entity.getGenre() != null ? entity.getGenre().getTitle()
                    : entity.getAlbum() != null ? entity.getAlbum().getTitle() : entity.getStation().getTitle());
        }
        return titles;
    }
}
