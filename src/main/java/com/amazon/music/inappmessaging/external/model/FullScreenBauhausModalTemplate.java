/*
 * Turns the string attribute map of a DynamicMessage into an immutable, serializable model for a
 * full-screen modal with a headline, a byline, two buttons, extra text lines, a logo and styling
 * values. fromDynamicMessage first checks that the four required attributes are present. It then
 * reads each attribute under a fixed key, parses the button links into URIs, derives the dismiss
 * and personal-insight flags, and passes everything through the nested Builder. The Builder only
 * collects values, and the constructor copies them into public final fields, so a built template
 * cannot change afterwards. Colors, font sizes and the promo end date are kept as the raw strings
 * from the map, with no parsing or checks.
 */
package com.amazon.music.inappmessaging.external.model;

import androidx.annotation.NonNull;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageTemplateHelper;

import java.io.Serializable;
import java.net.URI;
import java.util.Map;

/**
 * Represents a full screen Modal Template object customized for Bauhaus display.
 */
public class FullScreenBauhausModalTemplate implements Serializable {
    /**
     * Keys looked up in DynamicMessage.templateAttributes. A value is found only under the exact
     * spelling here, so changing a key makes that field come out null for existing messages.
     */
    private static final String HEADLINE = "headline";
    private static final String BYLINE = "byline";
    private static final String PROMO_END_DATE = "promoEndDate";
    private static final String PRIMARY_BUTTON_TEXT = "primaryButtonText";
    private static final String PRIMARY_BUTTON_LINK = "primaryButtonLink";
    private static final String PRIMARY_BUTTON_BACKGROUND_COLOR = "primaryButtonBackgroundColor";
    private static final String SECONDARY_BUTTON_TEXT = "secondaryButtonText";
    private static final String SECONDARY_BUTTON_LINK = "secondaryButtonLink";
    private static final String SECONDARY_BUTTON_BACKGROUND_COLOR = "secondaryButtonBackgroundColor";
    private static final String COMFORT_TEXT = "comfortText";
    private static final String TRAILING_TEXT = "trailingText";
    private static final String LOGO_IMAGE_URL = "logoImageUrl";
    /**
     * This key is "modalBackgroundColor", but its value fills the field named backgroundColor.
     */
    private static final String MODAL_BACKGROUND_COLOR = "modalBackgroundColor";
    private static final String HEADLINE_FONT_SIZE = "headlineFontSize";
    private static final String BYLINE_FONT_SIZE = "bylineFontSize";
    private static final String COMFORT_FONT_SIZE = "comfortTextFontSize";
    private static final String TRAILING_TEXT_FONT_SIZE = "trailingTextFontSize";
    private static final String PRIMARY_BUTTON_FONT_SIZE = "primaryButtonFontSize";
    private static final String SECONDARY_BUTTON_FONT_SIZE = "secondaryButtonFontSize";

    /**
     * When the template comes from fromDynamicMessage, only headline, byline, primaryButtonText
     * and primaryButtonLink are guaranteed non-null. Every other field is null when its attribute
     * is missing.
     */
    public final String headline;
    public final String byline;
    public final String promoEndDate;
    public final String primaryButtonText;
    public final URI primaryButtonLink;
    public final String primaryButtonBackgroundColor;
    public final String secondaryButtonText;
    public final URI secondaryButtonLink;
    public final String secondaryButtonBackgroundColor;
    public final String comfortText;
    public final String trailingText;
    /**
     * Kept as a plain String, unlike the two button links, so it is never checked for URI syntax.
     */
    public final String logoImageUrl;
    public final String backgroundColor;
    public final String headlineFontSize;
    public final String bylineFontSize;
    public final String comfortTextFontSize;
    public final String trailingTextFontSize;
    public final String primaryButtonFontSize;
    public final String secondaryButtonFontSize;
    /**
     * Both flags default to false. The secondary flag stays false whenever the message has no
     * secondary button link.
     */
    public final boolean shouldPrimaryButtonDismissDialog;
    public final boolean shouldSecondaryButtonDismissDialog;
    /**
     * messageRef and templateId come from the DynamicMessage itself rather than from its attribute
     * map, and neither is checked for null.
     */
    public final String messageRef;
    public final String templateId;
    /**
     * True when the primary link's path contains "personal-insight"; see fromDynamicMessage for
     * how it is worked out.
     */
    public final boolean isPersonalInsight;

