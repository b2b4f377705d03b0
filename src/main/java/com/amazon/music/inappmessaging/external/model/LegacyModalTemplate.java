/*
 * Converts a DynamicMessage's attribute map into an immutable, serializable full-screen modal with
 * a headline, a byline, up to two buttons with text and background colors, extra text lines and
 * font sizes. fromDynamicMessage validates the map, then parses the primary link and, if present,
 * the secondary link into URIs. It fills the nested Builder, and the constructor copies the
 * Builder's values into public final fields. Unlike FullScreenBauhausModalTemplate, it stores
 * per-button text colors, uses one font size for both buttons, and derives no dismiss or
 * personal-insight flags.
 */
package com.amazon.music.inappmessaging.external.model;

import androidx.annotation.NonNull;

import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.io.Serializable;
import java.net.URI;
import java.util.Map;

/**
 * Represents a full screen Modal Template object.
 */
public class LegacyModalTemplate implements Serializable {
	/**
	 * Attribute keys. Several differ from FullScreenBauhausModalTemplate's keys for the same
	 * value, so the two templates do not read one map the same way.
	 */
	private static final String HEADLINE = "headline";
	private static final String BYLINE = "byline";
	private static final String PRIMARY_BUTTON_TEXT = "primaryButtonText";
	private static final String PRIMARY_BUTTON_LINK = "primaryButtonLink";
	/**
	 * The secondary button text is read from "secondaryButton". A map that uses any other spelling
	 * yields a null secondaryButtonText, and the text-requires-link check in
	 * validateRequiredAttributes does not apply to it.
	 */
	private static final String SECONDARY_BUTTON_TEXT = "secondaryButton";
	private static final String SECONDARY_BUTTON_LINK = "secondaryButtonLink";
	private static final String COMFORT_TEXT = "comfortText";
	private static final String TRAILING_TEXT = "trailingText";
	private static final String PRIMARY_BUTTON_TEXT_COLOR = "primaryButtonTextColor";
	private static final String PRIMARY_BUTTON_BACKGROUND_COLOR = "primaryButtonBackgroundColor";
	private static final String SECONDARY_BUTTON_TEXT_COLOR = "secondaryButtonTextColor";
	private static final String SECONDARY_BUTTON_BACKGROUND_COLOR = "secondaryButtonBackgroundColor";
	/**
	 * The modal background is read from "backgroundColor" here, while
	 * FullScreenBauhausModalTemplate reads "modalBackgroundColor".
	 */
	private static final String MODAL_BACKGROUND_COLOR = "backgroundColor";
	private static final String HEADLINE_FONT_SIZE = "headlineFontSize";
	private static final String BYLINE_FONT_SIZE = "bylineFontSize";
	private static final String COMFORT_FONT_SIZE = "comfortTextFontSize";
	private static final String TRAILING_TEXT_FONT_SIZE = "trailingTextFontSize";
	/**
	 * A single size shared by both buttons, where FullScreenBauhausModalTemplate keeps separate
	 * primary and secondary sizes.
	 */
	private static final String BUTTON_FONT_SIZE = "buttonFontSize";

	/**
	 * After fromDynamicMessage, headline, byline, primaryButtonText and primaryButtonLink are
	 * non-null, and secondaryButtonLink is non-null whenever secondaryButtonText is. Every other
	 * field may be null.
	 */
	public final String headline;
	public final String byline;
	public final String primaryButtonText;
	public final URI primaryButtonLink;
	public final String primaryButtonTextColor;
	public final String primaryButtonBackgroundColor;
	public final String secondaryButtonText;
	public final URI secondaryButtonLink;
	public final String secondaryButtonTextColor;
	public final String secondaryButtonBackgroundColor;
	public final String comfortText;
	public final String trailingText;
	public final String backgroundColor;
	public final String headlineFontSize;
	public final String bylineFontSize;
	public final String comfortTextFontSize;
	public final String trailingTextFontSize;
	public final String buttonFontSize;
	/**
	 * messageRef and templateId are taken from the DynamicMessage itself rather than from its
	 * attribute map, with no null check.
	 */
	public final String messageRef;
	public final String templateId;

	/**
	 * Copies the Builder's values with no checks; only fromDynamicMessage enforces the required
	 * fields.
	 */
	public LegacyModalTemplate(final Builder builder) {
		this.headline = builder.headline;
		this.byline = builder.byline;
		this.primaryButtonText = builder.primaryButtonText;
		this.primaryButtonLink = builder.primaryButtonLink;
		this.primaryButtonTextColor = builder.primaryButtonTextColor;
		this.primaryButtonBackgroundColor = builder.primaryButtonBackgroundColor;
		this.secondaryButtonText = builder.secondaryButtonText;
		this.secondaryButtonLink = builder.secondaryButtonLink;
		this.secondaryButtonTextColor = builder.secondaryButtonTextColor;
		this.secondaryButtonBackgroundColor = builder.secondaryButtonBackgroundColor;
		this.comfortText = builder.comfortText;
		this.trailingText = builder.trailingText;
		this.backgroundColor = builder.backgroundColor;
		this.headlineFontSize = builder.headlineFontSize;
		this.bylineFontSize = builder.bylineFontSize;
		this.comfortTextFontSize = builder.comfortTextFontSize;
		this.trailingTextFontSize = builder.trailingTextFontSize;
		this.buttonFontSize = builder.buttonFontSize;
		this.messageRef = builder.messageRef;
		this.templateId = builder.templateId;
	}

