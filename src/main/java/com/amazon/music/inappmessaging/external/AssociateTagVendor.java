package com.amazon.music.inappmessaging.external;

/**
 * Supplies the associate tag added to store links in in-app messages.
 */
public interface AssociateTagVendor {

    String getAssociateTag();
}
