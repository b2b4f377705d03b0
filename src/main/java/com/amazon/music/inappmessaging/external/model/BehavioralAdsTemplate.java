/*
 * Turns a DynamicMessage into an immutable, serializable set of behavioral-ad fields.
 * fromDynamicMessage first checks that the template attribute map exists and holds the three text
 * keys. It then reads those texts from the map, takes blockRef and template from the message's
 * messageRef and templateId, and passes all five through the Builder. The Builder only collects
 * values, and the constructor copies them into public final fields, so nothing is checked when the
 * Builder is used directly.
 */
package com.amazon.music.inappmessaging.external.model;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.io.Serializable;
import java.util.Map;

public class BehavioralAdsTemplate implements Serializable {

    /**
     * Keys looked up in DynamicMessage.templateAttributes; all three must map to non-null values
     * for fromDynamicMessage to succeed.
     */
    private static final String BUTTON_PRIMARY_TEXT = "buttonPrimaryText";
    private static final String BODY = "body";
    private static final String HEADLINE = "headline";

    public final String buttonPrimaryText;
    public final String body;
    public final String headline;
    public final String blockRef;
    public final String template;

    /**
     * Copies the builder's values at this moment, so later Builder calls do not change an object
     * already built.
     */
    public BehavioralAdsTemplate(final Builder builder) {
        this.buttonPrimaryText = builder.buttonPrimaryText;
        this.body = builder.body;
        this.headline = builder.headline;
        this.blockRef = builder.blockRef;
        this.template = builder.template;
    }

    public static BehavioralAdsTemplate fromDynamicMessage(final DynamicMessage message)
            throws IllegalArgumentException {
        // Validation runs before any read, which guarantees the attribute map is non-null below;
        // an empty string still counts as present, since only null is rejected.
        if (!validateRequiredAttributes(message)) {
            throw new IllegalArgumentException("Failed to build BehavioralAdsTemplate due to missing required fields");
        }

        Map<String, String> templateAttributeMap = message.templateAttributes;
        String buttonPrimaryText = templateAttributeMap.get(BUTTON_PRIMARY_TEXT);
        String body = templateAttributeMap.get(BODY);
        String headline = templateAttributeMap.get(HEADLINE);
        // messageRef and templateId are not validated, so blockRef and template may be null.
        String blockRef = message.messageRef;
        String template = message.templateId;

        return new Builder()
                .withButtonPrimaryText(buttonPrimaryText)
                .withBody(body)
                .withHeadline(headline)
                .withBlockRef(blockRef)
                .withTemplate(template)
                .build();
    }

    private static boolean validateRequiredAttributes(final DynamicMessage dynamicMessage) {
        boolean isValid = true;

        Map<String, String> templateAttributeMap = dynamicMessage.templateAttributes;
        // A missing map and a missing key both yield false; for example, a map holding only body
        // and headline fails on buttonPrimaryText.
        if (templateAttributeMap == null) {
            isValid = false;
        } else if (templateAttributeMap.get(BUTTON_PRIMARY_TEXT) == null
                || templateAttributeMap.get(BODY) == null
                || templateAttributeMap.get(HEADLINE) == null) {
            isValid = false;
        }

        return isValid;
    }

    public static class Builder {
        private String buttonPrimaryText;
        private String body;
        private String headline;
        private String blockRef;
        private String template;

        public Builder withButtonPrimaryText(final String buttonPrimaryText) {
            this.buttonPrimaryText = buttonPrimaryText;
            return this;
        }

        public Builder withBody(final String body) {
            this.body = body;
            return this;
        }

        public Builder withHeadline(final String headline) {
            this.headline = headline;
            return this;
        }

        public Builder withBlockRef(final String blockRef) {
            this.blockRef = blockRef;
            return this;
        }

        public Builder withTemplate(final String template) {
            this.template = template;
            return this;
        }

        public BehavioralAdsTemplate build() {
            return new BehavioralAdsTemplate(this);
        }
    }
}
