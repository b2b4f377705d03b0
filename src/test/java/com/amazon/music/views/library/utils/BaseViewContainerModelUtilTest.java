/*
 * Checks two tree searches over page models made of SimpleShovelerModel containers and
 * BaseViewModel leaves. findContainerByTag returns the outermost container whose tag list holds
 * the tag. findChildByType returns the first model, depth first, whose class is exactly the one
 * asked for. In both searches the root itself is a candidate.
 */
package com.amazon.music.views.library.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.amazon.music.views.library.models.SimpleShovelerModel;
import com.amazon.music.views.library.models.base.BaseViewModel;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Detail pages, job: the page model is searched for the tagged track list and for its header, depth first. */
public class BaseViewContainerModelUtilTest {

    /**
     * Leaf type that gives the tree non-container nodes. StoryHeader subclasses it to show that
     * type matching is by exact class and not by instanceof.
     */
    static class Header extends BaseViewModel {
        Header(String id, List<String> tags) { super(id, tags); }
    }

    static class StoryHeader extends Header {
        StoryHeader(String id) { super(id, null); }
    }

    /**
     * Builds a container from a varargs list of children with the given tags; the third
     * constructor argument is fixed at 2 for every container.
     */
    private static SimpleShovelerModel container(String id, List<String> tags, BaseViewModel... children) {
        return new SimpleShovelerModel(id, Arrays.asList(children), 2, tags);
    }

    @Test
    public void theOutermostTaggedContainerIsFoundAndATaggedLeafIsNot() {
        SimpleShovelerModel innerTracks = container("inner", Collections.singletonList("TRACK_LIST_TAG"));
        // The tag sits second in this list and a deeper container also carries it, so the search
        // must check the whole tag list and stop at the outer match.
        SimpleShovelerModel tracks = container("tracks", Arrays.asList("x", "TRACK_LIST_TAG"), innerTracks);
        Header taggedLeaf = new Header("leaf", Collections.singletonList("LEAF_TAG"));
        SimpleShovelerModel page = container("page", null,
                taggedLeaf, container("section", null, tracks));

        // Expected results: the outer tagged container wins over the deeper one, and a tagged root
        // is returned itself. A leaf carrying the tag is not a match, and an absent tag gives
        // null.
        assertSame(tracks, BaseViewContainerModelUtil.INSTANCE.findContainerByTag(page, "TRACK_LIST_TAG"));
        assertSame(innerTracks, BaseViewContainerModelUtil.INSTANCE.findContainerByTag(innerTracks, "TRACK_LIST_TAG"));
        assertNull(BaseViewContainerModelUtil.INSTANCE.findContainerByTag(page, "LEAF_TAG"));
        assertNull(BaseViewContainerModelUtil.INSTANCE.findContainerByTag(page, "MISSING"));
    }

    @Test
    public void theFirstChildOfExactlyTheClassIsFoundDepthFirst() {
        Header nested = new Header("nested", null);
        Header later = new Header("later", null);
        StoryHeader story = new StoryHeader("story");
        SimpleShovelerModel section = container("section", null, story, nested);
        SimpleShovelerModel page = container("page", null, section, later);

        // nested is found before later because section, the page's first child, is searched fully
        // first. For Header the search skips story, whose class is StoryHeader, and the page root
        // matches its own class.
        assertSame(nested, BaseViewContainerModelUtil.INSTANCE.findChildByType(page, Header.class));
        assertSame(story, BaseViewContainerModelUtil.INSTANCE.findChildByType(page, StoryHeader.class));
        assertSame(page, BaseViewContainerModelUtil.INSTANCE.findChildByType(page, SimpleShovelerModel.class));
        // A container whose only child is a plain Header holds no StoryHeader, so the search
        // returns null.
        assertNull(BaseViewContainerModelUtil.INSTANCE.findChildByType(container("empty", null, later),
                StoryHeader.class));
    }
}
