package com.amazon.mp3.card;

/**
 * How a {@link Card} lays out its items; the value is the card's cardLayoutType attribute.
 */
public enum CardLayoutType {
    LINEAR(0),
    GRID(1),
    PHOTOS(2);

    private final int mValue;

    CardLayoutType(final int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * @return the type with the given attribute value, LINEAR for an unknown value.
     */
    public static CardLayoutType fromValue(final int value) {
        for (CardLayoutType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return LINEAR;
    }
}
