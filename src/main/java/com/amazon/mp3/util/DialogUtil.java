package com.amazon.mp3.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;

import com.amazon.mp3.automotiveOS.R;

public class DialogUtil {

    /**
     * Stateless, so one shared instance serves every dialog.
     */
    private static DialogInterface.OnKeyListener sNoSearchOnKeyListener =
    new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                // pretend we handled the key already, so that it is not passed up
                return true;
            }
            // All other keys fall through to the dialog's normal handling.
            return false;
        }

    };

    /**
     * Installs an OnKeyListener on a Dialog that consumes search key events.
     */
    public static void installDefaultKeyListener(Dialog dialog) {
        // Replaces any key listener already set on the dialog.
        dialog.setOnKeyListener(sNoSearchOnKeyListener);
    }

    /**
     * Helper method to apply the secondary button theme to any dialog buttons.
     *
     * @param dialog Dialog to theme
     */
    public static void applyTheme(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) {
            // we only support theming alert dialogs
           return;
        }

        AlertDialog ad = (AlertDialog) dialog;
        Context context = dialog.getContext();

        int[] buttons = new int[]{
            AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE
        };
        for (int i = 0; i < buttons.length; i++) {
            // AlertDialog buttons exist only after the dialog has been created, and unused buttons
            // are null. Call this after show().
            Button button = ad.getButton(buttons[i]);
            if (button != null) {
                button.setBackgroundResource(R.drawable.btn_secondary);
                button.setTextColor(
                    context.getResources().getColorStateList(R.color.primary_text_color));
            }
        }
    }

    /**
     * Removes the background of the parent of the activity's content view.
     */
    public static void hackAroundOtterDialogActivityBug(Activity activity) {
        // Clears the background of the content view's parent. Does nothing if there is no content
        // view or its parent is not a View.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof View) {
                ((View) parent).setBackgroundDrawable(null);
            }
        }
    }
}
