/*
 * Turns a DynamicMessage's template attribute map into an immutable Ribbon value through its
 * Builder. fromDynamicMessage looks up each display attribute by a fixed key, turns a "null"
 * byline into a real null, fixes the position, and copies the message reference and template id
 * before building. The constructor only copies the Builder's fields, so any attribute left unset
 * stays null.
 */
package com.amazon.music.inappmessaging.external.model;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.util.Map;

public class Ribbon {
    /**
     * Keys looked up in DynamicMessage.templateAttributes; a key absent from the map yields a null
     * field rather than an error.
     */
    private static final String PRIMARY_DEEPLINK = "primaryDeeplink";
    private static final String COPY = "copy";
    private static final String BYLINE = "byline";
    private static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String TEMPLATE = "template";
    private static final String BAUHAUS_ELEMENT = "bauhausElement";
    private static final String NULL_STR = "null";
    private static final String DEFAULT_POSITION = "top";

    public final String primaryDeeplink;
    public final String copy;
    public final String byline;
    public final String textColor;
    public final String backgroundColor;
    public final String position;
    public final String blockRef;
    public final String template;
    public final String bauhausElement;

    /**
     * Copies every Builder field as-is with no checks, so a Ribbon may hold nulls, and later
     * changes to the Builder don't reach a Ribbon already built.
     */
    public Ribbon(Builder builder) {
        primaryDeeplink = builder.primaryDeeplink;
        copy = builder.copy;
        byline = builder.byline;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        position = builder.position;
        blockRef = builder.blockRef;
        template = builder.template;
        bauhausElement = builder.bauhausElement;
    }

    /**
     * Requires a non-null dynamicMessage with a non-null templateAttributes map, otherwise the
     * lookups throw NullPointerException. blockRef comes from messageRef and template from
     * templateId, not from the attribute map.
     */
    public static Ribbon fromDynamicMessage(final DynamicMessage dynamicMessage) {
        Map<String, String> templateAttributes = dynamicMessage.templateAttributes;

        String byline = templateAttributes.get(BYLINE);

        // A byline equal to the exact text "null" becomes a real null, so callers see it the same
        // as a missing key; equals is case-sensitive, so "NULL" is kept as text.
        if (byline != null && byline.equals(NULL_STR)) {
            byline = null;
        }

        return new Ribbon.Builder()
                .withPrimaryDeeplink(templateAttributes.get(PRIMARY_DEEPLINK))
                .withBackgroundColor(templateAttributes.get(BACKGROUND_COLOR))
                .withByline(byline)
                .withCopy(templateAttributes.get(COPY))
                .withTextColor(templateAttributes.get(TEXT_COLOR))
                .withPosition(DEFAULT_POSITION) // Position will always be "top"
                .withBlockRef(dynamicMessage.messageRef)
                .withTemplate(dynamicMessage.templateId)
                .withBauhausElement(templateAttributes.get(BAUHAUS_ELEMENT))
                .build();
    }


    /**
     * Each with-method stores one value and returns the same Builder for chaining; calling one
     * twice keeps the last value, and build can be called more than once, giving separate Ribbons
     * with the same values.
     */
    public static class Builder {
        private String primaryDeeplink;
        private String copy;
        private String byline;
        private String textColor;
        private String backgroundColor;
        private String blockRef;
        private String template;
        private String position;
        private String bauhausElement;

        public Builder withPrimaryDeeplink(String primaryDeeplink) {
            this.primaryDeeplink = primaryDeeplink;
            return this;
        }

        public Builder withCopy(String copy) {
            this.copy = copy;
            return this;
        }

        public Builder withByline(String byline) {
            this.byline = byline;
            return this;
        }

        public Builder withTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder withBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder withPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder withBlockRef(String blockRef) {
            this.blockRef = blockRef;
            return this;
        }

        public Builder withTemplate(String template) {
            this.template = template;
            return this;
        }

        public Builder withBauhausElement(String bauhausElement) {
            this.bauhausElement = bauhausElement;
            return this;
        }

        public Ribbon build() {
            return new Ribbon(this);
        }
    }
}
