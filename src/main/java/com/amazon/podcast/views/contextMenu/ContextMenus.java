/*
 * Builds a context menu for an episode or a show and presents it either as a popup window anchored
 * to the tapped image or as a full overlay fragment, chosen by PopUpUtils.shouldUsePopUp. Each
 * public show overload creates a fresh ContextMenuView, gives it the dispatcher, id and lifecycle
 * owner, binds the options element, hands it to one presenter and then dispatches the element's
 * on-show methods. The menu currently on screen is kept in one of two static fields so
 * dismissContextMenus can close it from anywhere, and dismiss paths clear those fields again.
 * While a popup is showing, the hosting activity's orientation is locked and later restored.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.OverlayViewFragment;
import com.amazon.podcast.views.PopUpUtils;

/** Handles displaying the context menus that show up in the app. */
public final class ContextMenus {
    /**
     * The overlay last shown, or null after dismissContextMenuOverlay or its own click or touch
     * listener closes it; static, so every caller shares it.
     */
    private static OverlayViewFragment currentContextMenuOverlay;

    /**
     * The popup last shown; only the popup's dismiss listener resets it to null, and that listener
     * is installed only when an activity was found for the context.
     */
    private static PopupWindow currentContextMenuPopUp;

    /**
     * A null element makes this do nothing: no menu appears and no on-show methods are dispatched.
     * Otherwise the on-show methods go out under podcastEpisodeId after the menu is presented.
     */
    public static void show(
            @Nullable final EpisodeOptionsElement episodeOptionsElement,
            @NonNull final Context context,
            @NonNull final Resources resources,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final String podcastEpisodeId,
            @NonNull final LifecycleOwner lifecycleOwner,
            @NonNull final FragmentManager fragmentManager,
            @NonNull final ImageView imageView,
            @NonNull final String tag,
            @NonNull final UiMetricAttributes.PageType pageType
    ) {
        if (episodeOptionsElement == null) {
            return;
        }

        final boolean usePopUp = PopUpUtils.shouldUsePopUp(resources);
        final ContextMenuView contextMenuView = new ContextMenuView(context);
        contextMenuView.setMethodsDispatcherAndLifecycleOwner(methodsDispatcher, podcastEpisodeId,
                lifecycleOwner);
        contextMenuView.bind(episodeOptionsElement, pageType);

        // The popup path sizes its window from the view's header and list heights, so the view is
        // bound before either presenter runs.
        if (usePopUp) {
            showContextMenuPopUp(context, resources, imageView, contextMenuView);
        } else {
            showContextMenuOverlay(episodeOptionsElement, methodsDispatcher, podcastEpisodeId,
                    tag, fragmentManager, contextMenuView);
        }

        methodsDispatcher.dispatch(podcastEpisodeId,
                episodeOptionsElement.getOnEpisodeOptionsShow());
    }

    /**
     * Same flow as the episode overload, but for show options: a null element returns early, and
     * the show's on-show methods are dispatched under showOptionsId.
     */
    public static void show(
            @Nullable final ShowOptionsElement showOptionsElement,
            @NonNull final Context context,
            @NonNull final Resources resources,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final String showOptionsId,
            @NonNull final LifecycleOwner lifecycleOwner,
            @NonNull final FragmentManager fragmentManager,
            @NonNull final ImageView imageView,
            @NonNull final String tag,
            @NonNull final UiMetricAttributes.PageType pageType) {

        if (showOptionsElement == null) {
            return;
        }

        final boolean usePopUp = PopUpUtils.shouldUsePopUp(resources);
        final ContextMenuView contextMenuView = new ContextMenuView(context);
        contextMenuView.setMethodsDispatcherAndLifecycleOwner(methodsDispatcher, showOptionsId,
                lifecycleOwner);
        contextMenuView.bind(showOptionsElement, pageType);
        if (usePopUp) {
            showContextMenuPopUp(context, resources, imageView, contextMenuView);
        } else {
            showContextMenuOverlay(showOptionsElement, methodsDispatcher, showOptionsId,
                    tag, fragmentManager, contextMenuView);
        }

        methodsDispatcher.dispatch(showOptionsId, showOptionsElement.getOnShowOptionsShow());
    }

