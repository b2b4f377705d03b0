package com.amazon.podcast.metrics;

import Podcast.UIMetricsInterface.v1_0.UIMetricWriteElement;

import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import com.amazon.podcast.Queues;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Methods for crafting Podcast Metrics SOA Generated Model Classes.
 */
public class UiMetricMethods {
    /**
     * The logger for this class.
     */
    private static final Logger logger = LoggerFactory.getLogger("UiMetricMethods");

    /**
     * Build an onClicked UiMetric method.
     *
     * @param pageType    pageType
     * @param actionType  actionType
     * @param contentName contentName
     * @return List of valid metrics methods
     */
    public static List<Method> onClicked(final UiMetricAttributes.PageType pageType,
                                         final UiMetricAttributes.ActionType actionType,
                                         final UiMetricAttributes.ContentName contentName) {

        // A fresh random UUID per call gives every click event its own id; the next overload lets
        // the caller supply one.
        return onClicked(UUID.randomUUID().toString(), pageType, actionType, contentName);
    }
    
    /**
     * Build an onClicked UiMetric method.
     *
     * @param id          id
     * @param pageType    pageType
     * @param actionType  actionType
     * @param contentName contentName
     * @return List of valid metrics methods
     */
    public static List<Method> onClicked(final String id,
                                         final UiMetricAttributes.PageType pageType,
                                         final UiMetricAttributes.ActionType actionType,
                                         final UiMetricAttributes.ContentName contentName) {

        // SignalType and InteractionType do not override toString(), so name() sends "UI_CLICK"
        // and "TAP". The other enums go through toString() for their camelCase values. pageType,
        // actionType and contentName must be non-null, because toString() is called on each.
        return buildMetricsMethod(
                UIMetricWriteElement.builder()
                        .withId(id)
                        .withSignalType(UiMetricAttributes.SignalType.UI_CLICK.name())
                        .withContentSrc(UiMetricAttributes.ContentSrc.CLIENT.toString())
                        .withPageType(pageType.toString())
                        .withActionType(actionType.toString())
                        .withInteractionType(UiMetricAttributes.InteractionType.TAP.name())
                        .withContentName(contentName.toString())
                        .build()
        );
    }
    
    /**
     * Builds an onClicked UiMetric method.
     * @param metricsPreset  MHUIMetricsPreset
     *
     * @return List of valid metrics methods
     */
    public static List<Method> onClicked(final String metricsPreset) {
        // Only the preset is set besides id, signal and interaction; page, action, content name
        // and content source stay unset. TAP.toString() gives the same "TAP" as name() because
        // InteractionType keeps the default toString().
        return buildMetricsMethod(
            UIMetricWriteElement.builder()
                .withId(UUID.randomUUID().toString())
                .withSignalType(UiMetricAttributes.SignalType.UI_CLICK.name())
                .withMetricsPreset(metricsPreset)
                .withInteractionType(UiMetricAttributes.InteractionType.TAP.toString())
                .build()
        );
    }

    /**
     * Builds an onClicked UiMetric method.
     * @param metricsPreset  MHUIMetricsPreset
     * @param actionType  actionType
     * @param pageType    pageType
     * @param contentName contentName
     *
     * @return List of valid metrics methods
     */
    public static List<Method> onClicked(final String metricsPreset,
                                         final UiMetricAttributes.ActionType actionType,
                                         final UiMetricAttributes.PageType pageType,
                                         final UiMetricAttributes.ContentName contentName) {
        
        // contentName is optional here: null goes to the builder as null instead of being
        // converted.
        String contentNameValue = contentName == null ? null : contentName.toString();

        // actionType is still required; calling toString() on a null actionType throws
        // NullPointerException.
        UIMetricWriteElement.Builder builder = UIMetricWriteElement.builder()
                .withId(UUID.randomUUID().toString())
                .withSignalType(UiMetricAttributes.SignalType.UI_CLICK.name())
                .withMetricsPreset(metricsPreset)
                .withActionType(actionType.toString())
                .withInteractionType(UiMetricAttributes.InteractionType.TAP.toString())
                .withContentName(contentNameValue);
        // pageType is optional as well. When it is null, withPageType is never called, so the
        // field is left unset.
        if (pageType == null) {
            return buildMetricsMethod(builder.build());
        }

        builder.withPageType(pageType.toString());
        return buildMetricsMethod(builder.build());
    }

