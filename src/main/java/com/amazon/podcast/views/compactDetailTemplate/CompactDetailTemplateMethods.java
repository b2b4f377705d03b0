/*
 * Builds the method list that opens a compact episode detail page. The list holds a single
 * CreateTemplateMethod on the template queue, with forced set to false. Its CompactDetailTemplate
 * has a header built from the caller's image, episode title and show title, and an onCreated list
 * with one deeplink invocation for that episode.
 */
package com.amazon.podcast.views.compactDetailTemplate;

import Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethod;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateTemplateMethod;

import android.content.res.Resources;

import com.amazon.podcast.Queues;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.endpoints.Endpoints;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CompactDetailTemplateMethods {

    /**
     * Always returns a list of exactly one method; the arguments are used only to build the header
     * and the deeplink.
     */
    public static List<Method> createAndBindCompactDetailTemplate(final String marketplaceId,
                                                                  final String episodeId, final String podcastId,
                                                                  final String episodeTitle, final String showTitle,
                                                                  final String imageUrl, final Resources resources) {
        List<Method> methods = new ArrayList<>();
        HeaderElement headerElement = HeaderElement.builder()
                .withImage(imageUrl)
                .withPrimaryText(episodeTitle)
                .withSecondaryText(showTitle)
                .build();
        // The episode deeplink is built from both ids and both titles.
        String fallbackDeeplinkUrl = Deeplinks.episode(podcastId, episodeId, showTitle, episodeTitle);
        // Sent on the template queue to the marketplace's browse endpoint. It carries an alert
        // template built from resources for the error case, and its latency is tagged as an
        // episode detail page.
        InvokeDeeplinkMethod fallbackDeeplinkMethod = DeeplinkMethods.invokeDeeplinkMethod(
                Queues.template(), Endpoints.browse(marketplaceId),
                fallbackDeeplinkUrl, DeeplinkMethods.onErrorAlertTemplate(resources),
                LatencyMetricAttributes.PageType.PODCAST_EPISODE_DETAIL);
        // The header alone comes from the caller's values; the deeplink runs only through
        // onCreated, after this template is created.
        CompactDetailTemplate detailTemplate = CompactDetailTemplate.builder()
                .withHeader(headerElement)
                .withOnCreated(Arrays.asList(new Method[]{fallbackDeeplinkMethod}))
                .build();
        methods.add(CreateTemplateMethod.builder()
                .withTemplate(detailTemplate)
                .withQueue(Queues.template())
                .withForced(Boolean.FALSE).build());
        return methods;
    }

}
