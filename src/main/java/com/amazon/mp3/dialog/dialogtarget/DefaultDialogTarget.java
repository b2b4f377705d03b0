/*
 * Stores a dialog fragment as a class plus a map of serializable arguments, so the target can be
 * serialized through its DialogTarget base and later rebuilt into a live DialogFragment. The
 * constructor checks up front that the class has a public no-argument constructor, so a bad class
 * fails when the target is created, not when the dialog is fetched. Each getDialogFragment call
 * builds a fresh Bundle from the map and a fresh fragment from the class.
 */
package com.amazon.mp3.dialog.dialogtarget;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class DefaultDialogTarget extends DialogTarget {

    /**
     * Only ever instantiated to call its getInstance, which supplies the fragment that is actually
     * returned.
     */
    private final Class<? extends DialogTargetStorable> dialogFragmentClass;
    /**
     * Entries whose value is null are skipped when the Bundle is rebuilt.
     */
    private final Map<String, Serializable> bundleArguments;

    public DefaultDialogTarget(@NonNull final Class<? extends DialogTargetStorable> dialogFragmentClass,
                               @NonNull final Map<String, Serializable> bundleArguments) {
        Validate.notNull(dialogFragmentClass, "Dialog fragment class provided cannot be null.");
        Validate.notNull(bundleArguments, "Bundle arguments cannot be null");
        // Null inputs have already thrown NullPointerException from Validate above; this throws
        // IllegalArgumentException when there is no public no-argument constructor.
        if(!dialogFragmentHasDefaultPublicConstructor(dialogFragmentClass)) {
            throw new IllegalArgumentException("Dialog fragment class provided must have a public " +
                    "constructor" + "in order for DefaultDialogTarget to store it.");
        }
        this.dialogFragmentClass = dialogFragmentClass;
        this.bundleArguments = bundleArguments;
    }

    private boolean dialogFragmentHasDefaultPublicConstructor(
            final Class<? extends DialogTargetStorable> dialogFragmentClass) {
        try {
            // getConstructor either returns the public no-argument constructor or throws
            // NoSuchMethodException, so this is true exactly when one exists.
            return dialogFragmentClass.getConstructor() != null;
        } catch(final NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public DialogFragment getDialogFragment() throws DialogTarget.GetDialogFragmentException {
        final Bundle bundle = reconstructBundleArgumentsFromMap(bundleArguments);
        return reconstructFragmentFromClassName(dialogFragmentClass, bundle);
    }

    private Bundle reconstructBundleArgumentsFromMap(final Map<String, Serializable> bundleArguments) {
        final Bundle bundle = new Bundle();
        // Example: {"a" -> value, "b" -> null} yields a Bundle holding only "a".
        for(final String key: bundleArguments.keySet()) {
            final Serializable serializable = bundleArguments.get(key);
            if(serializable != null) {
                bundle.putSerializable(key, serializable);
            }
        }
        return bundle;
    }

    private DialogFragment reconstructFragmentFromClassName(
            final Class<? extends DialogTargetStorable> fragmentClass,
            final Bundle bundle) throws DialogTarget.GetDialogFragmentException {
        try {
            // Makes a throwaway instance through the no-argument constructor and asks its
            // getInstance for the real fragment, passing the rebuilt arguments.
            return fragmentClass.getConstructor().newInstance().getInstance(bundle);
        } catch(final NoSuchMethodException e) {
            e.printStackTrace();
            // Each reflection failure is printed, then rethrown as GetDialogFragmentException with
            // the cause kept, so callers handle one checked type.
            throw new DialogTarget.GetDialogFragmentException("Could not find a constructor in "
                    + "the dialog fragment class provided.", e);
        } catch(final InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            e.printStackTrace();
            throw new DialogTarget.GetDialogFragmentException("Failed to invoke the constructor "
                    + "in the dialog fragment class provided.", e);
        }
    }
}
