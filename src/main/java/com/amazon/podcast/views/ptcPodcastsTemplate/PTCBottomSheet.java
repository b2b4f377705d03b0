package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.OverlayViewFragment;
import com.amazon.podcast.views.PopUpUtils;
import com.amazon.podcast.views.ptcPodcastsTemplate.PTCGridElementViewHolder.OnBottomSheetSelectedListener;

/**
 * Util Class with the shared logic for showing the PTC grid item Bottom Sheet
 */


public final class PTCBottomSheet {


  /*
   * Tracks currently open pop up so it can be dismissed
   */
  private static PopupWindow currentBottomSheetPopUp;

  /**
   * PopUpUtils.shouldUsePopUp chooses between an anchored PopupWindow and a full
   * OverlayViewFragment. isSelected is passed on as shouldOverrideViewedStatus.
   */
  public static void bindBottomSheet(@NonNull final GridItemElement gridItemElement, final boolean isSelected, @NonNull final Context context, @NonNull final Resources resources, final ImageButton aboutButton, @NonNull final String ownerId, @NonNull final MethodsDispatcher methodsDispatcher, @NonNull final FragmentManager fragmentManager, @Nullable final PTCGridItemView ptcGridItemView,
                                     @NonNull final OnBottomSheetSelectedListener bottomSheetSelectedListener) {
    if (PopUpUtils.shouldUsePopUp(resources)) {
      showBottomSheetPopUp(gridItemElement, aboutButton, context, resources, methodsDispatcher, ownerId, isSelected, ptcGridItemView, bottomSheetSelectedListener);
    } else {
      showBottomSheetOverlay(gridItemElement, context, methodsDispatcher, ownerId, fragmentManager, isSelected, ptcGridItemView, bottomSheetSelectedListener);
    }
  }

  /**
   * Shows the bottom sheet in an overlay fragment
   */
  private static void showBottomSheetOverlay(@NonNull final GridItemElement gridItemElementObject, @NonNull final Context context, @NonNull final MethodsDispatcher methodsDispatcher, @NonNull final String ownerId,  @NonNull final FragmentManager fragmentManager, final boolean shouldOverrideViewedStatus, @Nullable final PTCGridItemView ptcGridItemView, @NonNull final OnBottomSheetSelectedListener onBottomSheetSelectedListener) {
    // The overlay variant passes no PopupWindow, so the view has no window of its own to dismiss.
    final PTCBottomSheetTemplateView ptcBottomSheetTemplateView = new PTCBottomSheetTemplateView(context, ownerId, methodsDispatcher, shouldOverrideViewedStatus, gridItemElementObject, ptcGridItemView, onBottomSheetSelectedListener, null, null);

    final OverlayViewFragment overlayViewFragment = new OverlayViewFragment(new Runnable() {
      @Override
      public void run() {
        //On dismissing the About Page, clear the about selection and stop a trailer started from it
        onBottomSheetSelectedListener.onAboutSelected(null, null);
        if(ptcBottomSheetTemplateView.getIsTrailerPlayed()) {
          ptcBottomSheetTemplateView.playView.stopTrailerPlaybackOnAboutDismiss();
        }
      }
    });
    // The fragment is handed to the view before bind, so the bound content can reach it.
    ptcBottomSheetTemplateView.setOverlayViewFragment(overlayViewFragment);
    ptcBottomSheetTemplateView.bind(gridItemElementObject.getAbout());
    overlayViewFragment.bind(ptcBottomSheetTemplateView);
    overlayViewFragment.show(fragmentManager, "PTCGridItem");
  }

