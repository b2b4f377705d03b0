/*
 * Posts the app's own podcast Request objects, carrying only named client states, to the browse,
 * library and playback skill URLs of services started once for the class. It reads the JSON
 * answers back into ZalleDor Responses with the podcast Mappers. The tests then cast methods at
 * fixed positions to the expected types, so an answer in another order fails with a
 * ClassCastException. One test covers the home page and a show page, one reports a follow and then
 * syncs, and one plays an episode and checks the served audio file.
 */
package localservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Podcast.DeeplinkInterface.v1_0.DeeplinkClientState;
import Podcast.FollowInterface.v1_0.FollowOperationsClientState;
import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientState;
import Podcast.MelviVo.v1_0.BufferMediaMethod;
import Podcast.MelviVo.v1_0.PlayMediaMethod;
import Podcast.MelviVo.v1_0.SetMediaMethod;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;
import Podcast.Touch.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate;

import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.ResolveOperationMethod;
import SOAAppSyncInterface.v1_0.TimeConditionElement;
import SOAAppSyncInterface.v1_0.WriteMethod;

import BrabeNix.v1_0.BindTemplateMethod;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Request;
import ZalleDor.v1_0.Response;

import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.mappers.Mappers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The podcast skills as the app's own request and response classes (de)serialize them. */
public class PodcastsTest {
    private static final String BROWSE = "https://music.amazon.com/NA/api/podcast/browse/visual";
    private static final String LIBRARY = "https://music.amazon.com/NA/api/podcast/library/visual";
    private static final String PLAYBACK = "https://music.amazon.com/NA/api/podcast/playback/visual";
    /**
     * The show used by every test: its follow, its detail page and its episode.
     */
    private static final String SHOW = "b0pc0002-0000-4000-8000-000000000002";

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @AfterClass
    public static void stop() {
        LocalServices.stop();
    }

    @Test
    public void homeListsTheShowsAndAShowItsEpisodes() throws Exception {
        List<Method> home = skill(BROWSE, deeplink("https://music.amazon.com/podcasts"));
        // The first method is expected to bind a gallery template. The second item of its first
        // shoveler must be this show's title.
        GalleryTemplate gallery = (GalleryTemplate) ((BindTemplateMethod) home.get(0)).getTemplate();
        assertEquals("Synth Workshop",
                ((VisualShovelerCompactElement) gallery.getWidgets().get(0)).getItems().get(1).getPrimaryText());

        List<Method> show = skill(BROWSE, deeplink(Deeplinks.podcast(SHOW, "Synth Workshop")));
        PodcastDetailTemplate detail = (PodcastDetailTemplate) ((BindTemplateMethod) show.get(0)).getTemplate();
        assertEquals("Building a Bassline", detail.getItems().get(1).getPrimaryText());
    }

    @Test
    public void aReportedFollowIsResolvedAndSynced() throws Exception {
        FollowWriteElement follow = FollowWriteElement.builder().withId(SHOW).withTitle("Synth Workshop").withFollowed(true).build();
        // The operation's id "op-1" is what the service must echo back as resolved. Its condition
        // carries an updated time of 1000.
        OperationElement operation = OperationElement.builder().withId("op-1").withElement(follow)
                .withCondition(TimeConditionElement.builder().withUpdatedTime(1000L).build()).build();
        Map<String, ClientState> states = new HashMap<>();
        states.put("follow", FollowOperationsClientState.builder().withOperations(Collections.singletonList(operation)).build());
        // The follow operation is reported only through the "follow" client state, with no
        // deeplink.
        List<Method> reported = skill(LIBRARY, states);
        assertEquals(Collections.singletonList("op-1"), ((ResolveOperationMethod) reported.get(0)).getOperations());

        Map<String, ClientState> sync = deeplink(Deeplinks.shows());
        // The sync sends a last sync time of 999, one less than the 1000 the reported follow
        // carried.
        sync.put("followsLastSyncTime", FollowsLastSyncTimeClientState.builder().withLastSyncTime(999L).build());
        boolean followed = false;
        // The loop ORs isFollowed of the first element of each WriteMethod, so a single followed
        // entry among several writes is enough to pass.
        for (Method method : skill(LIBRARY, sync)) {
            if (method instanceof WriteMethod) {
                followed |= ((FollowWriteElement) ((WriteMethod) method).getElement().get(0)).isFollowed();
            }
        }
        assertTrue(followed);
    }

    @Test
    public void anEpisodePlaysFromTheAudioTheServicesServe() throws Exception {
        String episode = "b0ep0002-0000-4000-8000-000000000001";
        // The play answer is read in order: SetMediaMethod with the metadata, BufferMediaMethod
        // with the audio URL, then PlayMediaMethod with the media id.
        List<Method> play = skill(PLAYBACK, deeplink(Deeplinks.episodePlay(SHOW, episode, "Synth Workshop", "Oscillators 101")));
        assertEquals("Oscillators 101", ((SetMediaMethod) play.get(0)).getMetadata().getTitle());
        okhttp3.Request get = new okhttp3.Request.Builder().url(((BufferMediaMethod) play.get(1)).getAudioUri()).build();
        try (okhttp3.Response audio = new OkHttpClient().newCall(get).execute()) {
            assertEquals("audio/wav", audio.header("Content-Type"));
            // A canonical 44-byte WAV header is little-endian, with the byte rate at offset 28 and
            // the data chunk size at offset 40. At 16000 bytes a second, 1800 seconds needs
            // 28,800,000 data bytes, and integer division gives back 1800.
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(audio.body().bytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            assertEquals(1800, wav.getInt(40) / wav.getInt(28)); // the episode's duration: data bytes / bytes a second
        }
        assertEquals(episode, ((PlayMediaMethod) play.get(2)).getMediaId());
    }

    private static Map<String, ClientState> deeplink(String url) {
        Map<String, ClientState> states = new HashMap<>();
        // A back stack is not required for any page these tests open.
        states.put("deeplink", DeeplinkClientState.builder().withUrl(url).withBackStackRequired(false).build());
        return states;
    }

    private static List<Method> skill(String url, Map<String, ClientState> states) throws Exception {
        // The preset is an empty JSON object and extra is an empty map, so the client states alone
        // choose what the skill returns.
        Request request = Request.builder().withPreset("{}").withExtra(new HashMap<>()).withClientStates(states).build();
        // The request is serialized with the same podcast mapper that reads the answer, so both
        // directions use the app's own field mapping.
        okhttp3.Request post = new okhttp3.Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), Mappers.mapper().writeValueAsString(request)))
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(post).execute()) {
            assertEquals(200, response.code());
            return Mappers.mapper().readValue(response.body().string(), Response.class).getMethods();
        }
    }
}
