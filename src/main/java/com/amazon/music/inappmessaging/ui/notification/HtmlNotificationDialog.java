/*
 * Shows a notification whose body is a web page in a title-less dialog. onCreate pulls the
 * Notification from the arguments under Notifications.KEY and rejects a missing one, and
 * onCreateDialog builds the dialog, finds its WebView and loads contentUrl. The page talks back
 * through a JavaScript bridge object that either navigates to a URI or dismisses, each time
 * handing a refmarker to a subclass callback and closing the dialog.
 */
package com.amazon.music.inappmessaging.ui.notification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;

import java.io.Serializable;

import org.apache.commons.lang3.Validate;

public abstract class HtmlNotificationDialog extends DialogFragment
{
    /**
     * Name under which the bridge object appears to page scripts, so a page calls for example
     * amznClickable.click(uri).
     */
    private static final String CLICKABLE_ID = "amznClickable";

    private WebView webView;
    private Notification notification;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        notification = (Notification) getArguments().getSerializable(Notifications.KEY);
        Validate.notNull(notification, "notification can't be null");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.html_notification_dialog);
        bindView(dialog);
        bindData();
        return dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Cancelling by back press or outside touch reports the notification's own
        // dismissRefmarker, while dismissals from the page pass whatever refmarker the script
        // supplies.
        onNotificationDismissed(notification.dismissRefmarker);
    }

    private void bindView(final Dialog dialog)
    {
        webView = (WebView) dialog.findViewById(R.id.web_view);
    }

    private void bindData()
    {
        webView.loadUrl(notification.contentUrl);
        addClickableHandlers();
    }

    private void addClickableHandlers()
    {
        // JavaScript has to be enabled for the page to reach the bridge at all.
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods annotated with @JavascriptInterface are callable from the page; each
        // one-argument overload forwards a null refmarker to its two-argument form.
        Object amznClickable = new Object()
        {
            @JavascriptInterface
            public void click(final String uri)
            {
                click(uri, null);
            }

            @JavascriptInterface
            public void click(final String uri, final String refmarker)
            {
                // Navigation is left to the subclass; the following dismiss() skips onCancel, so
                // onNotificationDismissed is not called as well.
                navigateToUri(uri, refmarker);
                dismiss();
            }

            @JavascriptInterface
            public void dismissNotification()
            {
                dismissNotification(null);
            }

            @JavascriptInterface
            public void dismissNotification(final String refmarker)
            {
                onNotificationDismissed(refmarker);
                dismiss();
            }
        };
        webView.addJavascriptInterface(amznClickable, CLICKABLE_ID);
    }

    public abstract void navigateToUri(final String uri, final String refmarker);

    public abstract void onNotificationDismissed(final String refmarker);

    /**
     * Serializable so it can ride in the arguments Bundle; contentUrl is handed to loadUrl as it
     * is.
     */
    public static final class Notification implements Serializable
    {
        public final String contentUrl;
        public final String dismissRefmarker;

        public Notification(final String contentUrl, final String dismissRefmarker)
        {
            this.contentUrl = contentUrl;
            this.dismissRefmarker = dismissRefmarker;
        }
    }
}
