/*
 * Attaches a notification to one of the three dialog types and shows it. Each overload reuses the
 * dialog's existing argument Bundle, creating one only when it has none, so arguments the caller
 * set earlier are kept. The notification goes under KEY, where the dialog's onCreate expects it,
 * and the dialog is shown with a fixed tag per type.
 */
package com.amazon.music.inappmessaging.ui.notification;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class Notifications
{

    /**
     * Package-private key shared with the dialogs, which read back under it what show stored.
     */
    static final String KEY = "com.amazon.music.messaging.NOTIFICATION";

    public static void show(FragmentManager fragmentManager, final FullscreenNotificationDialog dialog, final FullscreenNotificationDialog.Notification notification)
    {
        Bundle bundle = dialog.getArguments();
        if (bundle == null)
        {
            bundle = new Bundle();
        }
        bundle.putSerializable(KEY, notification);
        // Must run before show, while the dialog has not yet been created; a normal style with a
        // device-default theme without an action bar lets the fullscreen dialog cover the screen.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_NoActionBar);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "NotificationFullScreenDialog");
    }

    public static void show(final FragmentManager fragmentManager, final NotificationDialog dialog, final NotificationDialog.Notification notification)
    {
        Bundle bundle = dialog.getArguments();
        if (bundle == null)
        {
            bundle = new Bundle();
        }
        bundle.putSerializable(KEY, notification);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "NotificationDialog");
    }

    public static void show(final FragmentManager fragmentManager, final HtmlNotificationDialog dialog, final HtmlNotificationDialog.Notification notification)
    {
        Bundle bundle = dialog.getArguments();
        if (bundle == null)
        {
            bundle = new Bundle();
        }
        bundle.putSerializable(KEY, notification);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "HtmlNotificationDialog");
    }
}
