package com.amazon.mp3.inappmessaging;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.inappmessaging.external.IAMWebViewDeeplinkHandler;
import com.amazon.music.inappmessaging.external.IAMWebViewDeeplinkHandlerException;

/**
 * Opens a deeplink tapped in an in-app message through the app's deeplink manager. A link the app
 * cannot route is reported to the message library as an IAMWebViewDeeplinkHandlerException.
 */
public class IAMWebViewDeeplinkHandlerImpl implements IAMWebViewDeeplinkHandler {
    private final Context mContext;

    public IAMWebViewDeeplinkHandlerImpl(final Context context) {
        mContext = context;
    }

    @Override
    public void handle(final Uri deeplink) throws IAMWebViewDeeplinkHandlerException {
        try {
            DeeplinksManager.get(mContext).handle(deeplink);
        } catch (Exception e) {
            throw new IAMWebViewDeeplinkHandlerException(e);
        }
    }
}