	/**
	 * Chainable collector: each setter stores its argument, returns this, and overwrites any
	 * earlier value. build can be called more than once, and each call produces a new template
	 * from the current values.
	 */
	public static class Builder {
		private String headline;
		private String byline;
		private String primaryButtonText;
		private URI primaryButtonLink;
		private String primaryButtonTextColor;
		private String primaryButtonBackgroundColor;
		private String secondaryButtonText;
		private URI secondaryButtonLink;
		private String secondaryButtonTextColor;
		private String secondaryButtonBackgroundColor;
		private String comfortText;
		private String trailingText;
		private String backgroundColor;
		private String headlineFontSize;
		private String bylineFontSize;
		private String comfortTextFontSize;
		private String trailingTextFontSize;
		private String buttonFontSize;
		private String messageRef;
		private String templateId;

		public Builder withHeadline(final String headline) {
			this.headline = headline;
			return this;
		}

		public Builder withByline(final String byline) {
			this.byline = byline;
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

		public Builder withPrimaryButtonTextColor(final String primaryButtonTextColor) {
			this.primaryButtonTextColor = primaryButtonTextColor;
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

		public Builder withSecondaryButtonTextColor(final String secondaryButtonTextColor) {
			this.secondaryButtonTextColor = secondaryButtonTextColor;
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

		public Builder withButtonFontSize(final String buttonFontSize) {
			this.buttonFontSize = buttonFontSize;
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

		public LegacyModalTemplate build() {
			return new LegacyModalTemplate(this);
		}
	}

	/**
	 * Attempts to build and return LegacyModalTemplate from the given DynamicMessage object.
	 */
	public static LegacyModalTemplate fromDynamicMessage(@NonNull final DynamicMessage dynamicMessage) throws IllegalArgumentException {
		final Map<String, String> templateAttributes = dynamicMessage.templateAttributes;
		// Validation comes first because the map may be null, and URI.create below throws
		// NullPointerException when the primary link is missing.
		if(!validateRequiredAttributes(templateAttributes)) {
			throw new IllegalArgumentException("Failed to build LegacyModalTemplate due to missing required fields");
		}

			// URI.create throws IllegalArgumentException for invalid syntax, the same type thrown
			// for missing fields, so callers handle both cases with one catch.
			final URI primaryButtonLink = URI.create(templateAttributes.get(PRIMARY_BUTTON_LINK));

			// Stays null when no secondary link is given. Validation allows that only when the
			// secondary button text is also absent.
			URI secondaryButtonUri = null;
			final String secondaryButtonLinkUri = templateAttributes.get(SECONDARY_BUTTON_LINK);
			if (!(secondaryButtonLinkUri == null)) {
				secondaryButtonUri = URI.create(secondaryButtonLinkUri);
			}

			// Attributes missing from the map become null fields. A secondary link without
			// secondary text passes validation and is kept.
			return (new LegacyModalTemplate.Builder())
				.withHeadline(templateAttributes.get(HEADLINE))
				.withByline(templateAttributes.get(BYLINE))
				.withPrimaryButtonText(templateAttributes.get(PRIMARY_BUTTON_TEXT))
				.withPrimaryButtonLink(primaryButtonLink)
				.withPrimaryButtonTextColor(templateAttributes.get(PRIMARY_BUTTON_TEXT_COLOR))
				.withPrimaryButtonBackgroundColor(templateAttributes.get(PRIMARY_BUTTON_BACKGROUND_COLOR))
				.withSecondaryButtonText(templateAttributes.get(SECONDARY_BUTTON_TEXT))
				.withSecondaryButtonLink(secondaryButtonUri)
				.withSecondaryButtonTextColor(templateAttributes.get(SECONDARY_BUTTON_TEXT_COLOR))
				.withSecondaryButtonBackgroundColor(templateAttributes.get(SECONDARY_BUTTON_BACKGROUND_COLOR))
				.withComfortText(templateAttributes.get(COMFORT_TEXT))
				.withTrailingText(templateAttributes.get(TRAILING_TEXT))
				.withBackgroundColor(templateAttributes.get(MODAL_BACKGROUND_COLOR))
				.withHeadlineFontSize(templateAttributes.get(HEADLINE_FONT_SIZE))
				.withBylineFontSize(templateAttributes.get(BYLINE_FONT_SIZE))
				.withComfortTextFontSize(templateAttributes.get(COMFORT_FONT_SIZE))
				.withTrailingTextFontSize(templateAttributes.get(TRAILING_TEXT_FONT_SIZE))
				.withButtonFontSize(templateAttributes.get(BUTTON_FONT_SIZE))
				.withMessageRef(dynamicMessage.messageRef)
				.withTemplateId(dynamicMessage.templateId)
				.build();
	}

	/**
	 * Checks if all the required attributes are present. An additional requirement is that if the secondary button text is present,
	 * then we should have a secondary button link URI.
	 */
	private static boolean validateRequiredAttributes(Map<String, String> templateAttributes) {
		// A null map counts as invalid, so fromDynamicMessage throws IllegalArgumentException
		// instead of failing on the first lookup.
		if(templateAttributes == null)
		{
			return false;
		}

		// If the secondary button text is present, the secondary button link must be present too.
		if(templateAttributes.get(SECONDARY_BUTTON_TEXT) != null && templateAttributes.get(SECONDARY_BUTTON_LINK) == null)
		{
			// Example: a map containing "secondaryButton" with the value Later, but no
			// "secondaryButtonLink", fails here even when every required field is present.
			return false;
		}

		// Only null values fail; empty strings pass. Example: headline, byline, primaryButtonText
		// and primaryButtonLink all present, with no secondary keys, returns true.
		return templateAttributes.get(HEADLINE) != null
			&& templateAttributes.get(BYLINE) != null
			&& templateAttributes.get(PRIMARY_BUTTON_TEXT) != null
			&& templateAttributes.get(PRIMARY_BUTTON_LINK) != null;
	}

}
