/*
 * Immutable holder of the fields a sharing provider needs to share a single podcast episode.
 * SharingManager.callShare builds one when the entity type matches PODCAST_EPISODE and passes it
 * to sharePodcastEpisode. Unlike the show and bite holders it keeps a subtitle, which for
 * downloads is the podcast title set in DownloadCompactDetailElements.shareElement. Fields are
 * assigned once without checks, so nulls reach the provider as given.
 */
package com.amazon.podcast.sharing;

public class SharePodcastEpisodeElement {

    private final String id;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String label;
    private final String prompt;
    private final String imageUrl;
    private final String deeplinkUrl;
    private final String metricsEntityType;

    public SharePodcastEpisodeElement(final String id, final String title, final String subtitle,
                                      final String description, final String label, final String prompt,
                                      final String imageUrl, final String deeplinkUrl, final String metricsEntityType) {
        // The nine strings are positional and of one type, so callShare must keep subtitle third,
        // between title and description.
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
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

    public String getSubtitle() {
        return subtitle;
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
