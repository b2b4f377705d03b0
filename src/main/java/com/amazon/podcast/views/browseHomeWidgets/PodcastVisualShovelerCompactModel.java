/*
 * Holds a compact shoveler's vertical item models, title, see-more text and see-more uri as set at
 * construction. The generic children list is always empty, so callers reach the items through
 * getVerticalItemElements.
 */
package com.amazon.podcast.views.browseHomeWidgets;

import com.amazon.music.views.library.models.base.BaseViewContainerModel;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.amazon.podcast.views.verticalItemView.VerticalItemModel;

import java.util.Collections;
import java.util.List;

public class PodcastVisualShovelerCompactModel extends BaseViewContainerModel<BaseViewModel> {
    private List<VerticalItemModel> models;
    private String title;
    private String seeMoreText;
    private String seeMoreUri;

    /**
     * The models list goes to the superclass and into the typed field; tile and tags go only to
     * the superclass.
     */
    public PodcastVisualShovelerCompactModel(String viewReferenceId, List<VerticalItemModel> models, int tile, List tags, String title, String seeMoreText, String seeMoreUri) {
        super(viewReferenceId, models, tile, tags);
        this.models = models;
        this.title = title;
        this.seeMoreText = seeMoreText;
        this.seeMoreUri = seeMoreUri;
    }

    /**
     * Empty regardless of the items passed to the constructor.
     */
    @Override
    public List<BaseViewModel> getModels() {
        return Collections.emptyList();
    }

    public List<VerticalItemModel> getVerticalItemElements() {
        return this.models;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSeeMoreText() {
        return this.seeMoreText;
    }

    public String getSeeMoreUri() {
        return this.seeMoreUri;
    }
}
