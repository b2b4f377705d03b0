/*
 * Checked exception whose only constructor keeps the given exception as its cause.
 */
package com.amazon.music.inappmessaging.external;

public class IAMWebViewDeeplinkHandlerException extends Exception {
    public IAMWebViewDeeplinkHandlerException(final Exception e) {
        super(e);
    }
}