  private static void showBottomSheetPopUp(@NonNull final GridItemElement gridItemElement, @NonNull final ImageButton aboutSelectionButton, @NonNull final Context context, @NonNull final Resources resources, @NonNull final MethodsDispatcher methodsDispatcher, @NonNull final String ownerId, final boolean shouldOverrideViewedStatus, @Nullable final PTCGridItemView ptcGridItemView, @NonNull final OnBottomSheetSelectedListener onBottomSheetSelectedListener) {
    final PopupWindow ptcBottomSheetWindow = new PopupWindow(context);

    final PTCBottomSheetTemplateView ptcBottomSheetTemplateView = new PTCBottomSheetTemplateView(context, ownerId, methodsDispatcher, shouldOverrideViewedStatus, gridItemElement, ptcGridItemView, onBottomSheetSelectedListener, null, ptcBottomSheetWindow);

    //Needed for touch events outside of overlay dismiss
    ptcBottomSheetWindow.setBackgroundDrawable(resources.getDrawable(R.color.transparent));

    ptcBottomSheetTemplateView.bind(gridItemElement.getAbout());

    // The bottom spacer is shown only in the pop up variant.
    ptcBottomSheetTemplateView.showBottomSpacer();

    ptcBottomSheetWindow.setContentView(ptcBottomSheetTemplateView);

    //Set popup to respond to touch events outside of it
    ptcBottomSheetWindow.setOutsideTouchable(true);

    int width = PopUpUtils.computePopUpWidth(ptcBottomSheetTemplateView, resources);
    // This height is used only to place the window. The window itself keeps WRAP_CONTENT height.
    int height = computePopUpHeight(ptcBottomSheetTemplateView);

    ptcBottomSheetWindow.setWidth(width);
    ptcBottomSheetWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    PopUpUtils.placePtcBottomSheetPopUpWindow(aboutSelectionButton, ptcBottomSheetWindow, width, height);

    // If no Activity is found, no dismiss listener is set. Orientation is then not locked and the
    // tracked pop up is not cleared on dismiss.
    Activity activity = getActivity(context);

    setBottomSheetPopUpOnDismissListener(ptcBottomSheetWindow, activity, onBottomSheetSelectedListener, ptcBottomSheetTemplateView);

    // Only the latest pop up is tracked. Opening another replaces the reference without dismissing
    // the earlier one.
    currentBottomSheetPopUp = ptcBottomSheetWindow;
  }

  /**
   * This does nothing when no pop up is tracked.
   */
  public static void dismissPTCBottomSheetPopup() {
    if (currentBottomSheetPopUp == null) {
      return;
    }
    currentBottomSheetPopUp.dismiss();
  }

  private static void setBottomSheetPopUpOnDismissListener(@NonNull final PopupWindow bottomSheetPopUp, @Nullable final Activity activity, @NonNull final OnBottomSheetSelectedListener onBottomSheetSelectedListener, @NonNull final PTCBottomSheetTemplateView ptcBottomSheetTemplateView) {

    if (activity == null) {
      return;
    }
    //Orientation is locked while the pop up is on screen and restored by the following listener
    int originalOrientationForPopUp = activity.getRequestedOrientation();

    bottomSheetPopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        //Not tracking anymore since it is closed
        currentBottomSheetPopUp = null;

        //Set back to the orientation requested prior to opening the pop up
        activity.setRequestedOrientation(originalOrientationForPopUp);

        //On dismissing the About Page, clear the about selection and stop a trailer started from it
        onBottomSheetSelectedListener.onAboutSelected(null, null);
        if(ptcBottomSheetTemplateView.getIsTrailerPlayed()) {
          ptcBottomSheetTemplateView.playView.stopTrailerPlaybackOnAboutDismiss();
        }
      }
    });

    //Locks the current orientation while the pop up is shown
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
  }

  /**
   * Walks the ContextWrapper chain to the first Activity. Returns null if the chain ends in a null
   * or a non-wrapper context.
   */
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

  private static int computePopUpHeight(@NonNull final PTCBottomSheetTemplateView ptcBottomSheetTemplateView) {
    // Unspecified on both axes, so the view reports its natural height with no parent limit.
    ptcBottomSheetTemplateView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    return ptcBottomSheetTemplateView.getMeasuredHeight();
  }

}