    /**
     * Does not null the field itself; the dismiss listener set in
     * setContextMenuPopUpOnDismissListener does that.
     */
    public static void dismissContextMenuPopUp() {
        if (currentContextMenuPopUp == null) {
            return;
        }

        currentContextMenuPopUp.dismiss();
    }

    /**
     * Unlike the popup, the overlay reference is cleared right here, so a second call finds null
     * and returns.
     */
    public static void dismissContextMenuOverlay() {
        if (currentContextMenuOverlay == null) {
            return;
        }

        currentContextMenuOverlay.dismiss();
        currentContextMenuOverlay = null;
    }

    /**
     * Each step returns early when its field is null, so calling this with no menu open does
     * nothing.
     */
    public static void dismissContextMenus() {
        dismissContextMenuPopUp();
        dismissContextMenuOverlay();
    }

    /**
     * Wraps the menu view in a new OverlayViewFragment, wires the view's dismiss listeners to
     * close it, shows it under the given tag and records it as the current overlay.
     */
    private static void showContextMenuOverlay(
            @NonNull final EpisodeOptionsElement episodeOptionsElement,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final String podcastEpisodeId,
            @NonNull final String tag,
            @NonNull final FragmentManager fragmentManager,
            @NonNull final ContextMenuView contextMenuView
    ) {
        if (episodeOptionsElement == null) {
            return;
        }

        final OverlayViewFragment contextMenuOverlay = new OverlayViewFragment();

        // A click only closes the overlay and clears the field; unlike the touch listener it
        // dispatches no on-dismiss methods.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                contextMenuOverlay.dismiss();
                currentContextMenuOverlay = null;
            }
        };

        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                // A touch closes the overlay and also reports the dismissal by dispatching the
                // episode's on-dismiss methods.
                contextMenuOverlay.dismiss();
                currentContextMenuOverlay = null;
                methodsDispatcher.dispatch(podcastEpisodeId,
                        episodeOptionsElement.getOnEpisodeOptionsDismiss());

                // Important to return false so that touch event is passed to other views below
                return false;
            }
        };

        // The popup path sets this to true instead and also hides the dismiss button.
        contextMenuView.setIsPopUp(false);
        contextMenuView.bindDismissListeners(clickListener, touchListener);

        contextMenuOverlay.bind(contextMenuView);
        contextMenuOverlay.show(fragmentManager, tag);

        // Recorded after show so a later dismissContextMenuOverlay call can reach it.
        currentContextMenuOverlay = contextMenuOverlay;
    }

    /**
     * Show-options counterpart of the overlay method above; the touch listener dispatches the
     * show's on-dismiss methods under showOptionsId.
     */
    private static void showContextMenuOverlay(
            @NonNull final ShowOptionsElement showOptionsElement,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final String showOptionsId,
            @NonNull final String tag,
            @NonNull final FragmentManager fragmentManager,
            @NonNull final ContextMenuView contextMenuView
    ) {
        final OverlayViewFragment contextMenuOverlay = new OverlayViewFragment();

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                contextMenuOverlay.dismiss();
                currentContextMenuOverlay = null;
            }
        };

        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                contextMenuOverlay.dismiss();
                currentContextMenuOverlay = null;
                methodsDispatcher.dispatch(
                        showOptionsId, showOptionsElement.getOnShowOptionsDismiss());

                // Important to return false so that touch event is passed to other views below
                return false;
            }
        };

        contextMenuView.setIsPopUp(false);
        contextMenuView.bindDismissListeners(clickListener, touchListener);

        contextMenuOverlay.bind(contextMenuView);
        contextMenuOverlay.show(fragmentManager, tag);

        currentContextMenuOverlay = contextMenuOverlay;
    }

    /**
     * Hosts the menu in a PopupWindow near imageView: it puts the view into popup mode, sizes the
     * window from the view's parts, places it, and locks orientation until dismissal.
     */
    private static void showContextMenuPopUp(
            @NonNull final Context context,
            @NonNull final Resources resources,
            @NonNull final ImageView imageView,
            @NonNull final ContextMenuView contextMenuView
    ) {
        contextMenuView.setIsPopUp(true);

        // Set up the popup window for the context menu
        final PopupWindow contextMenuPopUp = new PopupWindow(context);
        contextMenuPopUp.setBackgroundDrawable(resources.getDrawable(R.color.transparent));

        // In popup mode a click just dismisses the window; no touch listener is bound, so no
        // on-dismiss methods are dispatched from here.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                contextMenuPopUp.dismiss();
            }
        };
        contextMenuView.bindDismissListeners(clickListener, null);

        // Hide the dismiss button and show the spacer when being put in a popup
        contextMenuView.hideDismissButton();
        contextMenuView.showBottomSpacer();

        contextMenuPopUp.setContentView(contextMenuView);
        // Lets the window react to touches that land outside its bounds.
        contextMenuPopUp.setOutsideTouchable(true);

        // 1. Compute the width and height for context menu popupWindow
        final int dropDownWidth = PopUpUtils.computePopUpWidth(contextMenuView, resources);
        // computePopUpHeight reads the height from getContentView, so setContentView must have run
        // first.
        final int dropDownHeight = computePopUpHeight(contextMenuPopUp);
        // 2. Set the width and height for context menu popupWindow
        contextMenuPopUp.setWidth(dropDownWidth);
        contextMenuPopUp.setHeight(dropDownHeight);
        // 3. Position the context menu popupWindow
        PopUpUtils.placeContextMenuPopUpWindow(
                imageView, contextMenuPopUp, dropDownWidth, dropDownHeight);

        // Lock the orientation while the popup window is showing
        final Activity activity = getActivity(context);
        // Without an activity no listener is installed, so orientation is left alone and
        // currentContextMenuPopUp is not reset when the popup closes.
        setContextMenuPopUpOnDismissListener(contextMenuPopUp, activity);

        currentContextMenuPopUp = contextMenuPopUp;
    }

    /**
     * Saves the requested orientation, locks it, and on dismiss restores the saved value and
     * clears the current popup reference.
     */
    private static void setContextMenuPopUpOnDismissListener(
            @NonNull final PopupWindow contextMenuPopUp,
            @Nullable final Activity activity) {
        if (activity == null) {
            return;
        }

        // Captured before locking so the restore puts back the caller's request, for example
        // SCREEN_ORIENTATION_PORTRAIT, rather than SCREEN_ORIENTATION_LOCKED.
        final int originalOrientationForPopUp = activity.getRequestedOrientation();
        contextMenuPopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                currentContextMenuPopUp = null;
                activity.setRequestedOrientation(originalOrientationForPopUp);
            }
        });

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Walks getBaseContext through ContextWrapper layers until an Activity turns up; a null
     * context, or a chain ending in a context that is not a ContextWrapper, yields null.
     */
    @Nullable
    private static Activity getActivity(@Nullable final Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    /**
     * Sums the header height (only when the header shows), list height, status bar height and
     * bottom spacer height; for example a hidden header, list 480, status bar 72 and spacer 24
     * give 576.
     */
    private static int computePopUpHeight(@NonNull final PopupWindow contextMenuPopUp) {
        final ContextMenuView contextMenuView = (ContextMenuView) contextMenuPopUp.getContentView();

        int headerHeight = 0;
        if (contextMenuView.isHeaderShowing()) {
            headerHeight = contextMenuView.getHeaderHeight();
        }

        return (headerHeight + contextMenuView.getRecyclerViewHeight(true)
                + contextMenuView.getStatusBarHeight()
                + contextMenuView.getBottomSpacerHeight());
    }
}
