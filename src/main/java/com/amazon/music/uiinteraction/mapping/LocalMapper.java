/*
 * Maps app-level UI events to metrics events, using a JSON configuration read once at
 * construction. The configuration's "uiClick" and "uiPageView" sections map an event identifier to
 * string settings. Click and page-view events whose identifier has no entry give null, as do all
 * of them when the configuration did not load. Content-view events need no configuration and are
 * copied across. Enum names are resolved with valueOf, so a name that matches no constant throws
 * IllegalArgumentException.
 */
package com.amazon.music.uiinteraction.mapping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.events.ContentViewedAppEvent;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.Orientation;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalMapper implements Mapper {
    private static final Logger LOG = LoggerFactory.getLogger(LocalMapper.class.getSimpleName());
    /**
     * Null when the configuration could not be read or has no such section; the mapping methods
     * then return null.
     */
    private Map<String, Map<String, String>> uiClickMap;
    private Map<String, Map<String, String>> uiPageViewMap;

    /**
     * Read failures are logged and not rethrown, leaving both maps null, so an IOException never
     * makes construction fail. The nested map types come from an unchecked read of a raw Map.
     */
    public LocalMapper(@NonNull final ObjectMapper mapper, @NonNull final InputStream is) {
        try {
            Map<String, Map<String, Map<String, String>>> mappings =
                    mapper.readValue(is, Map.class);
            if (mappings == null) {
                LOG.warn("Mappings returned null object, no metrics will be reported");
                return;
            }

            uiClickMap = mappings.get("uiClick");
            uiPageViewMap = mappings.get("uiPageView");

        } catch (IOException e) {
            LOG.warn("Failed to set up the mapping, no metrics will be reported");
        }
    }

    @Override
    @Nullable
    public UiContentViewEvent mapUiContentView(@Nullable final ContentViewedAppEvent event) {
        // A missing event or missing content info gives null. Otherwise event time and content
        // info are copied, and the emitted-on-view flag is set only when the app event has it.
        if (event == null || event.getContentInfo() == null) {
            return null;
        }
        final UiContentViewEvent.Builder metricsEventBuilder = UiContentViewEvent.builder()
                .withEventTime(event.getEventTime())
                .withContentInfo(event.getContentInfo());

        if (event.getEmittedOnView()) {
            metricsEventBuilder.emittedOnView();
        }

        return metricsEventBuilder.build();
    }

    @Override
    @Nullable
    public UiClickEvent mapUiClick(@Nullable final UserInteractionAppEvent event) {
        if (uiClickMap == null || event == null) {
            return null;
        }

        Map<String, String> extendedMapping = uiClickMap.get(event.getIdentifier());

        if (extendedMapping == null) {
            return null;
        }

        // Required fields
        ActionType actionType = ActionType.valueOf(extendedMapping.get("actionType"));

        // Derive fields
        // interactionType: local configuration takes precedence
        InteractionType interactionType;
        // The event's interaction type is matched through its toString, so that text must equal an
        // InteractionType constant name. If neither source has a value, the metric has no
        // interaction type.
        if (extendedMapping.get("interactionType") != null) {
            interactionType = InteractionType.valueOf(extendedMapping.get("interactionType"));
        } else if (event.getInteractionType() != null) {
            interactionType = InteractionType.valueOf(event.getInteractionType().toString());
        } else {
            interactionType = null;
        }

        // pageType: local configuration takes precedence
        PageType pageType;
        if (extendedMapping.get("pageType") != null) {
            pageType = PageType.valueOf(extendedMapping.get("pageType"));
        } else if (event.getPageType() != null) {
            pageType = PageType.valueOf(event.getPageType());
        } else {
            pageType = null;
        }

        // Optional fields
        int entityPos = Math.max(event.getEntityPos(), -1);

        EntityIdType entityIdType = null;
        // Entity id type and entity type come only from the event, never from configuration, and
        // each is converted by name.
        if (event.getEntityIdType() != null) {
            entityIdType = EntityIdType.valueOf(event.getEntityIdType().toString());
        }
        EntityType entityType = null;
        if (event.getEntityType() != null) {
            entityType = EntityType.valueOf(event.getEntityType().toString());
        }
        return UiClickEvent.builder(actionType)
                .withEventTime(event.getEventTime())
                .withInteractionType(interactionType)
                .withPageType(pageType)
                .withEntityId(event.getEntityId())
                .withEntityIdType(entityIdType)
                .withEntityPos(entityPos)
                .withContentInfo(event.getContentInfo())
                .withPageSubType(event.getPageSubType())
                .withEntityType(entityType)
                .withBlockRef(event.getBlockRef())
                .build();
    }

    @Override
    @Nullable
    public UiPageViewEvent mapUiPageView(@Nullable final NavigationAppEvent event) {
        if (uiPageViewMap == null || event == null) {
            return null;
        }

        // The identifier is either the page type itself or a key into the "uiPageView" section, as
        // useIdentifierAsPageType decides.
        String pageType = event.getIdentifier();
        if (pageType == null) {
            return null;
        }
        ViewType viewType = null;
        Map<String, String> extendedMapping = null;

        // In lookup mode an unknown identifier gives null, and the page type becomes the
        // configured "pageType" value, which may itself be absent.
        if (!event.useIdentifierAsPageType()) {
            extendedMapping = uiPageViewMap.get(pageType);
            if (extendedMapping == null) {
                return null;
            }
            pageType = extendedMapping.get("pageType");
        }

        // A configured view type wins; otherwise the event's orientation is translated. In
        // identifier mode extendedMapping stays null, so only orientation applies, and with no
        // orientation the view type stays null.
        if (extendedMapping != null && extendedMapping.get("viewType") != null) {
            viewType = ViewType.valueOf(extendedMapping.get("viewType"));
        } else {
            Orientation orientation = event.getOrientation();
            if (orientation != null) {
                viewType = getViewTypeForOrientation(orientation);
            }
        }

        return UiPageViewEvent.builder((pageType))
                .withEventTime(event.getEventTime())
                .withViewType(viewType)
                .withExternalReference(event.getRefMarker())
                .withAssociateTag(event.getAssociateTag())
                .withDetailPageItemIdType(event.getItemIdentifierType())
                .withDetailPageItemId(event.getItemIdentifier())
                .withPageSubType(event.getItemIdentifierSubType())
                .withBlockRef(event.getBlockRef())
                .build();
    }

    @Nullable
    private ViewType getViewTypeForOrientation(@NonNull final Orientation orientation) {
        // Each case maps to the ViewType constant of the same name; any other orientation returns
        // null instead of throwing.
        switch (orientation) {
            case LANDSCAPE: return ViewType.LANDSCAPE;
            case PORTRAIT: return ViewType.PORTRAIT;
            case UNDEFINED: return ViewType.UNDEFINED;
            case SQUARE: return ViewType.SQUARE;
            default: return null;
        }
    }
}
