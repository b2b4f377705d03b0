/*
 * Drives a MediaItemNodeManager through createMediaItemNode calls and reads the tree back by media
 * id through getChildren, getNode and getFlatMapOfContent. Tabs hang under the BROWSER_ROOT id.
 * Search results sit under a separate parent and are found through an id index. The flat list is
 * checked for its order and for a cap on its length.
 */
package com.amazon.music.media.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Car browse tree: the tabs under the root, browsing down and back up, search results and the flat list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaItemNodeManagerTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with a fresh manager.
     */
    private final MediaItemNodeManager tree = new MediaItemNodeManager(RuntimeEnvironment.getApplication(), null);

    @Test
    public void theTabsAreBuiltOnceAndBrowsingGoesDownAndBackUp() {
        MediaItemNode home = tree.getHomeNode();
        tree.getLibraryNode();
        tree.getPodcastNode();
        // A second request returns the same home node rather than building another.
        assertSame(home, tree.getHomeNode());
        assertEquals(List.of("HOME", "LIBRARY", "PODCAST"), ids(tree.getChildren("BROWSER_ROOT")));

        MediaItemNode mixes = node(home, "mixes", true);
        node(mixes, "mix-1", false);
        node(home, "track-1", false);
        // Listing a folder's children and then its parent's again leaves the parent's listing
        // unchanged.
        assertEquals(List.of("mixes", "track-1"), ids(tree.getChildren("HOME")));
        assertEquals(List.of("mix-1"), ids(tree.getChildren("mixes")));
        assertEquals(List.of("mixes", "track-1"), ids(tree.getChildren("HOME")));
        assertEquals(List.of("HOME", "LIBRARY", "PODCAST"), ids(tree.getChildren("BROWSER_ROOT")));
        assertSame(mixes, tree.getNode("mixes"));
        assertEquals("mix-1", tree.getNode("mix-1").getMediaId());
        // The HOME tab can also be looked up by its FirstLayerDrawerId.
        assertSame(home, tree.getNode(MediaItemNodeManager.FirstLayerDrawerId.HOME));
    }

    @Test
    public void searchResultsAreFoundByIdUntilTheyAreReset() {
        MediaItemNode result = node(tree.getSearchResultParent(), "search-1", false);
        tree.addSearchResultNodeToIndex("search-1", result);
        assertSame(result, tree.getNode("search-1"));

        // The reset clears both the id index and the search parent's children.
        tree.resetSearchResults();
        assertNull(tree.getNode("search-1"));
        assertEquals(0, tree.getSearchResultParent().getChildren().size());
    }

    @Test
    public void theFlatListTakesPlayableTabsThenTwoPlayableItemsPerBrowsableTab() {
        MediaItemNode root = tree.getRootNode();
        node(root, "radio", false);
        for (String tab : new String[] {"a", "b"}) {
            MediaItemNode parent = node(root, tab, true);
            node(parent, tab + "-folder", true);
            for (int i = 1; i <= 3; i++) {
                node(parent, tab + "-" + i, false);
            }
        }
        // Folders are skipped. Radio, a playable child of the root, comes first, then only the
        // first two of each tab's three playable items.
        assertEquals(List.of("radio", "a-1", "a-2", "b-1", "b-2"), ids(tree.getFlatMapOfContent()));

        for (int i = 0; i < 14; i++) {
            node(root, "station-" + i, false);
        }
        // Fifteen playable root children now exist, and the list stops at twelve. Radio and
        // station-0 to station-10 fill it, so no tab item remains and index 11 is station-10.
        assertEquals(12, tree.getFlatMapOfContent().size());
        assertEquals("station-10", tree.getFlatMapOfContent().get(11).getMediaId());
    }

    /**
     * Creates a node titled from its id, with every other argument null.
     */
    private MediaItemNode node(MediaItemNode parent, String id, boolean browsable) {
        return tree.createMediaItemNode(parent, id, "Title " + id, null, browsable, null, null, null);
    }

    private static List<String> ids(List<MediaItem> items) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : items) {
            ids.add(item.getMediaId());
        }
        return ids;
    }
}
