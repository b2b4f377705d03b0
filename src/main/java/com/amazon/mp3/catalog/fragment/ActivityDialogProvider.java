/*
 * Wraps a FragmentActivity as a DialogProvider, exposing it through a public final field with no
 * methods of its own.
 */
package com.amazon.mp3.catalog.fragment;

import androidx.fragment.app.FragmentActivity;

import com.amazon.music.views.library.providers.DialogProvider;

/**
 * Dialog provider bound to the given activity
 */

public final class ActivityDialogProvider implements DialogProvider {
    public final FragmentActivity activity;

    public ActivityDialogProvider(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }
}
