package com.amazon.mp3.ratingprompt.actions;

/**
 * What the user last did with the prompt to rate the app. The name is what the rating policy
 * stores in its preferences.
 */
public enum UserRatingStatus {
    NOT_RATED,
    ACCEPTED,
    REJECTED,
    DEFERRED
}
