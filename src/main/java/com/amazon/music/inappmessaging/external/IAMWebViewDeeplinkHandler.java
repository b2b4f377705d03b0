package com.amazon.music.inappmessaging.external;

import android.net.Uri;

/**
 * Opens a deeplink tapped inside an in-app message web view.
 */
public interface IAMWebViewDeeplinkHandler {

    /**
     * @throws IAMWebViewDeeplinkHandlerException when the app cannot open the link
     */
    void handle(Uri deeplink) throws IAMWebViewDeeplinkHandlerException;
}
