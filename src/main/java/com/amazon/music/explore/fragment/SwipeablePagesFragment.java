package com.amazon.music.explore.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesView;
import com.amazon.music.explore.widgets.views.ErrorView;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;

/**
 * Hosts a SwipeablePagesView or an ErrorView at child index 1. Content is dropped on every pause,
 * and the spinner is hidden only after a style sheet is applied.
 */
public class SwipeablePagesFragment extends BaseExploreFragment {
    private Window window;
    private int originalStatusBarColor;

    private RelativeLayout fragmentView;
    private ProgressBar spinner;
    private LinearLayout miniPlayer;
    private boolean wasMiniPlayerAdded;
    private Runnable removeStyleSheetObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        spinner = fragmentView.findViewById(R.id.swipeable_pages_fragment_loading_spinner);
        // No content is attached here; it arrives later through addSwipeablePagesView.
        return fragmentView;
    }

    @Override
    public void onPause() {
        // Content is cleared and removed on each pause, so the caller must add it again after
        // resuming. The spinner shows in the meantime.
        super.onPause();
        // remove view safely during the onPause method of lifecycle
        removeSwipeablePagesView();
    }

    @Override
    public void onDestroyView() {
        if (miniPlayer != null && miniPlayer.getParent() != null) {
            ((ViewGroup) miniPlayer.getParent()).removeView(miniPlayer);
        }
        wasMiniPlayerAdded = false;
        super.onDestroyView();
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

    public LinearLayout getMiniPlayer() {
        return miniPlayer;
    }

    public void setMiniPlayer(LinearLayout miniPlayer) {
        this.miniPlayer = miniPlayer;
    }

    public void addSwipeablePagesView(View view) {
        removeSwipeablePagesView();

        // Any other view type, or null, leaves the spinner visible with no content.
        if (view instanceof SwipeablePagesView || view instanceof ErrorView) {
            // Registered before attaching, so the spinner hides only when a style sheet value is
            // delivered.
            applyStyleSheet(view);
            addViewToFragment(view);
        }
    }

    public void removeSwipeablePagesView() {
        if (removeStyleSheetObserver != null) {
            removeStyleSheetObserver.run();
            removeStyleSheetObserver = null;
        }

        // check fragment view and container has view added
        if (fragmentView != null) {
            // Index 1 is the content slot that addViewToFragment inserts into.
            View container = fragmentView.getChildAt(1);

            if (container instanceof SwipeablePagesView || container instanceof ErrorView) {
                // Only pages views are cleared before removal; an ErrorView is simply removed.
                if (container instanceof SwipeablePagesView) {
                    // clear binding resources
                    ((SwipeablePagesView) container).clear();
                }

                // remove it from parent container
                fragmentView.removeView(container);

                // turn on loading spinner
                spinner.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addViewToFragment(View view) {
        // add view to container which is at index 1
        fragmentView.addView(view, 1);

        // add mini player only once at first time
        if (!wasMiniPlayerAdded && miniPlayer != null) {
            fragmentView.addView(miniPlayer);

            LinearLayout miniPlayerView =
                    fragmentView.findViewById(R.id.swipeable_pages_mini_player_view);

            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) miniPlayerView.getLayoutParams();
            // The window draws under the status bar, so this margin keeps the mini player below
            // it.
            lp.topMargin = ScreenUtils.getStatusBarHeight(view.getContext());

            wasMiniPlayerAdded = true;
        }
    }

    private void applyStyleSheet(View view) {
        // apply stylesheet only when it is about to show new swipeablePagesView
        if (view instanceof SwipeablePagesView) {
            // The view's context must be a LifecycleOwner. The observer is removed with the view,
            // and restyles and hides the spinner whenever the style sheet changes.
            removeStyleSheetObserver = observeStyleSheet(styleSheetProvider.getStyleSheet(),
                    (LifecycleOwner) view.getContext(), styleSheet -> {
                SwipeablePagesStyleSheet swipeablePagesStyleSheet =
                        new SwipeablePagesStyleSheet(
                                view.getContext(), styleSheet);
                ((SwipeablePagesView) view).setStyleSheet(swipeablePagesStyleSheet);

                // once the stylesheet is applied, hide the loading spinner
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
            });
        }
    }

    private <T> Runnable observeStyleSheet(LiveData<T> data, LifecycleOwner owner,
            Observer<T> observer) {
        data.observe(owner, observer);
        return () -> data.removeObserver(observer);
    }
}
