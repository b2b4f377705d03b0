/*
 * Turns a message's string-keyed template attributes into an immutable splash model. Callers read
 * most fields directly and read the background image sources through the Splash getters.
 * fromDynamicMessage first checks that the headline, primary button text and primary button link
 * keys are present. It then copies every known key into a Builder, and build hands that Builder to
 * the constructor, which copies each value into a final field. Optional keys that are missing
 * become null fields, and the swipe flag is the only value converted from text to another type.
 */
package com.amazon.music.inappmessaging.external.model;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.util.Map;

/**
 * Evergreen splash template class
 * */
public class EvergreenSplashTemplate implements Splash {
    /**
     * Keys looked up in the message's templateAttributes map. Changing a value here changes which
     * attribute feeds the matching field, so each value must match the key the message data uses.
     * Validation requires only HEADLINE, BUTTON_PRIMARY_TEXT and BUTTON_PRIMARY_LINK; the rest may
     * be absent.
     */
    private static final String HEADLINE = "headline";
    private static final String HEADLINE_CSS_CLASSES = "headlineCssClasses";
    private static final String BYLINE = "byline";
    private static final String COPY = "copy";
    private static final String PROMO_END_DATE = "promoEndDate";
    private static final String BUTTON_PRIMARY_TEXT = "buttonPrimaryText";
    /**
     * The constant name differs from its key string: the key read from the map is the long
     * field-style name.
     */
    private static final String IS_PRIMARY_BTN_LINK_EXTERNAL = "isPrimaryBtnDeeplinkAnExternalLink";
    private static final String BUTTON_PRIMARY_LINK = "buttonPrimaryLink";
    private static final String CAPTION = "caption";
    private static final String BUTTON_PRIMARY_COLOR = "buttonPrimaryColor";
    private static final String BUTTON_SECONDARY_TEXT = "buttonSecondaryText";
    private static final String TERMS_OF_USE = "termsOfUse";
    private static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String BACKGROUND_IMG_PORTRAIT_SMALL_SRC = "backgroundImagePortraitSmallSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_SMALL_SRC = "backgroundImageLandscapeSmallSource";
    private static final String BACKGROUND_IMG_PORTRAIT_LARGE_SRC = "backgroundImagePortraitLargeSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_LARGE_SRC = "backgroundImageLandscapeLargeSource";
    private static final String BACKGROUND_IMG_PORTRAIT_SMALL_RETINA_SRC = "backgroundImagePortraitSmallRetinaSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_SMALL_RETINA_SRC = "backgroundImageLandscapeSmallRetinaSource";
    private static final String BACKGROUND_IMG_PORTRAIT_LARGE_RETINA_SRC = "backgroundImagePortraitLargeRetinaSource";
    private static final String BACKGROUND_IMG_LANDSCAPE_LARGE_RETINA_SRC = "backgroundImageLandscapeLargeRetinaSource";
    private static final String LOGO_URL = "logoUrl";
    private static final String LOGO_RETINA_URL = "logoRetinaUrl";
    /**
     * The key is "swipeCta", while the field it fills is isSwipeCta, which holds a parsed boolean
     * rather than raw text.
     */
    private static final String IS_SWIPE_CTA = "swipeCta";

