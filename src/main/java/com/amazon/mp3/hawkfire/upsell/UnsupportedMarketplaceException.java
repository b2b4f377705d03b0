/*
 * Checked exception that carries a message about an unsupported marketplace.
 */
package com.amazon.mp3.hawkfire.upsell;

public class UnsupportedMarketplaceException extends Exception {

    public UnsupportedMarketplaceException(String message){
        super(message);
    }
}
