package com.amazon.music.inappmessaging.config;

/**
 * The in-app messaging service endpoints of one marketplace.
 */
public class Configuration {

    private final String iamEndpointUrl;
    private final String dynMsgEndpointUrl;
    private final String weblabTriggerEndpointUrl;
    private final String handleActionEndpointUrl;
    private final long timeout;

    public Configuration(final String iamEndpointUrl, final String dynMsgEndpointUrl,
                         final String weblabTriggerEndpointUrl, final String handleActionEndpointUrl,
                         final long timeout) {
        this.iamEndpointUrl = iamEndpointUrl;
        this.dynMsgEndpointUrl = dynMsgEndpointUrl;
        this.weblabTriggerEndpointUrl = weblabTriggerEndpointUrl;
        this.handleActionEndpointUrl = handleActionEndpointUrl;
        this.timeout = timeout;
    }

    /** The legacy in-app message (splash) API. */
    public String getIamEndpointUrl() {
        return iamEndpointUrl;
    }

    /** The dynamic message API. */
    public String getDynMsgEndpointUrl() {
        return dynMsgEndpointUrl;
    }

    /** Records that the customer saw a weblab treatment in a message. */
    public String getWeblabTriggerEndpointUrl() {
        return weblabTriggerEndpointUrl;
    }

    /** Answers a customer's action on a message with the next message. */
    public String getHandleActionEndpointUrl() {
        return handleActionEndpointUrl;
    }

    /** Milliseconds a splash may take, from the request to its page being loaded, to be shown. */
    public long getTimeout() {
        return timeout;
    }
}
