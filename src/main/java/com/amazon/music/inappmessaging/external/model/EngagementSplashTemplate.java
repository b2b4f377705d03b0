package com.amazon.music.inappmessaging.external.model;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.util.Map;

/**
 * This is an immutable value holder built from a DynamicMessage's template attributes. Every field
 * is a String passed through as received, without parsing, trimming or validation.
 */
public class EngagementSplashTemplate implements Splash {

    /**
     * These key strings must match the attribute names in DynamicMessage.templateAttributes
     * exactly, including case. If one is renamed or misspelled, that field silently becomes null
     * instead of failing.
     */
    private static final String HEADLINE = "headline";
    private static final String SUBHEAD = "subhead";
    private static final String BYLINE = "byline";
    private static final String COPY = "copy";
    private static final String BUTTON_PRIMARY_TEXT = "buttonPrimaryText";
    private static final String BUTTON_PRIMARY_COLOR = "buttonPrimaryColor";
    private static final String HAS_GRADIENT = "hasGradient";

    /**
     * There is one key per orientation, size and retina combination. Each is read on its own, with
     * no fallback between them. A message that supplies only the portrait small source leaves the
     * other seven getters returning null.
     */
    private static final String BACKGROUND_IMG_PORTRAIT_SMALL_SRC = "backgroundImagePortraitSmallSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_SMALL_SRC = "backgroundImageLandscapeSmallSource";
    private static final String BACKGROUND_IMG_PORTRAIT_LARGE_SRC = "backgroundImagePortraitLargeSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_LARGE_SRC = "backgroundImageLandscapeLargeSource";
    private static final String BACKGROUND_IMG_PORTRAIT_SMALL_RETINA_SRC = "backgroundImagePortraitSmallRetinaSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_SMALL_RETINA_SRC = "backgroundImageLandscapeSmallRetinaSource";
    private static final String BACKGROUND_IMG_PORTRAIT_LARGE_RETINA_SRC = "backgroundImagePortraitLargeRetinaSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_LARGE_RETINA_SRC = "backgroundImageLandscapeLargeRetinaSource";

    public final String headline;
    public final String subhead;
    public final String byline;
    public final String copy;
    public final String buttonPrimaryText;
    /**
     * This holds the raw attribute text, not a boolean. Callers must interpret it themselves, and
     * a value like "yes" or null reaches them unchanged.
     */
    public final String hasGradient;
    /**
     * This is kept as sent, and nothing here checks that it is a valid hex color.
     */
    public final String buttonPrimaryColor;

    public final String backgroundImagePortraitSmallSource;
    public final String backgroundImageLandscapeSmallSource;
    public final String backgroundImagePortraitLargeSource;
    public final String backgroundImageLandscapeLargeSource;
    public final String backgroundImagePortraitSmallRetinaSource;
    public final String backgroundImageLandscapeSmallRetinaSource;
    public final String backgroundImagePortraitLargeRetinaSource;
    public final String backgroundImageLandscapeLargeRetinaSource;

    /**
     * These identify the source message: blockRef holds the message's messageRef and template
     * holds its templateId.
     */
    public final String blockRef;
    public final String template;

    /**
     * The constructor copies the builder's current values, so later setter calls on the same
     * builder do not change an instance that is already built.
     */
    public EngagementSplashTemplate(final Builder builder) {
        headline = builder.headline;
        subhead = builder.subhead;
        byline = builder.byline;
        copy = builder.copy;
        buttonPrimaryText = builder.buttonPrimaryText;
        hasGradient = builder.hasGradient;
        buttonPrimaryColor = builder.buttonPrimaryColor;

        backgroundImagePortraitSmallSource = builder.backgroundImagePortraitSmallSource;
        backgroundImageLandscapeSmallSource = builder.backgroundImageLandscapeSmallSource;
        backgroundImagePortraitLargeSource = builder.backgroundImagePortraitLargeSource;
        backgroundImageLandscapeLargeSource = builder.backgroundImageLandscapeLargeSource;
        backgroundImagePortraitSmallRetinaSource = builder.backgroundImagePortraitSmallRetinaSource;
        backgroundImageLandscapeSmallRetinaSource = builder.backgroundImageLandscapeSmallRetinaSource;
        backgroundImagePortraitLargeRetinaSource = builder.backgroundImagePortraitLargeRetinaSource;
        backgroundImageLandscapeLargeRetinaSource = builder.backgroundImageLandscapeLargeRetinaSource;

        blockRef = builder.blockRef;
        template = builder.template;
    }

