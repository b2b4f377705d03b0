/*
 * Turns a DynamicMessage into an immutable tooltip value with a headline, a byline and up to two
 * buttons, rejecting messages that lack the required data. fromDynamicMessage first checks the
 * attribute map and byline, then requires a primary button link, asks
 * DynamicMessageTemplateHelper.isDismissButton whether each link dismisses the dialog, and parses
 * the links into URIs. The secondary link and its dismiss flag are added only when that link is
 * present; the Builder collects everything and the constructor copies the values.
 */
package com.amazon.music.inappmessaging.external.model;

import androidx.annotation.NonNull;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageTemplateHelper;

import java.io.Serializable;
import java.net.URI;
import java.util.Map;

public class TooltipTemplate implements Serializable {
    /**
     * Keys into DynamicMessage.templateAttributes; only BYLINE and PRIMARY_BUTTON_LINK are
     * required, the others may be absent and give null fields.
     */
    private static final String HEADLINE = "headline";
    private static final String BYLINE = "byline";
    private static final String PRIMARY_BUTTON_TEXT = "primaryButtonText";
    private static final String PRIMARY_BUTTON_LINK = "primaryButtonLink";
    private static final String SECONDARY_BUTTON_TEXT = "secondaryButtonText";
    private static final String SECONDARY_BUTTON_LINK = "secondaryButtonLink";

    public final String headline;
    public final String byline;
    public final String primaryButtonText;
    /**
     * Button links are held as java.net.URI, parsed from the attribute text; secondaryButtonLink
     * is null when the message has no secondary link.
     */
    public final URI primaryButtonLink;
    public final String secondaryButtonText;
    public final URI secondaryButtonLink;
    public final String messageRef;
    public final String templateId;
    /**
     * Dismiss flags come from the raw link strings; the secondary flag is false whenever no
     * secondary link was given, since a boolean field defaults to false.
     */
    public final boolean shouldPrimaryButtonDismissDialog;
    public final boolean shouldSecondaryButtonDismissDialog;

    public TooltipTemplate(Builder builder) {
        headline = builder.headline;
        byline = builder.byline;
        primaryButtonText = builder.primaryButtonText;
        primaryButtonLink = builder.primaryButtonLink;
        secondaryButtonText = builder.secondaryButtonText;
        secondaryButtonLink = builder.secondaryButtonLink;
        messageRef = builder.messageRef;
        templateId = builder.templateId;
        shouldPrimaryButtonDismissDialog = builder.shouldPrimaryButtonDismissDialog;
        shouldSecondaryButtonDismissDialog = builder.shouldSecondaryButtonDismissDialog;
    }

    public static TooltipTemplate fromDynamicMessage(@NonNull final DynamicMessage dynamicMessage) throws IllegalArgumentException {
        if (!validateRequiredAttributes(dynamicMessage)) {
            throw new IllegalArgumentException("Failed to build TooltipTemplate due to missing required fields");
        }

        Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
        String primaryLink = templateAttributes.get(PRIMARY_BUTTON_LINK);
        if (primaryLink == null) {
            throw new IllegalArgumentException("Failed to build TooltipTemplate due to missing primary button link");
        }
        // The dismiss check uses the raw link string; URI.create then throws
        // IllegalArgumentException for text that is not valid URI syntax, such as one containing a
        // space, so no template is built.
        boolean shouldPrimaryButtonDismissDialog = DynamicMessageTemplateHelper.isDismissButton(primaryLink);
        URI primaryButtonUri = URI.create(primaryLink);


        Builder builder = new TooltipTemplate.Builder()
                .withHeadline(templateAttributes.get(HEADLINE))
                .withByline(templateAttributes.get(BYLINE))
                .withPrimaryButtonText(templateAttributes.get(PRIMARY_BUTTON_TEXT))
                .withPrimaryButtonLink(primaryButtonUri)
                .withSecondaryButtonText(templateAttributes.get(SECONDARY_BUTTON_TEXT))
                .shouldPrimaryButtonDismissDialog(shouldPrimaryButtonDismissDialog)
                .withMessageRef(dynamicMessage.messageRef)
                .withTemplateId(dynamicMessage.templateId);

        String secondaryLink = templateAttributes.get(SECONDARY_BUTTON_LINK);
        // Only a present secondary link is parsed; without it, secondaryButtonLink stays null and
        // shouldSecondaryButtonDismissDialog stays false, while secondaryButtonText may still be
        // set.
        if (secondaryLink != null) {
            boolean shouldSecondaryButtonDismissDialog = DynamicMessageTemplateHelper.isDismissButton(secondaryLink);

            builder = builder.withSecondaryButtonLink(URI.create(secondaryLink))
                    .shouldSecondaryButtonDismissDialog(shouldSecondaryButtonDismissDialog);
        }
        return builder.build();
    }

    /**
     * Returns false for a null attribute map or a missing byline key; an empty byline string
     * passes, since only null is rejected.
     */
    private static boolean validateRequiredAttributes(final DynamicMessage dynamicMessage) {
        Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
        if (templateAttributes == null) {
            return false;
        }
        if (templateAttributes.get(BYLINE) == null) {
            return false;
        }
        return true;
    }

    /**
     * Chained setters store one value each and return this; the last call wins, and unset fields
     * stay null or false.
     */
    public static class Builder {
        private String headline;
        private String byline;
        private String primaryButtonText;
        private URI primaryButtonLink;
        private String secondaryButtonText;
        private URI secondaryButtonLink;
        private boolean shouldPrimaryButtonDismissDialog;
        private boolean shouldSecondaryButtonDismissDialog;

        public String messageRef;
        private String templateId;

        public Builder withHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        public Builder withByline(String byline) {
            this.byline = byline;
            return this;
        }

        public Builder withPrimaryButtonText(String primaryButtonText) {
            this.primaryButtonText = primaryButtonText;
            return this;
        }

        public Builder withPrimaryButtonLink(URI primaryButtonLink) {
            this.primaryButtonLink = primaryButtonLink;
            return this;
        }

        public Builder withSecondaryButtonText(String secondaryButtonText) {
            this.secondaryButtonText = secondaryButtonText;
            return this;
        }

        public Builder withSecondaryButtonLink(URI secondaryButtonLink) {
            this.secondaryButtonLink = secondaryButtonLink;
            return this;
        }

        public Builder shouldPrimaryButtonDismissDialog(boolean shouldPrimaryButtonDismissDialog) {
            this.shouldPrimaryButtonDismissDialog = shouldPrimaryButtonDismissDialog;
            return this;
        }

        public Builder shouldSecondaryButtonDismissDialog(boolean shouldSecondaryButtonDismissDialog) {
            this.shouldSecondaryButtonDismissDialog = shouldSecondaryButtonDismissDialog;
            return this;
        }

        public Builder withMessageRef(String messageRef) {
            this.messageRef = messageRef;
            return this;
        }

        public Builder withTemplateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        public TooltipTemplate build() {
            return new TooltipTemplate(this);
        }
    }
}
