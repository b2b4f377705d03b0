/*
 * Shows a full-screen stage of swipeable pages (or an error view) inside an inflated
 * RelativeLayout, with a loading spinner until content arrives and a mini player attached once per
 * view. onCreate locks the orientation and makes the status bar transparent after saving its
 * color, onActivityCreated hides the action bar, and onDestroy puts all three back. Content handed
 * in before the view exists through setSwipeablesPagesView is attached by onCreateView.
 * addStageSwipeablePagesView swaps content in child slot 1: removing it shows the spinner and
 * adding it hides the spinner. With lyrics sharing on, a back button is shown and kept below the
 * system bars.
 */
package com.amazon.music.explore.fragment;

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.StageSwipeablePagesView;
import com.amazon.music.explore.widgets.views.ErrorView;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.music.views.library.views.poll.PollStyleProviderKt;
import com.amazon.ui.foundations.views.BaseButton;

public class StageSwipeablePagesFragment extends BaseExploreFragment {
    private Window window;
    /**
     * Read in onCreate before the bar is made transparent, and written back in onDestroy.
     */
    private int originalStatusBarColor;

    private RelativeLayout fragmentView;
    private ProgressBar spinner;

    private StageSwipeablePagesView stageSwipeablePagesView;
    private LinearLayout miniPlayer;
    /**
     * Keeps the mini player from being added to fragmentView twice; onDestroyView clears it
     * because the mini player is detached there and must be added again to the next view.
     */
    private boolean wasMiniPlayerAdded;
    private final ContextItemSelectionListener contextItemSelectionListener;
    public BaseButton backButton;
    private final boolean isLyricsSharingEnabled;

    private final StyleSheet styleSheet;
    private final boolean isValviDexEnabled;