    /**
     * Generates an {@code EngagementSplashTemplate} instance from a {@link DynamicMessage}
     * @param message - {@link DynamicMessage} for engagement splash
     * @return an {@code EngagementSplashTemplate} instance
     */
    public static EngagementSplashTemplate fromDynamicMessage(final DynamicMessage message) {
        // Every attribute is read with Map.get, so a key missing from the message yields null in
        // the matching field instead of an error. No attribute is required here. A null
        // templateAttributes map or a null message throws NullPointerException at this line.
        final Map<String, String> templateAttributes = message.templateAttributes;

        // Each builder call sets its own field, so the order of the chain does not matter.
        // blockRef comes from the message's messageRef and template from its templateId, not from
        // the attribute map.
        return new Builder()
                .withHeadline(templateAttributes.get(HEADLINE))
                .withSubhead(templateAttributes.get(SUBHEAD))
                .withByline(templateAttributes.get(BYLINE))
                .withCopy(templateAttributes.get(COPY))
                .withButtonPrimaryText(templateAttributes.get(BUTTON_PRIMARY_TEXT))
                .withButtonPrimaryColor(templateAttributes.get(BUTTON_PRIMARY_COLOR))
                .withHasGradient(templateAttributes.get(HAS_GRADIENT))

                .withBackgroundImagePortraitSmallSource(templateAttributes.get(BACKGROUND_IMG_PORTRAIT_SMALL_SRC))
                .withBackgroundImageLandscapeSmallSource(templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_SMALL_SRC))
                .withBackgroundImagePortraitLargeSource(templateAttributes.get(BACKGROUND_IMG_PORTRAIT_LARGE_SRC))
                .withBackgroundImageLandscapeLargeSource(templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_LARGE_SRC))
                .withBackgroundImagePortraitSmallRetinaSource(templateAttributes.get(BACKGROUND_IMG_PORTRAIT_SMALL_RETINA_SRC))
                .withBackgroundImageLandscapeSmallRetinaSource(templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_SMALL_RETINA_SRC))
                .withBackgroundImagePortraitLargeRetinaSource(templateAttributes.get(BACKGROUND_IMG_PORTRAIT_LARGE_RETINA_SRC))
                .withBackgroundImageLandscapeLargeRetinaSource(templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_LARGE_RETINA_SRC))

                .withBlockRef(message.messageRef)
                .withTemplate(message.templateId)
                .build();
    }

    /**
     * These getters satisfy Splash and may return null when the message did not include the
     * matching image attribute.
     */
    @Override
    public String getBackgroundImagePortraitSmallSource() {
        return backgroundImagePortraitSmallSource;
    }

    @Override
    public String getBackgroundImageLandscapeSmallSource() {
        return backgroundImageLandscapeSmallSource;
    }

    @Override
    public String getBackgroundImagePortraitLargeSource() {
        return backgroundImagePortraitLargeSource;
    }

    @Override
    public String getBackgroundImageLandscapeLargeSource() {
        return backgroundImageLandscapeLargeSource;
    }

    @Override
    public String getBackgroundImagePortraitSmallRetinaSource() {
        return backgroundImagePortraitSmallRetinaSource;
    }

    @Override
    public String getBackgroundImageLandscapeSmallRetinaSource() {
        return backgroundImageLandscapeSmallRetinaSource;
    }

    @Override
    public String getBackgroundImagePortraitLargeRetinaSource() {
        return backgroundImagePortraitLargeRetinaSource;
    }

    @Override
    public String getBackgroundImageLandscapeLargeRetinaSource() {
        return backgroundImageLandscapeLargeRetinaSource;
    }

    /**
     * Builder for {@code EngagementSplashTemplate}
     */
    public static class Builder {
        /**
         * The builder's fields start as null, so any setter that is never called leaves its field
         * null in the built object.
         */
        private String headline;
        private String subhead;
        private String byline;
        private String copy;
        private String buttonPrimaryText;
        private String hasGradient;
        private String buttonPrimaryColor;

        private String backgroundImagePortraitSmallSource;
        private String backgroundImageLandscapeSmallSource;
        private String backgroundImagePortraitLargeSource;
        private String backgroundImageLandscapeLargeSource;
        private String backgroundImagePortraitSmallRetinaSource;
        private String backgroundImageLandscapeSmallRetinaSource;
        private String backgroundImagePortraitLargeRetinaSource;
        private String backgroundImageLandscapeLargeRetinaSource;

        private String blockRef;
        private String template;

        /**
         * Adds a headline to the {@code EngagementSplashTemplate}
         * @param headline - headline value
         * @return a reference to the {@code Builder}
         */
        public Builder withHeadline(final String headline) {
            // The setters accept null and do not validate. A repeated call overwrites the earlier
            // value, so the last call wins.
            this.headline = headline;
            return this;
        }

        /**
         * Adds a subhead to the {@code EngagementSplashTemplate}
         * @param subhead - subhead value
         * @return a reference to the {@code Builder}
         */
        public Builder withSubhead(final String subhead) {
            this.subhead = subhead;
            return this;
        }

        /**
         * Adds a byline to the {@code EngagementSplashTemplate}
         * @param byline - byline value
         * @return a reference to the {@code Builder}
         */
        public Builder withByline(final String byline) {
            this.byline = byline;
            return this;
        }

        /**
         * Adds copy to the {@code EngagementSplashTemplate}
         * @param copy - copy value
         * @return a reference to the {@code Builder}
         */
        public Builder withCopy(final String copy) {
            this.copy = copy;
            return this;
        }

        /**
         * Adds a buttonPrimaryText to the {@code EngagementSplashTemplate}
         * @param buttonPrimaryText - button text
         * @return a reference to the {@code Builder}
         */
        public Builder withButtonPrimaryText(final String buttonPrimaryText) {
            this.buttonPrimaryText = buttonPrimaryText;
            return this;
        }

        /**
         * Adds a hex button fill color to the {@code EngagementSplashTemplate}
         * @param buttonPrimaryColor - hex button fill color
         * @return a reference to the {@code Builder}
         */
        public Builder withButtonPrimaryColor(final String buttonPrimaryColor) {
            this.buttonPrimaryColor = buttonPrimaryColor;
            return this;
        }

        /**
         * Adds a hasGradient to the {@code EngagementSplashTemplate}
         * @param hasGradient - true/false for the presence of a gradient over the background image
         * @return a reference to the {@code Builder}
         */
        public Builder withHasGradient(final String hasGradient) {
            // Only the meaning of true or false is documented. The string is stored exactly as
            // given.
            this.hasGradient = hasGradient;
            return this;
        }

        /**
         * Adds a backgroundImagePortraitSmallSource to the {@code EngagementSplashTemplate}
         * @param backgroundImagePortraitSmallSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImagePortraitSmallSource(final String backgroundImagePortraitSmallSource) {
            this.backgroundImagePortraitSmallSource = backgroundImagePortraitSmallSource;
            return this;
        }

        /**
         * Adds a backgroundImageLandscapeSmallSource to the {@code EngagementSplashTemplate}
         * @param backgroundImageLandscapeSmallSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImageLandscapeSmallSource(final String backgroundImageLandscapeSmallSource) {
            this.backgroundImageLandscapeSmallSource = backgroundImageLandscapeSmallSource;
            return this;
        }

        /**
         * Adds a backgroundImagePortraitLargeSource to the {@code EngagementSplashTemplate}
         * @param backgroundImagePortraitLargeSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImagePortraitLargeSource(final String backgroundImagePortraitLargeSource) {
            this.backgroundImagePortraitLargeSource = backgroundImagePortraitLargeSource;
            return this;
        }

        /**
         * Adds a backgroundImageLandscapeLargeSource to the {@code EngagementSplashTemplate}
         * @param backgroundImageLandscapeLargeSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImageLandscapeLargeSource(final String backgroundImageLandscapeLargeSource) {
            this.backgroundImageLandscapeLargeSource = backgroundImageLandscapeLargeSource;
            return this;
        }

        /**
         * Adds a backgroundImagePortraitSmallRetinaSource to the {@code EngagementSplashTemplate}
         * @param backgroundImagePortraitSmallRetinaSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImagePortraitSmallRetinaSource(final String backgroundImagePortraitSmallRetinaSource) {
            this.backgroundImagePortraitSmallRetinaSource = backgroundImagePortraitSmallRetinaSource;
            return this;
        }

        /**
         * Adds a backgroundImageLandscapeSmallRetinaSource to the {@code EngagementSplashTemplate}
         * @param backgroundImageLandscapeSmallRetinaSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImageLandscapeSmallRetinaSource(final String backgroundImageLandscapeSmallRetinaSource) {
            this.backgroundImageLandscapeSmallRetinaSource = backgroundImageLandscapeSmallRetinaSource;
            return this;
        }

        /**
         * Adds a backgroundImagePortraitLargeRetinaSource to the {@code EngagementSplashTemplate}
         * @param backgroundImagePortraitLargeRetinaSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImagePortraitLargeRetinaSource(final String backgroundImagePortraitLargeRetinaSource) {
            this.backgroundImagePortraitLargeRetinaSource = backgroundImagePortraitLargeRetinaSource;
            return this;
        }

        /**
         * Adds a backgroundImageLandscapeLargeRetinaSource to the {@code EngagementSplashTemplate}
         * @param backgroundImageLandscapeLargeRetinaSource
         * @return a reference to the {@code Builder}
         */
        public Builder withBackgroundImageLandscapeLargeRetinaSource(final String backgroundImageLandscapeLargeRetinaSource) {
            this.backgroundImageLandscapeLargeRetinaSource = backgroundImageLandscapeLargeRetinaSource;
            return this;
        }

        /**
         * Adds a blockRef to the {@code EngagementSplashTemplate}
         * @param blockRef - blockRef referenced from {@link DynamicMessage}
         * @return a reference to the {@code Builder}
         */
        public Builder withBlockRef(final String blockRef) {
            this.blockRef = blockRef;
            return this;
        }

        /**
         * Adds a template to the {@code EngagementSplashTemplate}
         * @param template - template referenced from {@link DynamicMessage}
         * @return a reference to the {@code Builder}
         */
        public Builder withTemplate(final String template) {
            this.template = template;
            return this;
        }

        /**
         * Generates a new {@code EngagementSplashTemplate}
         * @return an {@code EngagementSplashTemplate} instance
         */
        public EngagementSplashTemplate build() {
            // Each call returns a new instance built from a snapshot of the current values. The
            // builder can keep being changed and reused to produce further instances.
            return new EngagementSplashTemplate(this);
        }
    }

}