    /**
     * Copies every Builder value as is, with no validation. Building through the Builder directly
     * skips the required-field checks that fromDynamicMessage performs.
     */
    public FullScreenBauhausModalTemplate(final Builder builder) {
        this.headline = builder.headline;
        this.byline = builder.byline;
        this.promoEndDate = builder.promoEndDate;
        this.primaryButtonText = builder.primaryButtonText;
        this.primaryButtonLink = builder.primaryButtonLink;
        this.primaryButtonBackgroundColor = builder.primaryButtonBackgroundColor;
        this.secondaryButtonText = builder.secondaryButtonText;
        this.secondaryButtonLink = builder.secondaryButtonLink;
        this.secondaryButtonBackgroundColor = builder.secondaryButtonBackgroundColor;
        this.comfortText = builder.comfortText;
        this.trailingText = builder.trailingText;
        this.logoImageUrl = builder.logoImageUrl;
        this.backgroundColor = builder.backgroundColor;
        this.headlineFontSize = builder.headlineFontSize;
        this.bylineFontSize = builder.bylineFontSize;
        this.comfortTextFontSize = builder.comfortTextFontSize;
        this.trailingTextFontSize = builder.trailingTextFontSize;
        this.primaryButtonFontSize = builder.primaryButtonFontSize;
        this.secondaryButtonFontSize = builder.secondaryButtonFontSize;
        this.shouldPrimaryButtonDismissDialog = builder.shouldPrimaryButtonDismissDialog;
        this.shouldSecondaryButtonDismissDialog = builder.shouldSecondaryButtonDismissDialog;

        this.messageRef = builder.messageRef;
        this.templateId = builder.templateId;
        this.isPersonalInsight = builder.isPersonalInsight;
    }

    /**
     * Mutable collector for the template's values. Each setter stores its argument and returns the
     * same Builder so calls can be chained, and a later call for the same value overwrites the
     * earlier one.
     */
    public static class Builder {
        private String headline;
        private String byline;
        private String promoEndDate;
        private String primaryButtonText;
        private URI primaryButtonLink;
        private String primaryButtonBackgroundColor;
        private String secondaryButtonText;
        private URI secondaryButtonLink;
        private String secondaryButtonBackgroundColor;
        private String comfortText;
        private String trailingText;
        private String logoImageUrl;
        private String backgroundColor;
        private String headlineFontSize;
        private String bylineFontSize;
        private String comfortTextFontSize;
        private String trailingTextFontSize;
        private String primaryButtonFontSize;
        private String secondaryButtonFontSize;
        /**
         * Left at false unless set. This is why a template built without a secondary link ends up
         * with a false secondary dismiss flag.
         */
        private boolean shouldPrimaryButtonDismissDialog;
        private boolean shouldSecondaryButtonDismissDialog;
        private String messageRef;
        private String templateId;
        private boolean isPersonalInsight;

        public Builder withHeadline(final String headline) {
            this.headline = headline;
            return this;
        }

        public Builder withByline(final String byline) {
            this.byline = byline;
            return this;
        }
        
        /**
         * Stored as the raw string; nothing here parses or compares it as a date.
         */
        public Builder withPromoEndDate(final String promoEndDate) {
            this.promoEndDate = promoEndDate;
            return this;
        }
        
        public Builder withPrimaryButtonText(final String primaryButtonText) {
            this.primaryButtonText = primaryButtonText;
            return this;
        }

        public Builder withPrimaryButtonLink(final URI primaryButtonLink) {
            this.primaryButtonLink = primaryButtonLink;
            return this;
        }

        public Builder withPrimaryButtonBackgroundColor(final String primaryButtonBackgroundColor) {
            this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
            return this;
        }

        public Builder withSecondaryButtonText(final String secondaryButtonText) {
            this.secondaryButtonText = secondaryButtonText;
            return this;
        }

        public Builder withSecondaryButtonLink(final URI secondaryButtonLink) {
            this.secondaryButtonLink = secondaryButtonLink;
            return this;
        }

