/*
 * Static helpers for the podcast detail screen: the method class names it handles, reads of its
 * saved refinement state, and the method list that creates the screen. createPodcastDetailTemplate
 * picks the v3 template when two feature gates are both on and the v2 template otherwise. Either
 * variant returns a single CreateTemplateMethod on the template queue. Its template has a header
 * plus an onCreated list with one deeplink invoke, and that invoke is given the podcast's
 * refinement client state name from PodcastDetailClientState.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.HeaderElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShowDownloadedEpisodesMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AddEpisodeGroupItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ReplaceEpisodeGroupItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShowDownloadedEpisodeGroupsMethod;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateTemplateMethod;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.podcast.Queues;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.endpoints.Endpoints;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PodcastDetailTemplateMethods {

    /**
     * Returns the canonical names of eight method classes: three episode-row methods from 2.0,
     * three episode-group methods from 3.0, and the show and close notification methods. A new
     * list is built on each call.
     */
    public static List<String> methodsForRegistry() {
        final List<String> result = new ArrayList<>();

        // 2.0 Methods:
        result.add(AddEpisodeRowItemsMethod.class.getCanonicalName());
        result.add(ReplaceEpisodeRowItemsMethod.class.getCanonicalName());
        result.add(ShowDownloadedEpisodesMethod.class.getCanonicalName());

        // 3.0 Methods:
        result.add(AddEpisodeGroupItemsMethod.class.getCanonicalName());
        result.add(ReplaceEpisodeGroupItemsMethod.class.getCanonicalName());
        result.add(ShowDownloadedEpisodeGroupsMethod.class.getCanonicalName());

        // show notification
        result.add(ShowNotificationMethod.class.getCanonicalName());

        // close notification
        result.add(CloseNotificationMethod.class.getCanonicalName());
        return result;
    }

    public static RefinementOptionsClientState clientStates(final Context context,
                                                            final String stateName) {
        // Delegates to the shared client state, which normalises the name, so a v3 name reads the
        // same stored values as its v2 and v1 forms.
        return PodcastDetailClientState.INSTANCE.readClientState(context, stateName);
    }

    public static Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState clientStatesV3(final Context context,
                                                            final String stateName) {
        // Reads the same stored values as clientStates, returned as the v3 state type.
        return PodcastDetailClientState.INSTANCE.readClientStateV3(context, stateName);
    }

    public static List<Method> createPodcastDetailTemplate(String marketplaceId,
                                                           String podcastId,
                                                           String title,
                                                           String subtitle,
                                                           String image,
                                                           final Resources resources) {
        boolean rowItemUpdatesFlag = com.amazon.podcast.Podcast.getFeatureGatePreferences().isVisualRowItemUpdateEnabled();
        // The season header gate is read only when the row item gate is on; if either gate is off,
        // the v2 template is built.
        if (rowItemUpdatesFlag && com.amazon.podcast.Podcast.getFeatureGatePreferences().isSeasonHeadersEnabled()) {
            return createPodcastDetailTemplateV3(marketplaceId, podcastId, title, subtitle, image, resources);
        } else {
            return createPodcastDetailTemplateV2(marketplaceId, podcastId, title, subtitle, image, resources);
        }
    }

    public static List<Method> createPodcastDetailTemplateV2(String marketplaceId,
                                                           String podcastId,
                                                           String title,
                                                           String subtitle,
                                                           String image,
                                                           final Resources resources) {
        List<Method> methods = new ArrayList<>();

        HeaderElement headerElement = HeaderElement.builder()
                .withImage(image)
                .withPrimaryText(title)
                .withSecondaryText(subtitle)
                .build();

        final String deeplink = Deeplinks.podcast(podcastId, title);
        // The last argument is the refinement state name derived from the same podcastId, which is
        // null when the id is empty. Refinement choices for this podcast are stored under this
        // name.
        final InvokeDeeplinkMethod invokeDeeplinkMethod = DeeplinkMethods.invokeDeeplinkMethod(Queues.template(),
                                                                                               Endpoints.browse(marketplaceId),
                                                                                               deeplink,
                                                                                               DeeplinkMethods.onErrorAlertTemplate(resources),
                                                                                               LatencyMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                                                                                               PodcastDetailClientState.getRefinementClientStateName(podcastId));

        // The only onCreated entry is the deeplink invoke, so creating the template starts exactly
        // that one call.
        PodcastDetailTemplate podcastDetailTemplate = PodcastDetailTemplate.builder()
                .withHeader(headerElement)
                .withOnCreated(Arrays.<Method>asList(invokeDeeplinkMethod))
                .build();

        methods.add(
                CreateTemplateMethod.builder()
                        .withTemplate(podcastDetailTemplate)
                        .withQueue(Queues.template())
                        .withForced(false)
                        .build()
        );

        // The list always has exactly one element, the create method.
        return methods;
    }

    /**
     * Follows V2 step by step; only the header and template types change, to those of the v3_0
     * interface.
     */
    public static List<Method> createPodcastDetailTemplateV3(String marketplaceId,
                                                             String podcastId,
                                                             String title,
                                                             String subtitle,
                                                             String image,
                                                             final Resources resources) {
        List<Method> methods = new ArrayList<>();

        // Uses the v3_0 header type, which is the type the v3_0 template builder takes.
        Podcast.Touch.PodcastDetailTemplateInterface.v3_0.HeaderElement headerElement = Podcast.Touch.PodcastDetailTemplateInterface.v3_0.HeaderElement.builder()
                .withImage(image)
                .withPrimaryText(title)
                .withSecondaryText(subtitle)
                .build();

        final String deeplink = Deeplinks.podcast(podcastId, title);
        // Built with the same arguments as in V2, so both variants send the same deeplink and
        // state name.
        final InvokeDeeplinkMethod invokeDeeplinkMethod = DeeplinkMethods.invokeDeeplinkMethod(Queues.template(),
                Endpoints.browse(marketplaceId),
                deeplink,
                DeeplinkMethods.onErrorAlertTemplate(resources),
                LatencyMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                PodcastDetailClientState.getRefinementClientStateName(podcastId));

        Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplate podcastDetailTemplate = Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplate.builder()
                .withHeader(headerElement)
                .withOnCreated(Arrays.<Method>asList(invokeDeeplinkMethod))
                .build();

        methods.add(
                CreateTemplateMethod.builder()
                        .withTemplate(podcastDetailTemplate)
                        .withQueue(Queues.template())
                        .withForced(false)
                        .build()
        );

        return methods;
    }
}
