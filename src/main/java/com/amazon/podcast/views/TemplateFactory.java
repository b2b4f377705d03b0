/*
 * Maps a template object to a newly built view. It tests the template's runtime class against a
 * fixed chain of instanceof checks, and the first match wins. Any class not listed falls back to
 * DefaultTemplateView, and every view gets the same TemplateContext. For compact detail templates
 * and version 2.0 podcast detail templates, a feature gate picks between two view classes.
 * TemplateFragment calls this when it first creates its view, and again when a newly bound
 * template has a different class from the current one.
 */
package com.amazon.podcast.views;

import Podcast.DownloadInterface.v1_0.DownloadsTemplate;
import Podcast.FollowInterface.v1_0.FollowsTemplate;
import Podcast.JumpBackInInterface.v1_0.JumpBackInTemplate;
import Podcast.SaveInterface.v1_0.SavesTemplate;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplate;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate;
import Podcast.Touch.EpisodeRowTemplateInterface.v1_0.EpisodeRowTemplate;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeTemplate;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalRowTemplate;
import Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCCategoriesTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEpisodesTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPodcastsTemplate;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalGridTemplate;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowTemplate;

import BrabeNix.v1_0.Template;

import android.view.View;

import com.amazon.podcast.views.chromeTemplate.ChromeTemplateView;
import com.amazon.podcast.views.compactDetailTemplate.CompactDetailTemplateView;
import com.amazon.podcast.views.compactDetailTemplate.CompactDetailTemplateViewV0;
import com.amazon.podcast.views.defaultTemplate.DefaultTemplateView;
import com.amazon.podcast.views.downloadsTemplate.DownloadsTemplateViewV2;
import com.amazon.podcast.views.episodeRowTemplate.EpisodeRowTemplateView;
import com.amazon.podcast.views.followsTemplate.FollowsTemplateView;
import com.amazon.podcast.views.galleryTemplate.GalleryTemplateView;
import com.amazon.podcast.views.galleryTemplate.GalleryTemplateViewV2;
import com.amazon.podcast.views.homeTemplate.HomeTemplateView;
import com.amazon.podcast.views.horizontalRowTemplate.HorizontalRowTemplateView;
import com.amazon.podcast.views.jumpBackInTemplate.JumpBackInTemplateViewV2;
import com.amazon.podcast.views.latestTemplate.LatestTemplateViewV2;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateView;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateViewV0;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateViewV3;
import com.amazon.podcast.views.ptcCategoriesTemplate.PTCCategoriesTemplateView;
import com.amazon.podcast.views.ptcEpisodesTemplate.PTCEpisodesTemplateView;
import com.amazon.podcast.views.ptcPodcastsTemplate.PTCPodcastsTemplateView;
import com.amazon.podcast.views.savesTemplate.SavesTemplateViewV2;
import com.amazon.podcast.views.verticalGridTemplate.VerticalGridTemplateView;
import com.amazon.podcast.views.visualRowTemplate.VisualRowTemplateView;

public final class TemplateFactory {

    /**
     * The gate is read once per call, even for template types that never use it, so a changed
     * preference applies to the next view built. The result is never null: a null template fails
     * every instanceof test and yields DefaultTemplateView.
     */
    public static View fromTemplate(final Template template, final TemplateContext templateContext) {
        // Fully qualified, since the simple name Podcast refers to the template interface packages here
        final boolean newDetailPageLayoutsFeatureEnabled = com.amazon.podcast.Podcast
                .getFeatureGatePreferences()
                .isNewDetailPageLayoutsFeatureEnabled();

        if (template instanceof GalleryTemplate) {
            return new GalleryTemplateView(templateContext);
        }

        // The imported GalleryTemplate is version 1.0. Version 2.0 has the same simple name, so it
        // is written fully qualified here and gets GalleryTemplateViewV2.
        if (template instanceof Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryTemplate) {
            return new GalleryTemplateViewV2(templateContext);
        }

        if (template instanceof HomeTemplate) {
            return new HomeTemplateView(templateContext);
        }

        if (template instanceof VisualRowTemplate) {
            return new VisualRowTemplateView(templateContext);
        }

        if (template instanceof HorizontalRowTemplate) {
            return new HorizontalRowTemplateView(templateContext);
        }

        if (template instanceof CompactDetailTemplate) {

            // Gate on gives CompactDetailTemplateView; gate off gives CompactDetailTemplateViewV0.
            if (newDetailPageLayoutsFeatureEnabled) {
                return new CompactDetailTemplateView(templateContext);
            }
            return new CompactDetailTemplateViewV0(templateContext);
        }

        if (template instanceof VerticalGridTemplate) {
            return new VerticalGridTemplateView(templateContext);
        }

        if (template instanceof FollowsTemplate) {
            return new FollowsTemplateView(templateContext);
        }

        // Jump-back-in, downloads, saves and latest templates each map to a single V2 view class,
        // with no gate.
        if (template instanceof JumpBackInTemplate) {
            return new JumpBackInTemplateViewV2(templateContext);
        }

        if (template instanceof ChromeTemplate) {
            return new ChromeTemplateView(templateContext);
        }

        if (template instanceof DownloadsTemplate) {
            return new DownloadsTemplateViewV2(templateContext);
        }

        if (template instanceof SavesTemplate) {
            return new SavesTemplateViewV2(templateContext);
        }

        if (template instanceof LatestTemplate) {
            return new LatestTemplateViewV2(templateContext);
        }

        // This is the version 2.0 PodcastDetailTemplate from the imports. Gate on gives
        // PodcastDetailTemplateView, and gate off gives PodcastDetailTemplateViewV0.
        if (template instanceof PodcastDetailTemplate) {

            if (newDetailPageLayoutsFeatureEnabled) {
                return new PodcastDetailTemplateView(templateContext);
            }
            return new PodcastDetailTemplateViewV0(templateContext);
        }

        // Version 3.0 detail templates skip the gate and always get PodcastDetailTemplateViewV3.
        if (template instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplate) {
            return new PodcastDetailTemplateViewV3(templateContext);
        }

        if (template instanceof PTCCategoriesTemplate) {
            return new PTCCategoriesTemplateView(templateContext);
        }

        if (template instanceof PTCPodcastsTemplate) {
            return new PTCPodcastsTemplateView(templateContext);
        }

        if (template instanceof PTCEpisodesTemplate) {
            return new PTCEpisodesTemplateView(templateContext);
        }

        if (template instanceof EpisodeRowTemplate) {
            return new EpisodeRowTemplateView(templateContext);
        }

        // Reached by any template whose class matched none of the checks above, including null.
        return new DefaultTemplateView(templateContext);
    }
}
