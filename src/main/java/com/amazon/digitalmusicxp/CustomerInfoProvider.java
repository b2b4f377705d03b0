package com.amazon.digitalmusicxp;

/**
 * Supplies the signed-in customer's id to the cloud queue clients; null when nobody is signed in.
 */
public interface CustomerInfoProvider {

    String getCustomerId();
}
