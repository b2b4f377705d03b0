package com.amazon.digitalmusicplayback;

/**
 * Supplies the engine with the signed-in customer's token and the key it signs requests with.
 */
public abstract class AuthenticationListener {
    public abstract String getToken();

    public abstract String getSigningKeyForPlayer();
}