    /**
     * Public final fields set once in the constructor. An instance built through
     * fromDynamicMessage has non-null headline, buttonPrimaryText and buttonPrimaryLink, while any
     * other String field may be null when its key was absent.
     */
    public final String headline;
    public final String headlineCssClasses;
    public final String byline;
    public final String copy;
    public final String promoEndDate;
    public final String buttonPrimaryText;
    /**
     * Kept as the raw attribute text and never parsed into a boolean here, so callers must
     * interpret the string themselves.
     */
    public final String isPrimaryBtnDeeplinkAnExternalLink;
    public final String buttonPrimaryLink;
    public final String caption;
    public final String buttonPrimaryColor;
    public final String buttonSecondaryText;
    public final String termsOfUse;
    public final String backgroundColor;
    public final String backgroundImagePortraitSmallSource;
    public final String backgroundImageLandscapeSmallSource;
    public final String backgroundImagePortraitLargeSource;
    public final String backgroundImageLandscapeLargeSource;
    public final String backgroundImagePortraitSmallRetinaSource;
    public final String backgroundImageLandscapeSmallRetinaSource;
    public final String backgroundImagePortraitLargeRetinaSource;
    public final String backgroundImageLandscapeLargeRetinaSource;
    public final String logoUrl;
    public final String logoRetinaUrl;
    /**
     * False unless the source text parsed as true; see withIsSwipeCta for the exact rule.
     */
    public final boolean isSwipeCta;
    /**
     * Filled from the message's messageRef, not from the attribute map.
     */
    public final String blockRef;
    /**
     * Filled from the message's templateId, not from the attribute map.
     */
    public final String template;

    /**
     * Copies each Builder value into the matching final field, so later setter calls on the same
     * Builder do not change an instance already built. There is no validation here: constructing
     * directly or through Builder.build skips the required-field check that fromDynamicMessage
     * applies.
     */
    public EvergreenSplashTemplate(final Builder builder) {
        this.headline = builder.headline;
        this.headlineCssClasses = builder.headlineCssClasses;
        this.byline = builder.byline;
        this.copy = builder.copy;
        this.promoEndDate = builder.promoEndDate;
        this.buttonPrimaryText = builder.buttonPrimaryText;
        this.isPrimaryBtnDeeplinkAnExternalLink = builder.isPrimaryBtnDeeplinkAnExternalLink;
        this.buttonPrimaryLink = builder.buttonPrimaryLink;
        this.caption = builder.caption;
        this.buttonPrimaryColor = builder.buttonPrimaryColor;
        this.buttonSecondaryText = builder.buttonSecondaryText;
        this.termsOfUse = builder.termsOfUse;
        this.backgroundColor = builder.backgroundColor;
        this.backgroundImagePortraitSmallSource = builder.backgroundImagePortraitSmallSource;
        this.backgroundImageLandscapeSmallSource = builder.backgroundImageLandscapeSmallSource;
        this.backgroundImagePortraitLargeSource = builder.backgroundImagePortraitLargeSource;
        this.backgroundImageLandscapeLargeSource = builder.backgroundImageLandscapeLargeSource;
        this.backgroundImagePortraitSmallRetinaSource = builder.backgroundImagePortraitSmallRetinaSource;
        this.backgroundImageLandscapeSmallRetinaSource = builder.backgroundImageLandscapeSmallRetinaSource;
        this.backgroundImagePortraitLargeRetinaSource = builder.backgroundImagePortraitLargeRetinaSource;
        this.backgroundImageLandscapeLargeRetinaSource = builder.backgroundImageLandscapeLargeRetinaSource;
        this.logoUrl = builder.logoUrl;
        this.logoRetinaUrl = builder.logoRetinaUrl;
        this.isSwipeCta = builder.isSwipeCta;
        this.blockRef = builder.blockRef;
        this.template = builder.template;
    }

