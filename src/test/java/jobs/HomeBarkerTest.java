/*
 * Replaces the page service's home response with a stub made of two blocks, a featured banner and
 * a playlists section. The app is then started, and the test passes once the playlist from the
 * second block is shown. The stub must be routed before the session starts so that the first home
 * load already gets it.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;
import localservices.LocalServices;
import localservices.Response;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a home page that the page service opens with a featured barker shows, its sections with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class HomeBarkerTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aHomeWithABarkerOfAWideImageOnlyShowsItsSections() throws Exception {
        // The page service's home: a featured banner whose barker has a 16x9 image alone (no 4x1, no ORIGINAL_ART), then
        // a section of playlists.
        String type = "'__type':'com.amazon.musicensembleservice.brush#";
        // The barker carries a single image of type 16x9 and no other image types.
        String barker = "{" + type + "FeaturedBarker','blockRef':'barker-1','title':'Northbound is out now',"
                + "'target':'https://music.amazon.com/albums/B0AL000002',"
                + "'images':[{'url':'https://m.media-amazon.com/images/I/B0AL000002.jpg','type':'16x9'}]}";
        String playlist = "{" + type + "Playlist','blockRef':'B0PL000001','asin':'B0PL000001',"
                + "'primaryTitle':'Coastal Indie Mornings','contentTiers':['MUSIC_SUBSCRIPTION'],"
                + "'image':{'url':'https://m.media-amazon.com/images/I/B0PL000001.jpg'}}";
        // Builds the JSON with single quotes for readability, then turns every quote into a double
        // quote. Any text that needs a literal apostrophe would break here.
        byte[] home = ("{" + type + "PageResponse','blockRef':'home','content':{'blocks':["
                + "{" + type + "Block','blockRef':'home-barker','renderingType':'FEATURED_BANNER','tags':[],"
                + "'content':{'entities':[" + barker + "]}},"
                + "{" + type + "Block','blockRef':'home-0','title':'Playlists for You','renderingType':'VISUAL_SHOVELER','tags':[],"
                + "'content':{'entities':[" + playlist + "]}}]}}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        // Every request to the page operation gets this fixed body with status 200, whatever the
        // request holds.
        LocalServices.start().routes.coral("MusicEnsembleService.Page",
                request -> new Response(200, "application/json", home));
        Driver driver = AppSession.homeMessageDismissed();
        // The playlist's title from the section after the banner must appear within the wait.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#title \"Coastal Indie Mornings\""), 30));
    }
}
