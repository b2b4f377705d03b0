package com.amazon.mp3.view;

/**
 * A library row or tile that can badge its item as Prime content or as new.
 */
public interface IPrimeMarkableView {
    void markAsPrime(boolean isPrime);

    void markAsNew(boolean isNew);
}
