package com.amazon.mp3.hawkfire.upsell;

/**
 * What a one-click upsell page offers: a new subscription or an upgrade of the current one.
 */
public enum ActionType {
    SIGNUP,
    UPGRADE
}
