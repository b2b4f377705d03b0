/*
 * Holds a descriptive episode shoveler's row models, title, see-more text and see-more uri as set
 * at construction. The generic children list it exposes is always empty, so the typed rows are
 * reached only through getEpisodeRowItemModels.
 */
package com.amazon.podcast.views.browseHomeWidgets;

import com.amazon.music.views.library.models.base.BaseViewContainerModel;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemModel;

import java.util.Collections;
import java.util.List;

public final class PodcastEpisodeDescriptiveShovelerModel extends BaseViewContainerModel<BaseViewModel> {
    private List<EpisodeRowItemModel> models;
    private String title;
    private String seeMoreText;
    private String seeMoreUri;

    /**
     * The same models list is given to the superclass and kept here with its item type; tile and
     * tags go only to the superclass.
     */
    public PodcastEpisodeDescriptiveShovelerModel(String viewReferenceId, List<EpisodeRowItemModel> models, int tile, List tags, String title, String seeMoreText, String seeMoreUri) {
        super(viewReferenceId, models, tile, tags);
        this.models = models;
        this.title = title;
        this.seeMoreText = seeMoreText;
        this.seeMoreUri = seeMoreUri;
    }

    @Override
    public List<BaseViewModel> getModels() {
        return Collections.emptyList();
    }

    public List<EpisodeRowItemModel> getEpisodeRowItemModels() {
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
