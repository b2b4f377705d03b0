package com.amazon.music.inappmessaging.external;

/**
 * App links used by in-app messages built on the device when the service has none to offer.
 */
public final class Endpoints {

    private static final Endpoints INSTANCE = new Endpoints();

    /** Opens the subscription sign-up flow; matched by the app's "/signup/" deeplink parser. */
    private static final String SIGNUP_ENDPOINT = "https://music.amazon.com/signup/unlimited";

    private Endpoints() {
    }

    public static Endpoints get() {
        return INSTANCE;
    }

    public String getSignupEndpoint() {
        return SIGNUP_ENDPOINT;
    }
}
