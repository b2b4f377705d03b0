/*
 * Immutable holder of the fields a sharing provider needs to share a podcast show.
 * SharingManager.callShare builds one when the entity type matches PODCAST_SHOW and passes it to
 * sharePodcastShow. Its fields match the bite holder exactly and include no subtitle, so the
 * subtitle on an incoming share element is not carried for shows. Values are stored as given, with
 * no null or format checks.
 */
package com.amazon.podcast.sharing;

public class SharePodcastShowElement {

    private final String id;
    private final String title;
    private final String description;
    private final String label;
    private final String prompt;
    private final String imageUrl;
    private final String deeplinkUrl;
    private final String metricsEntityType;

    public SharePodcastShowElement(final String id, final String title, final String description,
                                   final String label, final String prompt, final String imageUrl,
                                   final String deeplinkUrl, final String metricsEntityType) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.label = label;
        this.prompt = prompt;
        this.imageUrl = imageUrl;
        this.deeplinkUrl = deeplinkUrl;
        this.metricsEntityType = metricsEntityType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getMetricsEntityType() {
        return metricsEntityType;
    }
}