        public Builder withSecondaryButtonBackgroundColor(final String secondaryButtonBackgroundColor) {
            this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
            return this;
        }

        public Builder withComfortText(final String comfortText) {
            this.comfortText = comfortText;
            return this;
        }

        public Builder withTrailingText(final String trailingText) {
            this.trailingText = trailingText;
            return this;
        }

        public Builder withLogoImageUrl(final String logoImageUrl) {
            this.logoImageUrl = logoImageUrl;
            return this;
        }

        public Builder withBackgroundColor(final String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder withHeadlineFontSize(final String headlineFontSize) {
            this.headlineFontSize = headlineFontSize;
            return this;
        }

        public Builder withBylineFontSize(final String bylineFontSize) {
            this.bylineFontSize = bylineFontSize;
            return this;
        }

        public Builder withComfortTextFontSize(final String comfortTextFontSize) {
            this.comfortTextFontSize = comfortTextFontSize;
            return this;
        }

        public Builder withTrailingTextFontSize(final String trailingTextFontSize) {
            this.trailingTextFontSize = trailingTextFontSize;
            return this;
        }

        public Builder withPrimaryButtonFontSize(final String primaryButtonFontSize) {
            this.primaryButtonFontSize = primaryButtonFontSize;
            return this;
        }

        public Builder withSecondaryButtonFontSize(final String secondaryButtonFontSize) {
            this.secondaryButtonFontSize = secondaryButtonFontSize;
            return this;
        }

        public Builder shouldPrimaryButtonDismissDialog(final boolean shouldPrimaryButtonDismissDialog) {
            this.shouldPrimaryButtonDismissDialog = shouldPrimaryButtonDismissDialog;
            return this;
        }

        public Builder shouldSecondaryButtonDismissDialog(final boolean shouldSecondaryButtonDismissDialog) {
            this.shouldSecondaryButtonDismissDialog = shouldSecondaryButtonDismissDialog;
            return this;
        }

        public Builder withMessageRef(final String messageRef) {
            this.messageRef = messageRef;
            return this;
        }

        public Builder withTemplateId(final String templateId) {
            this.templateId = templateId;
            return this;
        }

        /**
         * Takes a boxed Boolean and unboxes it into the primitive field. fromDynamicMessage passes
         * a primitive result here, so it never hands in null.
         */
        public Builder withIsPersonalInsight(final Boolean isPersonalInsight) {
            this.isPersonalInsight = isPersonalInsight;
            return this;
        }

        /**
         * Each call creates a new template from the Builder's current values, so one Builder can
         * produce several templates.
         */
        public FullScreenBauhausModalTemplate build() {
            return new FullScreenBauhausModalTemplate(this);
        }
    }

