package com.amazon.mp3.navigation;

/**
 * Keys of the deep link values that travel in intent extras and fragment arguments to the page a
 * deep link opens. toString() gives the key.
 */
public enum DeeplinkIntentKey {
    /** The deep link's "ref" marker, for attribution metrics. */
    KEY_REF_MARKER("com.amazon.mp3.navigation.DEEPLINK_REF_MARKER"),
    /** The deep link's associate tag. */
    KEY_ASSOCIATE_TAG("com.amazon.mp3.navigation.DEEPLINK_ASSOCIATE_TAG");

    private final String mKey;

    DeeplinkIntentKey(final String key) {
        mKey = key;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