    public StageSwipeablePagesFragment(ContextItemSelectionListener listener, boolean isLyricsSharingEnabled,
                                       StyleSheet styleSheet, boolean isValviDexEnabled) {
        contextItemSelectionListener = listener;
        this.isLyricsSharingEnabled = isLyricsSharingEnabled;
        this.styleSheet = styleSheet;
        this.isValviDexEnabled = isValviDexEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NOSENSOR stops the screen turning with the device; onDestroy sets UNSPECIFIED whatever
        // the orientation was before.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        window = getActivity().getWindow();

        // store original status bar color, so it could be set again later
        originalStatusBarColor = window.getStatusBarColor();

        // setting transparent status bar during creation of fragment
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = (RelativeLayout) inflater.inflate(R.layout.swipeable_pages_fragment, container, false);
        // The spinner is looked up before pending content is attached, so that
        // addStageSwipeablePagesView can hide it right away.
        spinner = fragmentView.findViewById(R.id.swipeable_pages_fragment_loading_spinner);

        // add stageSwipeablePagesView created before view creation if exists
        addStageSwipeablePagesView(stageSwipeablePagesView);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // end the impression explicitly before the view is destroyed
        if (stageSwipeablePagesView != null) {
            // The view works out its own end reason, and the impression is closed before the view
            // hierarchy goes away.
            ImpressionEndReason impressionEndReason = stageSwipeablePagesView.evaluateEndReason();
            stageSwipeablePagesView.impressionEnded(impressionEndReason, false);
        }
        // Detaching the shared mini player lets the same LinearLayout be added to a newly inflated
        // fragment view, which would fail while it still had a parent.
        if (miniPlayer != null && miniPlayer.getParent() != null) {
            ((ViewGroup) miniPlayer.getParent()).removeView(miniPlayer);
        }
        wasMiniPlayerAdded = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isLyricsSharingEnabled) {
            // backButton is assigned only under this flag, and onResume touches it only under the
            // same flag.
            backButton = fragmentView.findViewById(R.id.ExitXrayFullScreenButton);
            // This local shadows the constructor's styleSheet field and takes the provider's
            // current value instead.
            StyleSheet styleSheet = styleSheetProvider.getStyleSheet().getValue();
            initBackButton(styleSheet);
        }
    }

    private void initBackButton(StyleSheet styleSheet) {
        backButton.setVisibility(View.VISIBLE);
        BaseButton.StyleBuilder iconBuilder = styleSheet.getIconBuilder(
                IconSizeKey.SMALL,
                IconStyleKey.GLASS);

        Drawable cancelIcon = ContextCompat.getDrawable(
                getContext(), R.drawable.ic_action_cancel);

        // If the icon style or the drawable is missing, the button stays visible without an icon
        // but still gets its click and inset handling.
        if (iconBuilder != null && cancelIcon != null) {
            iconBuilder.withIcon(cancelIcon)
                    .applyStyle(backButton);
        }

        backButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(backButton, (
                view,
                insets
        ) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backButton
                    .getLayoutParams();

            int startSpacing = getContext().getResources().getDimensionPixelSize(
                    R.dimen.spacer_20);

            int topSpacing = getContext().getResources().getDimensionPixelSize(
                    R.dimen.spacer_8);

            // Top margin is the system-bar top inset plus spacer_8, and start margin is spacer_20;
            // for example, a 63 px inset and a 21 px spacer give an 84 px top margin.
            lp.setMargins(startSpacing, statusBars.top + topSpacing, 0, 0);
            backButton.setLayoutParams(lp);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLyricsSharingEnabled) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backButton
                    .getLayoutParams();

            // Aligning to the parent top makes the inset-based top margin count from the top edge
            // of the screen.
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            backButton.setLayoutParams(lp);
        }
    }

    @Override
    public void onDestroy() {
        // set original color of status bar before fragment destruction
        window.getDecorView().setSystemUiVisibility(0);
        window.setStatusBarColor(originalStatusBarColor);

        // revert to rotate screen
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // show action bar after fragment destruction
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().show();
        super.onDestroy();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Delegates to the listener given to the constructor, so that listener must not be null.
        return contextItemSelectionListener.onContextItemSelected(item);
    }

    public LinearLayout getMiniPlayer() {
        return miniPlayer;
    }

    public void setMiniPlayer(LinearLayout miniPlayerLayout) {
        // Only stores the layout; it is attached by the next addViewToFragment while
        // wasMiniPlayerAdded is false.
        miniPlayer = miniPlayerLayout;
    }

    public void setSwipeablesPagesView(StageSwipeablePagesView swipeablePagesView) {
        // Only stores the reference; onCreateView or addStageSwipeablePagesView put it on screen.
        stageSwipeablePagesView = swipeablePagesView;
    }

    public void addStageSwipeablePagesView(View view) {
        // Clearing slot 1 first keeps at most one content view in the fragment.
        removeStageSwipeablePagesView();

        // Any other view type is ignored, leaving the slot empty and the spinner visible after the
        // removal above.
        if (view instanceof StageSwipeablePagesView || view instanceof ErrorView) {

            if (view instanceof StageSwipeablePagesView) {
                // An ErrorView does not replace the stored pages view reference.
                setSwipeablesPagesView((StageSwipeablePagesView) view);
            }

            if (spinner != null) {
                spinner.setVisibility(View.GONE);
            }

            addViewToFragment(view);
        }
    }

    public void removeStageSwipeablePagesView() {
        // check fragment view and container has view added
        if (fragmentView != null) {
            // addViewToFragment always inserts content at index 1, so only that slot is checked.
            View container = fragmentView.getChildAt(1);

            if (container instanceof StageSwipeablePagesView || container instanceof ErrorView) {

                // remove it from parent container
                fragmentView.removeView(container);

                // align mini player anew
                if (wasMiniPlayerAdded) {
                    // Re-applies the mini player's alignment rule after the content view is
                    // removed.
                    alignMiniPlayer();
                }

                // turn on loading spinner
                if (spinner != null) {
                    spinner.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The mini player goes to the bottom of the parent when lyrics sharing is on and to the top
     * otherwise; addRule adds to the existing layout params.
     */
    private void alignMiniPlayer() {
        LinearLayout miniPlayerView =
                fragmentView.findViewById(R.id.swipeable_pages_mini_player_view);
        if (miniPlayerView != null) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) miniPlayerView.getLayoutParams();
            if (isLyricsSharingEnabled) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            miniPlayerView.setLayoutParams(lp);
        }
    }

    /**
     * Height falls back to spacer_48, is spacer_80 with lyrics sharing, and is spacer_32 only with
     * lyrics sharing off, a style sheet present, the flag on and a small device; for example, flag
     * on and a small device with lyrics off gives spacer_32.
     */
    private void alignBottomButtonsView() {
        View bottomButtonsView = fragmentView.findViewById(R.id.raiser_mask_elevator);
        if (bottomButtonsView != null) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) bottomButtonsView.getLayoutParams();

            // Holds a dimension resource id, not pixels; it is converted to pixels below.
            int height = R.dimen.spacer_48;
            if (isLyricsSharingEnabled) {
                height = R.dimen.spacer_80;
            } else if (styleSheet != null && isValviDexEnabled) {
                if (PollStyleProviderKt.isSmallDevice(getContext(), styleSheet)) {
                    height = R.dimen.spacer_32;
                }
            }

            lp.height = getContext().getResources().getDimensionPixelSize(height);
            bottomButtonsView.setLayoutParams(lp);
        }
    }

    private void addViewToFragment(View view) {
        // check view's parent, if it has one then remove view from it
        ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null) {
            viewParent.removeView(view);
        }

        // check fragment view available and add view to container which is at index 1
        if (fragmentView != null) {
            // Slot 1 places content after the layout's first child, and the mini player, appended
            // later, is drawn on top of it.
            fragmentView.addView(view, 1);

            // add mini player only once at first time
            if (!wasMiniPlayerAdded && miniPlayer != null) {
                fragmentView.addView(miniPlayer);

                alignMiniPlayer();

                wasMiniPlayerAdded = true;
            }

            // Recomputed on each add because the bottom buttons height depends on flags and the
            // device, not on which content is shown.
            alignBottomButtonsView();
        }
    }

    /**
     * Receives the context-menu selections that onContextItemSelected forwards, and its result
     * becomes the fragment's return value.
     */
    public interface ContextItemSelectionListener {
        boolean onContextItemSelected(MenuItem item);
    }
}
