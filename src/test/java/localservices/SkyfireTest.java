/*
 * Posts raw JSON bodies to the explore service's endpoints, started once for the class, and reads
 * each answer into the skyfire Response's method list with the app's skyfire mapper. The search
 * test follows the artist item's own skill URL to the artist page. The live test takes the stream
 * id from the external link of the Find page's first item. Both helpers expect the first method to
 * be a standalone container whose template holds the page.
 */
package localservices;

import static org.junit.Assert.assertEquals;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Response;

import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;
import Touch.LiveStreamPlayerTemplateInterface.v1_0.LiveStreamPlayerTemplate;
import Touch.WidgetsInterface.v1_0.HeaderElement;
import Touch.WidgetsInterface.v1_0.VisualShovelerElement;

import DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod;
import EvveVan.v1_0.NavigateToExternalUriMethod;

import IxriRen.v1_0.InvokeHttpSkillMethod;

import com.amazon.music.skyfire.core.network.Mappers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The explore service's skyfire methods as the app's skyfire model classes read them. */
public class SkyfireTest {

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @AfterClass
    public static void stop() {
        LocalServices.stop();
    }

    @Test
    public void anArtistFoundBySearchOpensItsGalleryWithTheArtistsItems() throws Exception {
        // The suggested keyword "quiet" must bring back a first widget of artists whose first item
        // is this one.
        GalleryTemplate results = gallery(call("https://explore.service.example/showSearchResults", "{\"suggestedKeyword\":\"quiet\"}"));
        VisualShovelerElement artists = (VisualShovelerElement) results.widgetElements().get(0);
        assertEquals("Quiet Engine", artists.items().get(0).primaryText());

        // The item's first selection action is an HTTP skill call whose URL names the artist page.
        String artistPage = ((InvokeHttpSkillMethod) artists.items().get(0).onItemSelected().get(0)).url();
        // Everything from the first '?' on is removed, and the artist id is sent in the JSON body
        // instead.
        GalleryTemplate artist = gallery(call(artistPage.replaceAll("\\?.*", ""), "{\"id\":\"B0AR000004\"}"));
        assertEquals("Quiet Engine", ((HeaderElement) artist.widgetElements().get(0)).primaryText());
        // The fourth widget on the artist page must list this video title first.
        assertEquals("Circuit Garden (Visualizer)", ((VisualShovelerElement) artist.widgetElements().get(3)).items().get(0).primaryText());
    }

    @Test
    public void aLiveStreamOpensFromTheFindPage() throws Exception {
        VisualShovelerElement live = (VisualShovelerElement) gallery(call("https://explore.service.example/showFind", "{}")).widgetElements().get(0);
        String link = ((NavigateToExternalUriMethod) live.items().get(0).onItemSelected().get(0)).uri();
        assertEquals("https://music.amazon.com/live/streams/B0VD000004", link);
        // lastIndexOf('/') + 1 keeps only the final path segment. The link checked above gives
        // "B0VD000004", which is appended to the showLiveStream path.
        String stream = "https://explore.service.example/showLiveStream/" + link.substring(link.lastIndexOf('/') + 1);
        LiveStreamPlayerTemplate player = (LiveStreamPlayerTemplate) ((CreateAndBindStandaloneContainerMethod) call(stream, "{}").get(0)).template();
        assertEquals("Harbor Lights Live from the Pier", player.titleBar().title());
    }

    private static GalleryTemplate gallery(List<Method> methods) {
        // A first method of another type makes the cast throw, which fails the calling test.
        return (GalleryTemplate) ((CreateAndBindStandaloneContainerMethod) methods.get(0)).template();
    }

    private static List<Method> call(String url, String body) throws Exception {
        okhttp3.Request post = new okhttp3.Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(post).execute()) {
            // A status other than 200 fails the test before the body is parsed.
            assertEquals(200, response.code());
            return Mappers.mapper().readValue(response.body().string(), Response.class).methods();
        }
    }
}
