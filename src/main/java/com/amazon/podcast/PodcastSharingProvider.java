/*
 * Implements the SharingProvider callbacks for shows, episodes and bites by copying each share
 * element's fields into the matching share provider and starting the share at once. Each method
 * follows the same steps: read the music domain from EndpointsProvider, construct the provider
 * with the context, domain and element fields, then call startShare.
 */
package com.amazon.podcast;

import android.content.Context;

import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.music.share.PodcastBiteShareProvider;
import com.amazon.music.share.PodcastEpisodeShareProvider;
import com.amazon.music.share.PodcastShowShareProvider;
import com.amazon.podcast.bootstrap.SharingProvider;
import com.amazon.podcast.sharing.SharePodcastBiteElement;
import com.amazon.podcast.sharing.SharePodcastEpisodeElement;
import com.amazon.podcast.sharing.SharePodcastShowElement;

public class PodcastSharingProvider extends SharingProvider {

    @Override
    public void sharePodcastShow(Context context,
                                 SharePodcastShowElement sharePodcastShowElement) {
        // The domain is read on every call rather than cached, so each share uses the endpoint
        // current at that moment.
        String musicDomain = EndpointsProvider.get().getMusicDomain();
        // Arguments are positional and must follow the PodcastShowShareProvider constructor order;
        // title, description, label and prompt are all strings, so a swap would still compile.
        PodcastShowShareProvider shareProvider = new PodcastShowShareProvider(context,
                musicDomain,
                sharePodcastShowElement.getId(),
                sharePodcastShowElement.getTitle(),
                sharePodcastShowElement.getDescription(),
                sharePodcastShowElement.getLabel(),
                sharePodcastShowElement.getPrompt(),
                sharePodcastShowElement.getDeeplinkUrl(),
                sharePodcastShowElement.getImageUrl(),
                sharePodcastShowElement.getMetricsEntityType());
        // The provider is not kept; startShare is its only use.
        shareProvider.startShare();
    }

    @Override
    public void sharePodcastEpisode(Context context,
                                    SharePodcastEpisodeElement sharePodcastEpisodeElement) {
        String musicDomain = EndpointsProvider.get().getMusicDomain();
        // Episodes pass a subtitle after the title, one argument more than shows and bites.
        PodcastEpisodeShareProvider shareProvider = new PodcastEpisodeShareProvider(context,
                musicDomain,
                sharePodcastEpisodeElement.getId(),
                sharePodcastEpisodeElement.getTitle(),
                sharePodcastEpisodeElement.getSubtitle(),
                sharePodcastEpisodeElement.getDescription(),
                sharePodcastEpisodeElement.getLabel(),
                sharePodcastEpisodeElement.getPrompt(),
                sharePodcastEpisodeElement.getDeeplinkUrl(),
                sharePodcastEpisodeElement.getImageUrl(),
                sharePodcastEpisodeElement.getMetricsEntityType());
        shareProvider.startShare();
    }

    @Override
    public void sharePodcastBite(Context context,
                                 SharePodcastBiteElement sharePodcastBiteElement) {
        String musicDomain = EndpointsProvider.get().getMusicDomain();
        // Same argument order as the show case, filled from the bite element.
        PodcastBiteShareProvider shareProvider = new PodcastBiteShareProvider(context,
                musicDomain,
                sharePodcastBiteElement.getId(),
                sharePodcastBiteElement.getTitle(),
                sharePodcastBiteElement.getDescription(),
                sharePodcastBiteElement.getLabel(),
                sharePodcastBiteElement.getPrompt(),
                sharePodcastBiteElement.getDeeplinkUrl(),
                sharePodcastBiteElement.getImageUrl(),
                sharePodcastBiteElement.getMetricsEntityType());
        shareProvider.startShare();
    }
}