    /**
     * Attempts to build and return FullScreenBauhausModalTemplate from the given DynamicMessage object.
     */
    public static FullScreenBauhausModalTemplate fromDynamicMessage(@NonNull final DynamicMessage dynamicMessage) throws IllegalArgumentException {
        // Validation must run first, because the link parsing below cannot work on a null map or a
        // missing primary link. Missing required fields and a malformed link both come out as
        // IllegalArgumentException, since URI.create throws that type for bad syntax, so a caller
        // needs only one catch.
        if(!validateRequiredAttributes(dynamicMessage)) {
            throw new IllegalArgumentException("Failed to build FullScreenBauhausModalTemplate due to missing required fields");
        }
        
        final Map<String, String> templateAttributes = dynamicMessage.templateAttributes;

        final String primaryButtonLinkStr = templateAttributes.get(PRIMARY_BUTTON_LINK);
        // The dismiss decision is made on the raw link string, before parsing, by
        // DynamicMessageTemplateHelper.isDismissButton.
        final boolean shouldPrimaryButtonDismissDialog = DynamicMessageTemplateHelper.isDismissButton(primaryButtonLinkStr);
        // If the stored link is not valid URI syntax, URI.create throws IllegalArgumentException
        // and the whole build is abandoned.
        final URI primaryButtonLink = URI.create(primaryButtonLinkStr);
        // getPath() returns null for opaque URIs of the form scheme:part, hence the null check.
        // Example: a hierarchical link whose path is /personal-insight/abc gives true. A link
        // where "personal-insight" appears only in the query or fragment gives false, because only
        // the path is searched.
        final boolean isPersonalInsight = primaryButtonLink.getPath() != null
            && primaryButtonLink.getPath().contains("personal-insight");

        // Optional attributes are read with Map.get, so any absent key simply leaves that field
        // null. The secondary link and its dismiss flag are not set here; they are added below
        // only when a link exists.
        Builder builder = new Builder()
            .withHeadline(templateAttributes.get(HEADLINE))
            .withByline(templateAttributes.get(BYLINE))
            .withPromoEndDate(templateAttributes.get(PROMO_END_DATE))
            .withPrimaryButtonText(templateAttributes.get(PRIMARY_BUTTON_TEXT))
            .withPrimaryButtonLink(primaryButtonLink)
            .withPrimaryButtonBackgroundColor(templateAttributes.get(PRIMARY_BUTTON_BACKGROUND_COLOR))
            .withSecondaryButtonText(templateAttributes.get(SECONDARY_BUTTON_TEXT))
            .withSecondaryButtonBackgroundColor(templateAttributes.get(SECONDARY_BUTTON_BACKGROUND_COLOR))
            .withComfortText(templateAttributes.get(COMFORT_TEXT))
            .withTrailingText(templateAttributes.get(TRAILING_TEXT))
            .withLogoImageUrl(templateAttributes.get(LOGO_IMAGE_URL))
            .withBackgroundColor(templateAttributes.get(MODAL_BACKGROUND_COLOR))
            .withHeadlineFontSize(templateAttributes.get(HEADLINE_FONT_SIZE))
            .withBylineFontSize(templateAttributes.get(BYLINE_FONT_SIZE))
            .withComfortTextFontSize(templateAttributes.get(COMFORT_FONT_SIZE))
            .withTrailingTextFontSize(templateAttributes.get(TRAILING_TEXT_FONT_SIZE))
            .withPrimaryButtonFontSize(templateAttributes.get(PRIMARY_BUTTON_FONT_SIZE))
            .withSecondaryButtonFontSize(templateAttributes.get(SECONDARY_BUTTON_FONT_SIZE))
            .shouldPrimaryButtonDismissDialog(shouldPrimaryButtonDismissDialog)
            .withMessageRef(dynamicMessage.messageRef)
            .withTemplateId(dynamicMessage.templateId)
            .withIsPersonalInsight(isPersonalInsight);
        
        // The secondary button is optional. Its text is set above in every case, but the link and
        // the dismiss flag are added only when a link string is present. A secondary text without
        // a link therefore gives a null secondaryButtonLink and a false dismiss flag.
        final String secondaryButtonLinkStr = templateAttributes.get(SECONDARY_BUTTON_LINK);
        if (secondaryButtonLinkStr != null) {
            final boolean shouldSecondaryButtonDismissDialog = DynamicMessageTemplateHelper.isDismissButton(secondaryButtonLinkStr);
            // URI.create can throw IllegalArgumentException here too, so a malformed secondary
            // link fails the build even though the secondary button is optional.
            builder = builder.withSecondaryButtonLink(URI.create(secondaryButtonLinkStr)).shouldSecondaryButtonDismissDialog(shouldSecondaryButtonDismissDialog);
        }
        return builder.build();
    }

    /**
     * Checks if all the required attributes are present.
     */
    private static boolean validateRequiredAttributes(final DynamicMessage dynamicMessage) {
        final Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
        // Only these four attributes are required, and only null is rejected, so an empty string
        // counts as present. dynamicMessage itself must be non-null, or the first line throws
        // NullPointerException. Example: a map with headline, byline, primaryButtonText and
        // primaryButtonLink and no other keys returns true.
        return (templateAttributes != null 
            && dynamicMessage.templateAttributes.get(HEADLINE) != null 
            && dynamicMessage.templateAttributes.get(BYLINE) != null 
            && dynamicMessage.templateAttributes.get(PRIMARY_BUTTON_TEXT) != null 
            && dynamicMessage.templateAttributes.get(PRIMARY_BUTTON_LINK)!= null);
    }
}
