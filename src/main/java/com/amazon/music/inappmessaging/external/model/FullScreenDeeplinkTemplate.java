/*
 * Wraps the single required "deeplink" attribute of a DynamicMessage, together with the message's
 * messageRef and templateId, in an immutable, serializable object. fromDynamicMessage rejects a
 * message with IllegalArgumentException when its attribute map or its deeplink value is missing.
 */
package com.amazon.music.inappmessaging.external.model;

import androidx.annotation.NonNull;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents an object that will be attempted to be deeplinked to.
 */
public class FullScreenDeeplinkTemplate implements Serializable {
    private static final String DEEPLINK = "deeplink";
    public final String deeplink;
    public final String messageRef;
    public final String templateId;

    public FullScreenDeeplinkTemplate(final String deeplink,
                                      final String messageRef,
                                      final String templateId) {
        this.deeplink = deeplink;
        this.messageRef = messageRef;
        this.templateId = templateId;
    }

    /**
     * Attempts to build and return FullScreenDeeplinkTemplate from the given DynamicMessage object.
     */
    public static FullScreenDeeplinkTemplate fromDynamicMessage(@NonNull final DynamicMessage dynamicMessage) throws IllegalArgumentException {
        final Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
        // Only null is rejected, so an empty deeplink string passes. messageRef and templateId are
        // copied without checks and may be null.
        if (templateAttributes == null || templateAttributes.get(DEEPLINK) == null) {
            throw new IllegalArgumentException("Failed to build FullScreenDeeplinkTemplate due to missing required fields");
        }

        final String deeplink = dynamicMessage.templateAttributes.get(DEEPLINK);
        return new FullScreenDeeplinkTemplate(deeplink, dynamicMessage.messageRef, dynamicMessage.templateId);
    }
}
