/*
 * A bottom sheet dialog that shows whatever view was passed to bind. bind must be called before
 * onCreateView, which returns that view as the content. The screen orientation is locked from
 * onActivityCreated until onStop, then restored to the saved setting. The optional runnable runs
 * when the sheet is dismissed or cancelled, and pausing the fragment dismisses the sheet.
 */
package com.amazon.podcast.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amazon.podcast.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet dialog fragment that displays an attached view
 */
public final class OverlayViewFragment extends BottomSheetDialogFragment {
    private View attachedView;
    private Runnable onDismiss;
    private Activity activity;
    /**
     * Saved before locking, so onStop can put it back.
     */
    private int originalOrientationSetting;

    /**
     * Just empty constructor
     */
    public OverlayViewFragment() {
        // Empty constructor needed for framework
    }

    /**
     * Constructor with an ondismiss runnable
     * @param runnable to run when the dialog is cancelled or dismissed
     */
    public OverlayViewFragment(final Runnable runnable) {
        // Set only by this constructor; the no-arg constructor leaves it null.
        this.onDismiss = runnable;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // This call back is used to initialize the height of bottom sheet.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                final BottomSheetDialog d = (BottomSheetDialog) dialog;
                final FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                final CoordinatorLayout coordinatorLayout =
                        ((CoordinatorLayout) bottomSheet.getParent());
                final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });

        return attachedView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstance) {
        activity = getActivity();
        if (activity != null) {
            originalOrientationSetting = activity.getRequestedOrientation();
            // The orientation is locked only when an activity is attached, matching the null check
            // in onStop.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        super.onActivityCreated(savedInstance);
    }

    @Override
    public void onPause() {
        // Dismiss the overlay when the fragment is paused.
        dismissAllowingStateLoss();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (activity != null) {
            // Restores the value captured in onActivityCreated.
            activity.setRequestedOrientation(originalOrientationSetting);
        }
        super.onStop();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Null when the no-arg constructor was used, so there is no callback to run.
        if (onDismiss != null) {
            onDismiss.run();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancelling also runs the dismiss runnable.
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    /**
     * Bind the sheet to the view
     * @param view view to bind
     */
    public void bind(final View view) {
        // Only stores the view; it becomes the content the next time onCreateView runs.
        attachedView = view;
    }
}
