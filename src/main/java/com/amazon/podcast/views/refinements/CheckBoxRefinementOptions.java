package com.amazon.podcast.views.refinements;

import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.OverlayViewFragment;
import com.amazon.podcast.views.PopUpUtils;

/**
 * This class is responsible for showing a checkbox style-based refinement options view,
 * no matter if tablet or phone.
 */
public final class CheckBoxRefinementOptions {

    /**
     * Tracks the most recently shown pop up. Its dismiss listener clears this field, and showing
     * another pop up replaces it.
     */
    private static PopupWindow currentRefinementOptionsPopUp;

    /**
     * Shows the refinement options overlay - pop up or regular overlay, depending on
     * {@link PopUpUtils#shouldUsePopUp}.
     *
     * @param context the view's context
     * @param ownerId this owner id
     * @param selected currently selected option id
     * @param refinementAdjacentView adjacent view of the refinement options
     * @param fragmentManager the fragment manager
     * @param refines the listener for refinement events
     * @param methodsDispatcher the method dispatcher
     * @param refinementOptionViewElement refinement option data element
     */
    public static void show(final Context context, final String ownerId, final String selected,
                            final View refinementAdjacentView, final FragmentManager fragmentManager,
                            final CheckBoxRefinementEventsListener refines, final MethodsDispatcher methodsDispatcher,
                            final CheckBoxRefinementOptionElement refinementOptionViewElement) {

        // The same content view is used either way; only the container differs, a PopupWindow or
        // an overlay fragment.
        if (PopUpUtils.shouldUsePopUp(context.getResources())) {
            showRefinementPopUp(context, ownerId, selected, refines, methodsDispatcher, refinementAdjacentView, refinementOptionViewElement);
        } else {
            showRefinementOverlay(context, ownerId, selected, refines, methodsDispatcher, fragmentManager, refinementOptionViewElement);
        }
    }

    /**
     * Dismisses the global options pop up
     */
    public static void dismissRefinementOptionsPopUp() {
        if (currentRefinementOptionsPopUp == null) {
            return;
        }
        // Dismissing fires the pop up's OnDismissListener, which clears this field and restores
        // orientation.
        currentRefinementOptionsPopUp.dismiss();
    }

    /**
     * Shows the refinement options pop up
     *
     * @param context            the activity's context where the view lives
     * @param ownerId            the template owner id
     * @param selected           the current selected option, if any
     * @param refines            the listener for refinement options
     * @param methodsDispatcher  the methods dispatcher
     * @param refinementAdjacent the button that generated this pop up
     * @param refinementOptionViewElement refinement option data element
     */
    private static void showRefinementPopUp(final Context context, final String ownerId, final String selected,
                                            final CheckBoxRefinementEventsListener refines, final MethodsDispatcher methodsDispatcher,
                                            final View refinementAdjacent, final CheckBoxRefinementOptionElement refinementOptionViewElement) {
        // Created before binding because the dismiss callback below captures it.
        final PopupWindow popupWindow = new PopupWindow(context);

        CheckBoxRefinementOptionsView contentView;
        contentView = new CheckBoxRefinementOptionsView(context);
        contentView.bind(ownerId, true, selected, methodsDispatcher, new CheckBoxRefinementOptionsView.DismissListener() {
            @Override
            public void onDismissClicked() {
                popupWindow.dismiss();
            }
        }, refines, refinementOptionViewElement);

        Resources resources = context.getResources();

        // Background and outside-touchable are set together so touches outside the pop up can
        // dismiss it.
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.color.transparent));
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        final int width = PopUpUtils.computePopUpWidth(contentView, resources);
        // Height is the view's natural content height; placement receives the same width and
        // height used for the window.
        final int height = computePopUpHeight(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        // Position the pop up relative to the refinement button.
        PopUpUtils.placeRefinementPopUpWindow(refinementAdjacent, popupWindow, width, height);
        final Activity activity = getActivity(context);
        // The orientation lock and its restore are only set up when the context leads to an
        // activity.
        setPopUpOnDismissListener(activity, popupWindow, refinementOptionViewElement);
        // Recorded only after the pop up is placed, so dismissRefinementOptionsPopUp reaches a
        // window that is already shown.
        currentRefinementOptionsPopUp = popupWindow;
    }

    /**
     * @param context the view's context
     * @param ownerId the owner id
     * @param selected the currently selected option, if any
     * @param refines the listener for refining events
     * @param methodsDispatcher the method dispatcher
     * @param fragmentManager the fragment manager
     * @param refinementOptionViewElement refinement option data element
     */
    private static void showRefinementOverlay(final Context context, final String ownerId, final String selected,
                                              final CheckBoxRefinementEventsListener refines, final MethodsDispatcher methodsDispatcher,
                                              final FragmentManager fragmentManager,
                                              final CheckBoxRefinementOptionElement refinementOptionViewElement) {

        final CheckBoxRefinementOptionsView contentView = new CheckBoxRefinementOptionsView(context);
        final OverlayViewFragment overlay = new OverlayViewFragment();
        contentView.bind(ownerId, false, selected, methodsDispatcher, new CheckBoxRefinementOptionsView.DismissListener() {
            @Override
            public void onDismissClicked() {
                overlay.dismiss();
            }
        }, refines, refinementOptionViewElement);
        overlay.bind(contentView);
        // The overlay closes through the content view's dismiss callback, which calls
        // overlay.dismiss().
        overlay.show(fragmentManager, "");
    }

    /**
     * This method locks the activity's orientation while the pop up is shown and sets the
     * {@link android.widget.PopupWindow.OnDismissListener} that restores it on dismiss.
     *
     * @param activity        the accessible activity for this pop up
     * @param popUp           the pop up
     * @param itemElement checkbox refinement option data element
     */
    private static void setPopUpOnDismissListener(final Activity activity, final PopupWindow popUp, final CheckBoxRefinementOptionElement itemElement) {
        // Without an activity no dismiss listener is set, so this pop up is never cleared from
        // currentRefinementOptionsPopUp on dismiss.
        if (activity == null) {
            return;
        }
        // Read before locking, so dismissal restores the orientation that was requested before the
        // pop up opened.
        final int originalOrientationForPopUp = activity.getRequestedOrientation();
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                currentRefinementOptionsPopUp = null;
                activity.setRequestedOrientation(originalOrientationForPopUp);
            }
        });
        // Locked only after the restoring listener is installed.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * This method gets the accessible activity for a given context, if any.
     *
     * @param context a given context, might or might not be an activity
     * @return the accessible activity from the context, if any
     */
    private static Activity getActivity(final Context context) {
        if (context == null) {
            return null;
        }
        // Unwraps nested wrappers until it reaches an activity. For example, a ContextThemeWrapper
        // around an activity returns that activity, while an Application returns null, because its
        // base context is not a ContextWrapper.
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivity(((ContextWrapper) context).getBaseContext());
    }

    /**
     * This method computes the height for a given view.
     *
     * @param view the given view
     * @return the expected height for this view
     */
    private static int computePopUpHeight(final View view) {
        // UNSPECIFIED passed as a whole spec means size 0 with no limit, so the measured height is
        // the full content height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

}
