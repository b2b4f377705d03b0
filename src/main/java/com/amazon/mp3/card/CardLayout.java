package com.amazon.mp3.card;

/**
 * This determines the layout for the card that need to be rendered.
 */
public class CardLayout {
    private final CardLayoutType type;

    /**
     * The type is fixed at construction. GridCardLayout always passes GRID.
     */
    public CardLayout(final CardLayoutType type) {
        this.type = type;
    }

    public CardLayoutType getType() {
        return type;
    }
}
