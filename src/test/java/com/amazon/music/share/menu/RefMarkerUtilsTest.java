/*
 * Tests RefMarkerUtils through its INSTANCE. A generated marker must be dm_sh_ plus 25 letters or
 * digits, and appending it must add a ref parameter while keeping the link's existing ones. A link
 * that already carries the same marker, or a null marker, must come back unchanged.
 */
package com.amazon.music.share.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sharing: each shared link carries a "ref" marker, added once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefMarkerUtilsTest {

    @Test
    public void aSharedLinkGetsAFreshRefMarker() {
        String marker = RefMarkerUtils.INSTANCE.generateRefMarker();
        // The existing tag=x parameter must survive beside the added ref.
        String shared = RefMarkerUtils.INSTANCE.appendRefMarker("https://music.amazon.com/albums/B01?tag=x", marker);

        assertTrue(marker, marker.matches("dm_sh_[a-zA-Z0-9]{25}"));
        assertEquals(marker, Uri.parse(shared).getQueryParameter("ref"));
        assertEquals("x", Uri.parse(shared).getQueryParameter("tag"));
    }

    @Test
    public void aLinkThatAlreadyCarriesTheMarkerOrNoMarkerIsLeftAsItIs() {
        String url = "https://music.amazon.com/albums/B01?ref=dm_sh_abc";

        // The marker equals the ref already in the link, so nothing is appended a second time.
        assertEquals(url, RefMarkerUtils.INSTANCE.appendRefMarker(url, "dm_sh_abc"));
        // With a null marker the link is returned unchanged.
        assertEquals(url, RefMarkerUtils.INSTANCE.appendRefMarker(url, null));
    }
}
