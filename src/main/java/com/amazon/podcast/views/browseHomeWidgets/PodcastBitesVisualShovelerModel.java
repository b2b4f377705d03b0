/*
 * Holds the data for the bites shoveler: typed media item models, header, subtitle, button text,
 * next token and a widget id. The stored primary action uri is not taken from the caller but is
 * set from the bites deeplink, while the widget id is parsed from the uri passed to the
 * constructor.
 */
package com.amazon.podcast.views.browseHomeWidgets;

import com.amazon.music.views.library.models.base.BaseViewContainerModel;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.views.galleryTemplate.MediaItemViewModel;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PodcastBitesVisualShovelerModel extends BaseViewContainerModel<BaseViewModel> {
    private List<MediaItemViewModel> models;
    private String header;
    private String subtitle;
    private String primaryButtonText;
    private String primaryActionUri;
    private String nextToken;

    private String widgetId;

    /**
     * The models list goes to the superclass and is also kept here with its item type; tile and
     * tags go only to the superclass.
     */
    public PodcastBitesVisualShovelerModel(String viewReferenceId, List<MediaItemViewModel> models, int tile, List tags, String header, String subtitle, String primaryButtonText, String primaryActionUri, String nextToken) {
        super(viewReferenceId, models, tile, tags);
        this.models = models;
        this.header = header;
        this.subtitle = subtitle;
        this.primaryButtonText = primaryButtonText;
        this.primaryActionUri = getActionUriForBiteWidget();
        this.nextToken = nextToken;
        this.widgetId = getWidgetIdFromUri(primaryActionUri);
    }

    /**
     * Returns an empty list rather than the items, so generic container code sees no child models;
     * the binder reaches the items through getEpisodeRowItemModels.
     */
    @Override
    public List<BaseViewModel> getModels() {
        return Collections.emptyList();
    }

    public List<MediaItemViewModel> getEpisodeRowItemModels() {
        return this.models;
    }

    public String getHeader() {
        return this.header;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getPrimaryButtonText() {
        return this.primaryButtonText;
    }

    public String getPrimaryActionUri() {
        return this.primaryActionUri;
    }

    public String getWidgetId() {
        return this.widgetId;
    }

    public String getNextToken() {
        return this.nextToken;
    }

    private String getActionUriForBiteWidget() {
        return Deeplinks.bites(false);
    }

    // Takes whatever follows the recommendation prefix of the uri as the widget id.
    private String getWidgetIdFromUri(String uri) {
        Pattern pattern = Pattern.compile("uri://home/recommendation/(?<widgetId>.*)");
        Matcher matcher = pattern.matcher(uri);
        if (matcher.find()) {
            String uid = matcher.group("widgetId");
            return uid;
        }
        return null;
    }
}