    /**
     * Factory method to convert a {@link DynamicMessage} to an {@link EvergreenSplashTemplate}
     *
     * @param dynamicMessage Dynamic message to map to template
     * @return built evergreen splash template
     * @throws IllegalArgumentException if any of the required fields are missing from the template
     * attributes
     */
    public static EvergreenSplashTemplate fromDynamicMessage(final DynamicMessage dynamicMessage)
            throws IllegalArgumentException {
        // Validation runs before any map access, so a null attribute map surfaces as the
        // IllegalArgumentException below instead of failing on templateAttributes.get.
        if (validateRequiredAttributes(dynamicMessage)) {
            // Keys missing from this map make get return null, and those nulls pass straight into
            // the setters. The swipe flag is the only value where a null becomes something else
            // (false).
            final Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
            // Example: attributes {headline: "Hi", buttonPrimaryText: "Go", buttonPrimaryLink:
            // "x", swipeCta: "TRUE"} give headline "Hi", byline null, caption null and isSwipeCta
            // true. blockRef and template come from the message's own fields. The order of the
            // chained setters does not matter because each one writes a different Builder field.
            return new Builder()
                    .withHeadline(templateAttributes.get(HEADLINE))
                    .withHeadlineCssClasses(templateAttributes.get(HEADLINE_CSS_CLASSES))
                    .withByline(templateAttributes.get(BYLINE))
                    .withCopy(templateAttributes.get(COPY))
                    .withPromoEndDate(templateAttributes.get(PROMO_END_DATE))
                    .withButtonPrimaryText(templateAttributes.get(BUTTON_PRIMARY_TEXT))
                    .withIsPrimaryBtnDeeplinkAnExternalLink(
                            templateAttributes.get(IS_PRIMARY_BTN_LINK_EXTERNAL))
                    .withButtonPrimaryLink(templateAttributes.get(BUTTON_PRIMARY_LINK))
                    .withCaption(templateAttributes.get(CAPTION))
                    .withButtonPrimaryColor(templateAttributes.get(BUTTON_PRIMARY_COLOR))
                    .withButtonSecondaryText(templateAttributes.get(BUTTON_SECONDARY_TEXT))
                    .withTermsOfUse(templateAttributes.get(TERMS_OF_USE))
                    .withBackgroundColor(templateAttributes.get(BACKGROUND_COLOR))
                    .withBackgroundImagePortraitSmallSource(
                            templateAttributes.get(BACKGROUND_IMG_PORTRAIT_SMALL_SRC))
                    .withBackgroundImageLandscapeSmallSource(
                            templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_SMALL_SRC))
                    .withBackgroundImagePortraitLargeSource(
                            templateAttributes.get(BACKGROUND_IMG_PORTRAIT_LARGE_SRC))
                    .withBackgroundImageLandscapeLargeSource(
                            templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_LARGE_SRC))
                    .withBackgroundImagePortraitSmallRetinaSource(
                            templateAttributes.get(BACKGROUND_IMG_PORTRAIT_SMALL_RETINA_SRC))
                    .withBackgroundImageLandscapeSmallRetinaSource(
                            templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_SMALL_RETINA_SRC))
                    .withBackgroundImagePortraitLargeRetinaSource(
                            templateAttributes.get(BACKGROUND_IMG_PORTRAIT_LARGE_RETINA_SRC))
                    .withBackgroundImageLandscapeLargeRetinaSource(
                            templateAttributes.get(BACKGROUND_IMG_LANDSCAPE_LARGE_RETINA_SRC))
                    .withLogoUrl(templateAttributes.get(LOGO_URL))
                    .withLogoRetinaUrl(templateAttributes.get(LOGO_RETINA_URL))
                    .withIsSwipeCta(templateAttributes.get(IS_SWIPE_CTA))
                    .withBlockRef(dynamicMessage.messageRef)
                    .withTemplate(dynamicMessage.templateId)
                    .build();
        } else {
            // Reached when the map is null or any of the three required keys maps to null. The
            // message does not say which key was missing, so a caller cannot tell the cases apart
            // from the exception alone.
            throw new IllegalArgumentException(
                    "Failed to build EvergreenSplashTemplate due to missing required fields");
        }
    }

    /**
     * Returns true only when the map exists and headline, primary button text and primary button
     * link are each non-null. Only presence is checked, so an empty string value passes. The later
     * lookups read dynamicMessage.templateAttributes again, which is the same map held in the
     * local variable.
     */
    private static boolean validateRequiredAttributes(final DynamicMessage dynamicMessage) {
        Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
        // A message with no attribute map counts as missing every required field.
        if (templateAttributes == null) {
            return false;
        } else {
            // The && chain stops at the first null, so a message lacking headline never has its
            // button keys looked up.
            return templateAttributes.get(HEADLINE) != null
                    && dynamicMessage.templateAttributes.get(BUTTON_PRIMARY_TEXT) != null
                    && dynamicMessage.templateAttributes.get(BUTTON_PRIMARY_LINK) != null;
        }
    }

    /**
     * The eight overrides from here on expose the background image sources through the Splash
     * interface. Each returns whatever was stored, including null when the attribute was absent.
     */
    @Override
    public String getBackgroundImagePortraitSmallSource() {
        return this.backgroundImagePortraitSmallSource;
    }

    @Override
    public String getBackgroundImageLandscapeSmallSource() {
        return this.backgroundImageLandscapeSmallSource;
    }

    @Override
    public String getBackgroundImagePortraitLargeSource() {
        return this.backgroundImagePortraitLargeSource;
    }

    @Override
    public String getBackgroundImageLandscapeLargeSource() {
        return this.backgroundImageLandscapeLargeSource;
    }

    @Override
    public String getBackgroundImagePortraitSmallRetinaSource() {
        return this.backgroundImagePortraitSmallRetinaSource;
    }

    @Override
    public String getBackgroundImageLandscapeSmallRetinaSource() {
        return this.backgroundImageLandscapeSmallRetinaSource;
    }

    @Override
    public String getBackgroundImagePortraitLargeRetinaSource() {
        return this.backgroundImagePortraitLargeRetinaSource;
    }

    @Override
    public String getBackgroundImageLandscapeLargeRetinaSource() {
        return this.backgroundImageLandscapeLargeRetinaSource;
    }

    /**
     * Builder class with a fluent API for creating an {@link EvergreenSplashTemplate}
     */
    public static class Builder {
        /**
         * Mutable staging area for one template. Fields start as null, or false for isSwipeCta,
         * and keep that default unless a setter is called.
         */
        private String headline;
        private String headlineCssClasses;
        private String byline;
        private String copy;
        private String promoEndDate;
        private String buttonPrimaryText;
        private String isPrimaryBtnDeeplinkAnExternalLink;
        private String buttonPrimaryLink;
        private String caption;
        private String buttonPrimaryColor;
        private String buttonSecondaryText;
        private String termsOfUse;
        private String backgroundColor;
        private String backgroundImagePortraitSmallSource;
        private String backgroundImageLandscapeSmallSource;
        private String backgroundImagePortraitLargeSource;
        private String backgroundImageLandscapeLargeSource;
        private String backgroundImagePortraitSmallRetinaSource;
        private String backgroundImageLandscapeSmallRetinaSource;
        private String backgroundImagePortraitLargeRetinaSource;
        private String backgroundImageLandscapeLargeRetinaSource;
        private String logoUrl;
        private String logoRetinaUrl;
        /**
         * Stored already parsed, unlike every other attribute value, which the Builder keeps as
         * the given String.
         */
        private boolean isSwipeCta;
        private String blockRef;
        private String template;

        /**
         * Each setter stores its argument unchanged and returns this so calls can be chained.
         * Calling the same setter twice keeps the last value, and passing null clears a value set
         * earlier.
         */
        public Builder withHeadline(final String headline) {
            this.headline = headline;
            return this;
        }

        public Builder withHeadlineCssClasses(final String headlineCssClasses) {
            this.headlineCssClasses = headlineCssClasses;
            return this;
        }

        public Builder withByline(final String byline) {
            this.byline = byline;
            return this;
        }

        public Builder withCopy(final String copy) {
            this.copy = copy;
            return this;
        }

        public Builder withPromoEndDate(final String promoEndDate) {
            this.promoEndDate = promoEndDate;
            return this;
        }

        public Builder withButtonPrimaryText(final String buttonPrimaryText) {
            this.buttonPrimaryText = buttonPrimaryText;
            return this;
        }

        public Builder withIsPrimaryBtnDeeplinkAnExternalLink(
                final String isPrimaryBtnDeeplinkAnExternalLink) {
            // Stored as text with no parsing, in contrast to withIsSwipeCta.
            this.isPrimaryBtnDeeplinkAnExternalLink = isPrimaryBtnDeeplinkAnExternalLink;
            return this;
        }

        public Builder withButtonPrimaryLink(final String buttonPrimaryLink) {
            this.buttonPrimaryLink = buttonPrimaryLink;
            return this;
        }

        public Builder withCaption(final String caption) {
            this.caption = caption;
            return this;
        }

        public Builder withButtonPrimaryColor(final String buttonPrimaryColor) {
            this.buttonPrimaryColor = buttonPrimaryColor;
            return this;
        }

        public Builder withButtonSecondaryText(final String buttonSecondaryText) {
            this.buttonSecondaryText = buttonSecondaryText;
            return this;
        }

        public Builder withTermsOfUse(final String termsOfUse) {
            this.termsOfUse = termsOfUse;
            return this;
        }

        public Builder withBackgroundColor(final String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Any of these background source setters accepts null, and the matching Splash getter then
         * returns null.
         */
        public Builder withBackgroundImagePortraitSmallSource(
                final String backgroundImagePortraitSmallSource) {
            this.backgroundImagePortraitSmallSource = backgroundImagePortraitSmallSource;
            return this;
        }

        public Builder withBackgroundImageLandscapeSmallSource(
                final String backgroundImageLandscapeSmallSource) {
            this.backgroundImageLandscapeSmallSource = backgroundImageLandscapeSmallSource;
            return this;
        }

        public Builder withBackgroundImagePortraitLargeSource(
                final String backgroundImagePortraitLargeSource) {
            this.backgroundImagePortraitLargeSource = backgroundImagePortraitLargeSource;
            return this;
        }

        public Builder withBackgroundImageLandscapeLargeSource(
                final String backgroundImageLandscapeLargeSource) {
            this.backgroundImageLandscapeLargeSource = backgroundImageLandscapeLargeSource;
            return this;
        }

        public Builder withBackgroundImagePortraitSmallRetinaSource(
                final String backgroundImagePortraitSmallRetinaSource) {
            this.backgroundImagePortraitSmallRetinaSource = backgroundImagePortraitSmallRetinaSource;
            return this;
        }

        public Builder withBackgroundImageLandscapeSmallRetinaSource(
                final String backgroundImageLandscapeSmallRetinaSource) {
            this.backgroundImageLandscapeSmallRetinaSource = backgroundImageLandscapeSmallRetinaSource;
            return this;
        }

        public Builder withBackgroundImagePortraitLargeRetinaSource(
                final String backgroundImagePortraitLargeRetinaSource) {
            this.backgroundImagePortraitLargeRetinaSource = backgroundImagePortraitLargeRetinaSource;
            return this;
        }

        public Builder withBackgroundImageLandscapeLargeRetinaSource(
                final String backgroundImageLandscapeLargeRetinaSource) {
            this.backgroundImageLandscapeLargeRetinaSource =
                    backgroundImageLandscapeLargeRetinaSource;
            return this;
        }

        public Builder withLogoUrl(final String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder withLogoRetinaUrl(final String logoRetinaUrl) {
            this.logoRetinaUrl = logoRetinaUrl;
            return this;
        }

        /**
         * Converts text with Boolean.parseBoolean, which yields true only for "true" in any letter
         * case. "TRUE" gives true, while "yes", "1", "" or null all give false, so absent or
         * malformed flags become false without an error.
         */
        public Builder withIsSwipeCta(final String isSwipeCta) {
            this.isSwipeCta = Boolean.parseBoolean(isSwipeCta);
            return this;
        }

        /**
         * fromDynamicMessage passes the message's messageRef here.
         */
        public Builder withBlockRef(final String blockRef) {
            this.blockRef = blockRef;
            return this;
        }

        /**
         * fromDynamicMessage passes the message's templateId here.
         */
        public Builder withTemplate(final String template) {
            this.template = template;
            return this;
        }

        /**
         * Use all passed in information in this {@link Builder} to build an {@link EvergreenSplashTemplate}
         *
         * @return built {@link EvergreenSplashTemplate}
         */
        public EvergreenSplashTemplate build() {
            // Can be called more than once on the same Builder. Each call returns a separate
            // instance holding the values current at that moment.
            return new EvergreenSplashTemplate(this);
        }
    }
}