    /**
     * Builds an onClicked UiMetric method.
     *
     * @param pageType        pageType
     * @param actionType      actionType
     * @param entityType      entityType
     * @param entityIdType    entityIdType
     * @param id              id
     * @param entityPos       entityPos
     * @param contentName     contentName
     * @return List of valid metrics methods
     */
    public static List<Method> onClicked(final UiMetricAttributes.PageType pageType,
                                         final UiMetricAttributes.ActionType actionType,
                                         final UiMetricAttributes.EntityType entityType,
                                         final UiMetricAttributes.EntityIdType entityIdType,
                                         final String id,
                                         final Integer entityPos,
                                         final UiMetricAttributes.ContentName contentName) {

        // A null, empty or whitespace-only entity id enqueues nothing. The caller gets an empty
        // immutable list rather than an error. The element's own id is a new UUID; this id goes
        // into entityId.
        if (StringUtils.isBlank(id)) {
            return Collections.emptyList();
        }

        // Entity type and id type are sent by name(), for example PODCAST_EPISODE. entityPos is
        // handed to the builder as given, null included.
        return buildMetricsMethod(
                UIMetricWriteElement.builder()
                        .withId(UUID.randomUUID().toString())
                        .withSignalType(UiMetricAttributes.SignalType.UI_CLICK.name())
                        .withContentSrc(UiMetricAttributes.ContentSrc.CLIENT.toString())
                        .withPageType(pageType.toString())
                        .withActionType(actionType.toString())
                        .withInteractionType(UiMetricAttributes.InteractionType.TAP.name())
                        .withEntityId(id)
                        .withEntityIdType(entityIdType.name())
                        .withEntityType(entityType.name())
                        .withEntityPos(entityPos)
                        .withContentName(contentName.toString())
                        .build()
        );
    }

    /**
     * Builds an onClicked UiMetric method.
     *
     * @param pageType        pageType
     * @param actionType      actionType
     * @param entityType      entityType
     * @param entityIdType    entityIdType
     * @param id              id
     * @param entityPos       entityPos
     * @param contentName     contentName
     * @return List of valid metrics methods
     */
    public static List<Method> onClicked(final UiMetricAttributes.PageType pageType,
                                         final UiMetricAttributes.ActionType actionType,
                                         final UiMetricAttributes.EntityType entityType,
                                         final UiMetricAttributes.EntityIdType entityIdType,
                                         final String id,
                                         final Integer entityPos,
                                         final String contentName) {

        // Same blank-id rule as the ContentName overload: nothing is enqueued.
        if (StringUtils.isBlank(id)) {
            return Collections.emptyList();
        }

        // contentName is a raw string here and goes to the builder as given, so it need not match
        // any ContentName value.
        return buildMetricsMethod(
                UIMetricWriteElement.builder()
                        .withId(UUID.randomUUID().toString())
                        .withSignalType(UiMetricAttributes.SignalType.UI_CLICK.name())
                        .withContentSrc(UiMetricAttributes.ContentSrc.CLIENT.toString())
                        .withPageType(pageType.toString())
                        .withActionType(actionType.toString())
                        .withInteractionType(UiMetricAttributes.InteractionType.TAP.name())
                        .withEntityId(id)
                        .withEntityIdType(entityIdType.name())
                        .withEntityType(entityType.name())
                        .withEntityPos(entityPos)
                        .withContentName(contentName)
                        .build()
        );
    }

