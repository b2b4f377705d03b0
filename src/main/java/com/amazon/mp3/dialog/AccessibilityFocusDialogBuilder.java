package com.amazon.mp3.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import com.amazon.mp3.util.AccessibilityUtil;

/**
 *
 * Creates an AlertDialog and, when accessibility is enabled, sends an accessibility
 * event to the first available of the dialog's title, message or buttons shortly
 * after the dialog is shown.
 *
 */
public class AccessibilityFocusDialogBuilder extends AlertDialog.Builder {

    /**
     * Framework view ids, tried in this order; the first one present in the dialog receives the
     * event.
     */
    private static String[] resArrayId = new String[] {"alertTitle", "message",
            "button1", "button2"};

    public AccessibilityFocusDialogBuilder(final Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();

        // The show listener is only attached when accessibility is on; otherwise the dialog is
        // returned untouched.
        if (AccessibilityUtil.isAccessibilityEnabled(getContext())) {
            setAccessibilityFocusDelay(getContext(), dialog);
        }
        return dialog;
    }

    /**
     * Set delay that helps focus programmatically on View after showing this Context's Dialog.
     *
     * @param context - current Context
     * @param dialog - Dialog which will be shown
     */
    public static void setAccessibilityFocusDelay(@NonNull final Context context,
                                                  @NonNull final Dialog dialog) {
        // Replaces any show listener already set on the dialog. The 500 ms delay gives the window
        // time to lay out before the event is sent.
        dialog.setOnShowListener(di -> new Handler().postDelayed(() -> {
            for (String s : resArrayId) {
                int resId = context.getResources().getIdentifier(s, "id", "android");
                View v = dialog.findViewById(resId);
                if (v != null) {
                    v.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                    // Stop at the first match so only one view is announced.
                    return;
                }
            }
        }, 500));
    }
}
