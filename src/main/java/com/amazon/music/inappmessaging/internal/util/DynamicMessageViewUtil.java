package com.amazon.music.inappmessaging.internal.util;

import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;

/**
 * Reports that an in-app message was shown.
 */
public final class DynamicMessageViewUtil {

    /** The page type of a full-screen splash message. */
    static final String SPLASH_PAGE_TYPE = "dynamicMessageSplash";

    /** The page subtype of a splash shown during the first-time experience. */
    static final String FTU_PAGE_SUB_TYPE = "ftu";

    private DynamicMessageViewUtil() {
    }

    /**
     * Reports a splash message as a page view.
     */
    public static void sendUIPageViewEvent(final String blockRef, final Boolean isFTU) {
        MetricsHolder.getManager().handleEvent(UiPageViewEvent.builder(SPLASH_PAGE_TYPE)
                .withBlockRef(blockRef)
                .withPageSubType(Boolean.TRUE.equals(isFTU) ? FTU_PAGE_SUB_TYPE : null)
                .build());
    }

    /**
     * Reports a message shown inside a page, such as a modal, ribbon or tooltip, as a content view.
     */
    public static void sendUIContentViewEvent(final String blockRef, final String localContentId,
                                              final String pageType, final String reasonType,
                                              final ContainerType containerType) {
        UiContentViewEvent.ClientEventBuilder builder = UiContentViewEvent.clientEventBuilder()
                .withBlockRef(blockRef)
                .withLocalContentId(localContentId)
                .withReasonType(reasonType)
                .withContainerType(containerType)
                .withContainerIndex(0L)
                .withNumItemsAccessible(1L)
                .withImpressionTimestamp(System.currentTimeMillis());
        if (pageType != null) {
            builder = builder.withPageType(pageType);
        }
        MetricsHolder.getManager().handleEvent(builder.build());
    }

    /**
     * Records that a message would have been shown, for a message the service sent only to measure
     * its control group; nothing is displayed.
     */
    public static void sendViewEvent(final DynamicMessage dynamicMessage, final DynamicMessageMetricsAttributes attributes) {
        sendUIContentViewEvent(dynamicMessage.messageRef, null,
                attributes != null ? attributes.pageType : null,
                attributes != null ? attributes.reasonType : null,
                ContainerType.MODAL);
    }
}
