package com.amazon.music.inappmessaging.external;

/**
 * Supplies the customer credentials in-app message requests are made with.
 */
public interface IAMCredentialsVendor {

    IAMCredentials getIamCredentials();
}
