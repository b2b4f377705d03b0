/*
 * Immutable holder of the fields a sharing provider needs to share a podcast bite.
 * SharingManager.callShare builds one when the entity type matches PODCAST_BITE and passes it
 * straight to sharePodcastBite. Each field is set once in the constructor with no checks and only
 * read back through getters, so nulls pass through unchanged. It has no subtitle, so the subtitle
 * callShare receives is dropped for bites.
 */
package com.amazon.podcast.sharing;

public class SharePodcastBiteElement {

    private final String id;
    private final String title;
    private final String description;
    private final String label;
    private final String prompt;
    private final String imageUrl;
    private final String deeplinkUrl;
    private final String metricsEntityType;

    public SharePodcastBiteElement(final String id, final String title, final String description,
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
