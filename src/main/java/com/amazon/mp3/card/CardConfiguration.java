package com.amazon.mp3.card;

/**
 * Settings for building a Card. Any field may be null, and Card then skips the matching step.
 */
public class CardConfiguration {
    /**
     * The card header text.
     */
    private final String headerText;

    /**
     * The card subheader text.
     */
    private final String subHeaderText;

    /**
     * The card layout configuration.
     */
    private final CardLayout layout;

    /**
     * The card style configuration.
     */
    private final CardStyle style;

    /**
     * Create an instance of CardConfiguration with the specified header and layout configurations.
     *
     * @param headerText The header text.
     * @param subHeaderText The subheader text.
     * @param layout The card layout.
     */
    public CardConfiguration(final String headerText, final String subHeaderText, final CardLayout layout) {
        // Style defaults to null, so Card keeps its own layout params and padding.
        this(headerText, subHeaderText, layout, null);
    }

    /**
     * Create an instance of CardConfiguration with the specified header and layout configurations.
     *
     * @param headerText The header text.
     * @param subHeaderText The subheader text.
     * @param layout The card layout.
     * @param style The card style.
     */
    public CardConfiguration(final String headerText, final String subHeaderText, final CardLayout layout, final CardStyle style) {
        this.headerText = headerText;
        this.subHeaderText = subHeaderText;
        this.layout = layout;
        this.style = style;
    }

    /**
     * Get the card header text.
     *
     * @return The header text.
     */
    public String getHeaderText() {
        return headerText;
    }

    /**
     * Get the card subheader text.
     *
     * @return The subheader text.
     */
    public String getSubHeaderText() {
        return subHeaderText;
    }

    /**
     * Get the card layout configuration.
     *
     * @return The card layout configuration.
     */
    public CardLayout getLayout() {
        return layout;
    }

    /**
     * Get the card style configuration.
     *
     * @return The card style configuration.
     */
    public CardStyle getStyle() {
        return style;
    }
}
