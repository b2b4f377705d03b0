package com.amazon.mp3.card.prime;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.mp3.card.Card;
import com.amazon.mp3.card.CardConfiguration;

/**
 * Represents template for fixed type card
 * @param <T> Type of data
 */
public class PrimeCard<T> extends Card<T, PrimeCardAdapter<T>> {

    /**
     * Inflation constructor used when the card is declared in an XML layout.
     */
    public PrimeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor for building a card in code from a configuration.
     */
    public PrimeCard(Context context, CardConfiguration configuration) {
        super(context, configuration);
    }
}
