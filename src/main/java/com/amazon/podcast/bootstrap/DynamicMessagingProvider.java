package com.amazon.podcast.bootstrap;

import androidx.annotation.NonNull;

/**
 * An interface that is exposed for triggers to show Dynamic Messaging.
 */
public interface DynamicMessagingProvider {
    /**
     * Shows Dynamic Message.
     *
     * @param body Body of the dynamic message.
     * @param ctaText Text to be displayed on the CTA button.
     * @param ctaDeeplink Deeplink of the CTA button.
     */
    void showDynamicMessage(@NonNull final String body, @NonNull final String ctaText, @NonNull final String ctaDeeplink);
}
