package com.amazon.music.push.citadel.request;

/**
 * The two kinds of customer update sent to the push registration service.
 */
public enum CitadelRequestType {
    /** A customer action, such as opening a push message. */
    ACTION,
    /** The customer's state, such as the signed-in account and push token. */
    STATE
}
