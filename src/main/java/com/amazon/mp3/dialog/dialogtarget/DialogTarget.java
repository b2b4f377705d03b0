package com.amazon.mp3.dialog.dialogtarget;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

/**
 * Serializable so a target can be placed in a Bundle under BUNDLE_KEY and recovered later.
 */
public abstract class DialogTarget implements Serializable {

    // The bundle key associated with the instance.
    public static final String BUNDLE_KEY = DialogTarget.class.getName();

    /**
     * Retrieves the stored instance of a DialogFragment.
     *
     * @return A DialogFragment.
     * @throws GetDialogFragmentException If retrieving the stored instance of the DialogFragment
     * fails.
     */
    public abstract DialogFragment getDialogFragment() throws GetDialogFragmentException;

    /**
     * Checked, so callers must handle a fragment that cannot be rebuilt.
     */
    public static class GetDialogFragmentException extends Exception {
        public GetDialogFragmentException(final String message, final Throwable cause) {
            super(message, cause);
        }
    }
}
