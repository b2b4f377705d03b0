/*
 * Builds an immutable, serializable splash-template value from a DynamicMessage by copying eight
 * template attributes by key, plus the message reference and template id. fromDynamicMessage does
 * the lookups and feeds them through the Builder, whose build passes itself to the constructor,
 * which copies each field. No value is checked or converted, so missing keys become null fields
 * and every value stays a String.
 */
package com.amazon.music.inappmessaging.external.model;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.io.Serializable;
import java.util.Map;

public class ThirdPartyHostedSplashTemplate implements Serializable {
    /**
     * Keys into DynamicMessage.templateAttributes; they must match the attribute keys exactly, as
     * Map.get is case-sensitive and an unmatched key simply gives null.
     */
    private static final String BUTTON_PRIMARY_TEXT = "buttonPrimaryText";
    private static final String IS_PRIMARY_BTN_LINK_EXTERNAL = "isPrimaryBtnDeeplinkAnExternalLink";
    private static final String BUTTON_PRIMARY_LINK = "buttonPrimaryLink";
    private static final String BUTTON_PRIMARY_COLOR = "buttonPrimaryColor";
    private static final String BUTTON_SECONDARY_TEXT = "buttonSecondaryText";
    private static final String TERMS_OF_USE = "termsOfUse";
    private static final String TEMPLATE_IMAGE_LINK = "templateImageLink";
    private static final String TEMPLATE_IMAGE_LINK_LANDSCAPE = "templateImageLinkLandscape";

    public final String buttonPrimaryText;
    /**
     * Kept as the raw attribute text rather than a boolean, so readers must parse it themselves;
     * it is null when the attribute is absent.
     */
    public final String isPrimaryBtnDeeplinkAnExternalLink;
    public final String buttonPrimaryLink;
    public final String buttonPrimaryColor;
    public final String buttonSecondaryText;
    public final String termsOfUse;
    public final String templateImageLink;
    public final String templateImageLinkLandscape;
    /**
     * blockRef and template are set from DynamicMessage.messageRef and templateId, not from the
     * attribute map.
     */
    public final String blockRef;
    public final String template;

    /**
     * Copies the Builder's fields one to one without checks; all fields are Strings, which are
     * Serializable, so instances can be written with Java serialization.
     */
    public ThirdPartyHostedSplashTemplate(Builder builder) {
        buttonPrimaryText = builder.buttonPrimaryText;
        isPrimaryBtnDeeplinkAnExternalLink = builder.isPrimaryBtnDeeplinkAnExternalLink;
        buttonPrimaryLink = builder.buttonPrimaryLink;
        buttonPrimaryColor = builder.buttonPrimaryColor;
        buttonSecondaryText = builder.buttonSecondaryText;
        termsOfUse = builder.termsOfUse;
        templateImageLink = builder.templateImageLink;
        templateImageLinkLandscape = builder.templateImageLinkLandscape;
        blockRef = builder.blockRef;
        template = builder.template;
    }

    /**
     * Needs a non-null dynamicMessage whose templateAttributes map is non-null, or the first
     * lookup throws NullPointerException. Unlike TooltipTemplate.fromDynamicMessage, it requires
     * no attribute, so a message with an empty map still yields a template whose eight display
     * fields are null.
     */
    public static ThirdPartyHostedSplashTemplate fromDynamicMessage(final DynamicMessage dynamicMessage) {
        Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
        return new ThirdPartyHostedSplashTemplate.Builder()
                .withButtonPrimaryText(templateAttributes.get(BUTTON_PRIMARY_TEXT))
                .withIsPrimaryBtnDeeplinkAnExternalLink(templateAttributes.get(IS_PRIMARY_BTN_LINK_EXTERNAL))
                .withButtonPrimaryLink(templateAttributes.get(BUTTON_PRIMARY_LINK))
                .withButtonPrimaryColor(templateAttributes.get(BUTTON_PRIMARY_COLOR))
                .withButtonSecondaryText(templateAttributes.get(BUTTON_SECONDARY_TEXT))
                .withTermsOfUse(templateAttributes.get(TERMS_OF_USE))
                .withTemplateImageLink(templateAttributes.get(TEMPLATE_IMAGE_LINK))
                .withTemplateImageLinkLandscape(templateAttributes.get(TEMPLATE_IMAGE_LINK_LANDSCAPE))
                .withBlockRef(dynamicMessage.messageRef)
                .withTemplate(dynamicMessage.templateId)
                .build();
    }

    /**
     * Mutable holder filled by chained with-methods, each storing one value and returning this;
     * repeated calls keep the last value, and fields never set stay null.
     */
    public static class Builder {
        private String buttonPrimaryText;
        private String isPrimaryBtnDeeplinkAnExternalLink;
        private String buttonPrimaryLink;
        private String buttonPrimaryColor;
        private String buttonSecondaryText;
        private String termsOfUse;
        private String templateImageLink;
        private String templateImageLinkLandscape;
        private String blockRef;
        private String template;

        public Builder withButtonPrimaryText(String buttonPrimaryText) {
            this.buttonPrimaryText = buttonPrimaryText;
            return this;
        }

        public Builder withIsPrimaryBtnDeeplinkAnExternalLink(String isPrimaryBtnDeeplinkAnExternalLink) {
            this.isPrimaryBtnDeeplinkAnExternalLink = isPrimaryBtnDeeplinkAnExternalLink;
            return this;
        }

        public Builder withButtonPrimaryLink(String buttonPrimaryLink) {
            this.buttonPrimaryLink = buttonPrimaryLink;
            return this;
        }

        public Builder withButtonPrimaryColor(String buttonPrimaryColor) {
            this.buttonPrimaryColor = buttonPrimaryColor;
            return this;
        }

        public Builder withButtonSecondaryText(String buttonSecondaryText) {
            this.buttonSecondaryText = buttonSecondaryText;
            return this;
        }

        public Builder withTermsOfUse(String termsOfUse) {
            this.termsOfUse = termsOfUse;
            return this;
        }

        public Builder withTemplateImageLink(String templateImageLink) {
            this.templateImageLink = templateImageLink;
            return this;
        }

        public Builder withTemplateImageLinkLandscape(String templateImageLinkLandscape) {
            this.templateImageLinkLandscape = templateImageLinkLandscape;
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

        /**
         * Each call creates a new template from the current field values, so one Builder can
         * produce several templates.
         */
        public ThirdPartyHostedSplashTemplate build() {
            return new ThirdPartyHostedSplashTemplate(this);
        }
    }
}
