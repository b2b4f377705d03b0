/*
 * Shows an OK-only alert saying an item cannot be cast. The name set through newInstance or
 * setItemName goes into the title as given and into the message in lower case for the current
 * locale.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.AccessibilityFocusDialogBuilder;
import com.amazon.mp3.util.StringUtil;

public class ContentNotCastableDialogFragment extends DialogFragment {
    public static final String TAG = ContentNotCastableDialogFragment.class.getSimpleName();

    /**
     * Held only in this field and not in the arguments Bundle, so it is lost if the fragment is
     * rebuilt without newInstance or setItemName.
     */
    private String mItemName;

    public static ContentNotCastableDialogFragment newInstance(final String itemName) {
        ContentNotCastableDialogFragment fragment = new ContentNotCastableDialogFragment();
        fragment.setItemName(itemName);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final AlertDialog.Builder builder = new AccessibilityFocusDialogBuilder(activity);
        final Resources resources = getResources();
        // Lower-cased with the configuration locale for the message, while the title keeps the
        // original casing.
        final String lowercaseItemName = StringUtil.toLowercaseNoun(mItemName,
                resources.getConfiguration().locale);

        builder.setTitle(getString(R.string.dmusic_content_unavailable_dialog_title,
                mItemName));

        builder.setMessage(getString(R.string.cast_unsupported_content_text, lowercaseItemName));

        builder.setPositiveButton(R.string.dmusic_button_ok, null);

        return builder.create();
    }

    public void setItemName(final String itemName) {
        mItemName = itemName;
    }
}
