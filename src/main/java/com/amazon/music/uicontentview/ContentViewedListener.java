package com.amazon.music.uicontentview;

import java.util.Map;

/**
 * Told when a piece of content has been drawn on screen, so that content views can be reported.
 */
public interface ContentViewedListener {

    /**
     * @param contentRef the block reference of the rendered content
     * @param feature    details of the view, such as "firstViewableIndex" and "numItemsAccessible"
     */
    void onItemRendered(String contentRef, Map<String, String> feature);

    /**
     * @param contentRef the block reference of the container holding the rendered item
     * @param position   the position of the rendered item within the container
     * @param feature    details of the view, such as "numItemsAccessible"
     */
    void onItemRenderedInSequence(String contentRef, int position, Map<String, String> feature);
}
