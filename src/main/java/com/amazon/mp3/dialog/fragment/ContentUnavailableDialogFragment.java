/*
 * Shows an alert that an item is unavailable, with the name in the title and a lower-cased form,
 * using the current locale, in the message. When a DeleteContentHandler was supplied, the positive
 * button offers to delete the item and calls the handler's deleteContent. Without one, the button
 * is a plain OK. Both values sit only in fields set by newInstance or the setters, and onCreate
 * dismisses the fragment when the name is null.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.AccessibilityFocusDialogBuilder;
import com.amazon.mp3.library.fragment.DeleteContentHandler;
import com.amazon.mp3.util.StringUtil;

public class ContentUnavailableDialogFragment extends DialogFragment {
    public static final String TAG = ContentUnavailableDialogFragment.class.getSimpleName();

    private String mItemName;
    /**
     * Optional; null selects the plain OK button instead of the delete action.
     */
    private DeleteContentHandler mDeleteHandler;

    public static ContentUnavailableDialogFragment newInstance(final DeleteContentHandler handler,
            final String itemName) {
        final ContentUnavailableDialogFragment fragment = new ContentUnavailableDialogFragment();
        fragment.setDeleteHandler(handler);
        fragment.setItemName(itemName);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final AlertDialog.Builder builder = new AccessibilityFocusDialogBuilder(activity);
        final Resources resources = getResources();
        final String lowercaseItemName = StringUtil.toLowercaseNoun(mItemName,
                resources.getConfiguration().locale);

        builder.setTitle(getString(R.string.dmusic_content_unavailable_dialog_title,
                mItemName));
        builder.setMessage(getString(R.string.dmusic_content_unavailable_dialog_message,
                lowercaseItemName));

        // Decided once when the dialog is built, so a handler set afterwards does not add the
        // delete button.
        if (mDeleteHandler != null) {
            builder.setPositiveButton(getString(R.string.dmusic_content_unavailable_dialog_positive_btn,
                    mItemName),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Checked again at click time because setDeleteHandler can change the
                            // field after the dialog is built; if it is null then, the click only
                            // closes the dialog.
                            if (mDeleteHandler != null) {
                                mDeleteHandler.deleteContent();
                            }
                        }
                    });
        } else {
            builder.setPositiveButton(R.string.dmusic_button_ok, null);
        }
        return builder.create();
    }

    public void setDeleteHandler(final DeleteContentHandler handler) {
        mDeleteHandler = handler;
    }

    public void setItemName(final String itemName) {
        mItemName = itemName;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No name means nothing to show in the title or message, so the fragment asks to dismiss
        // itself.
        if (mItemName == null) {
            dismiss();
        }
    }
}
