/*
 * This activity only shows a one-button error dialog for a deeplink that leads nowhere, and it
 * closes itself when the button is pressed. Child users get their own title, message and button
 * strings. It never sets a layout of its own, so the dialog is all that is shown.
 */
package com.amazon.mp3.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.ErrorDialogButton;
import com.amazon.mp3.dialog.OneButtonErrorDialog;
import com.amazon.mp3.util.ChildUserUtil;

/**
 * Show error dialog when deep-link uri does not have a valid host / destination
 */
public class InvalidDestinationErrorDialogActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown on every creation, including re-creation with saved state.
        showErrorDialog();
    }

    private void showErrorDialog() {
        String title;
        String message;
        String buttonText;

        // The text is chosen by whether the application context belongs to a child user. Both
        // branches set all three strings before the dialog is built.
        if(ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
            title = getString(R.string.dmusic_dialog_prime_kids_content_not_found_title);
            message = getString(R.string.dmusic_dialog_prime_kids_content_not_found_message);
            buttonText = getString(R.string.dmusic_dialog_prime_kids_content_not_found_button);
        } else {
            title = getString(R.string.dmusic_dialog_deep_link_content_not_found_title);
            message = getString(R.string.dmusic_dialog_deep_link_content_not_found_message);
            buttonText = getString(R.string.dmusic_dialog_deep_link_content_not_found_button);
        }

        final ErrorDialogButton buttonData = new ErrorDialogButton(buttonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Tapping the button finishes the activity, which removes the otherwise
                        // empty screen along with the dialog.
                        finish();
                    }
                });

        final OneButtonErrorDialog oneButtonErrorDialog = new OneButtonErrorDialog(this, title, message,
                buttonData);
        // The dialog is shown over this activity, which is passed to it as the context.
        oneButtonErrorDialog.show();
    }
}