    /**
     * Builds an onPageViewed UiMetric method.
     *
     * @param pageType the page type.
     * @return List of valid metrics methods.
     */
    public static List<Method> onPageViewed(final UiMetricAttributes.PageType pageType) {

        // Sets only id, signal and page type, with no content source, container or entity fields.
        return buildMetricsMethod(
                UIMetricWriteElement.builder()
                        .withId(UUID.randomUUID().toString())
                        .withSignalType(UiMetricAttributes.SignalType.UI_PAGE_VIEW.name())
                        .withPageType(pageType.toString())
                        .build()
        );
    }

    /**
     * Builds an onPageViewed UiMetric method based on detail page identifier.
     *
     * @param pageType the page type.
     * @param entityIdType The detail page item id type.
     * @param id The identifier of the entity which detail page is displaying.
     * @return List of valid metrics methods.
     */
    public static List<Method> onPageViewed(final UiMetricAttributes.PageType pageType,
                                            final UiMetricAttributes.DetailPageItemIdType entityIdType,
                                            final String id) {

        // A blank detail-page id sends no page view, and an empty immutable list is returned.
        if (StringUtils.isBlank(id)) {
            return Collections.emptyList();
        }

        // The id type goes out by name(), for example PODCAST_SHOW_ID.
        return buildMetricsMethod(
                UIMetricWriteElement.builder()
                        .withId(UUID.randomUUID().toString())
                        .withSignalType(UiMetricAttributes.SignalType.UI_PAGE_VIEW.name())
                        .withPageType(pageType.toString())
                        .withDetailPageItemIdType(entityIdType.name())
                        .withDetailPageItemId(id)
                        .build()
        );
    }

    /**
     * Builds an onContentViewed UiMetric method.
     *
     * @param pageType      pageType
     * @param containerType containerType
     * @param contentName   contentName
     * @return List of valid metrics methods
     */
    public static List<Method> onContentViewed(final UiMetricAttributes.PageType pageType,
                                               final UiMetricAttributes.ContainerType containerType,
                                               final UiMetricAttributes.ContentName contentName) {

        // Every content view reports container index 0. containerType is sent by name(), for
        // example GALLERY.
        return buildMetricsMethod(
                UIMetricWriteElement.builder()
                        .withId(UUID.randomUUID().toString())
                        .withSignalType(UiMetricAttributes.SignalType.UI_CONTENT_VIEW.name())
                        .withPageType(pageType.toString())
                        .withContentSrc(UiMetricAttributes.ContentSrc.CLIENT.toString())
                        .withContainerIndex(0)
                        .withContainerType(containerType.name())
                        .withContentName(contentName.toString())
                        .build()
        );
    }

    /**
     * Returns a string blockRef JSON object from the blockRef.
     *
     * @param blockRef The blockRef.
     * @return The JSON with the blockRef embedded.
     */
    public static String getMetricsPreset(final String blockRef) {
        try {
            // Wraps the value in a one-key JSON object: blockRef "abc" gives {"blockRef":"abc"}.
            // With org.json, putting a null value removes the key, so a null blockRef gives {}.
            return new JSONObject().put("blockRef", blockRef).toString();
        } catch (JSONException e) {
            // A JSON failure is logged and turned into an empty string, so callers see no
            // JSONException.
            logger.error("Failed to convert blockRef", e);
            return "";
        }
    }


    /**
     * Helper method to build the metrics method.
     *
     * @param element The element to write.
     * @return An instance of WriteMethod with the enqueued element.
     */
    private static List<Method> buildMetricsMethod(final UIMetricWriteElement element) {
        // Every builder returns exactly one WriteMethod that targets Queues.uiMetricsSync() and
        // holds exactly one element. The returned list is immutable, so callers that merge methods
        // must copy it first.
        return Collections.singletonList(WriteMethod.builder()
                .withQueue(Queues.uiMetricsSync())
                .withElement(Collections.singletonList(element))
                .build());
    }
}
