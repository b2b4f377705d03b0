package com.amazon.mp3.service.metrics.mts;

import com.amazon.mp3.util.UserSubscriptionUtil;

/**
 * Helper class with static methods to retrieve the current content subscription modes.
 */
public class ContentSubscriptionModeHelper {

    /**
     * Both modes are read from the current subscription on every call, so changes show up without
     * caching.
     */
    public static String retrieveContentSubscriptionMode() {
        return UserSubscriptionUtil.getSubscription().tracking().contentSubscriptionMode();
    }

    public static String retrieveSubContentSubscriptionMode() {
        return UserSubscriptionUtil.getSubscription().tracking().subContentSubscriptionMode();
    }
}
