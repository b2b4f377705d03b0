package com.amazon.mp3.dialog.dialogtarget;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that a {@link DefaultDialogTarget} can store by class and rebuild: created with
 * its public no-argument constructor, then asked for the instance to show with the stored arguments.
 */
public interface DialogTargetStorable {

    DialogFragment getInstance(Bundle bundle);
}
