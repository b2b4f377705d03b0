/*
 * A full-screen playback screen built on BaseExploreFragment for PlaybackTemplate. onCreateView
 * inflates a frame holding a spinner and an optional blurred loading image. When the template is
 * bound, a PlaybackView is added to that frame, the loading views are hidden, playback starts
 * through the PlaybackProvider, and only then are the base onBound and onViewed methods
 * dispatched. Template methods either act on the PlaybackView, detach the whole frame and hand
 * playback or an upsell to a provider, or show an ErrorView. The stopped and additional-content
 * flags are exposed through public getters.
 */
package com.amazon.music.explore.fragment;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.PlayableContent;
import DrateNo.v1_0.ShowUpsellMethod;
import DrateNo.v1_0.TriggerExternalActionMethod;
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod;

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.amazon.music.explore.R;
import com.amazon.music.explore.picasso.BlurTransformation;
import com.amazon.music.explore.views.playback.IntroAnimations;
import com.amazon.music.explore.views.playback.PlaybackView;
import com.amazon.music.explore.widgets.views.ErrorView;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

public class PlaybackFragment extends BaseExploreFragment<PlaybackTemplate> {

    /**
     * Used only in landscape; content is laid out behind the status and navigation bars and both
     * bars are hidden, and the sticky immersive flag keeps them hidden after a swipe shows them.
     */
    private static int IMMERSIVE_MODE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private PlaybackView playbackView;
    private FrameLayout fragmentView;
    private ProgressBar spinner;
    private ImageView loadingBackground;
    /**
     * True from onStop until the next onStart.
     */
    private boolean isStopped;
    /**
     * Set when generic playback or an upsell takes over from this screen, and never reset.
     */
    private boolean willPlayAdditionalContent;
    private ErrorView errorView;

    /**
     * Static, so a URL set through setLoadingImage applies to every PlaybackFragment whose view is
     * created afterwards, until it is replaced.
     */
    private static String loadingImage;

    @Override
    public void onBindTemplate(String ownerId, PlaybackTemplate template) {
        final PlayableContent playableContent = template.playableContent();
        // fragmentView must already exist here, so binding has to come after onCreateView.
        playbackView = new PlaybackView(getContext(), ownerId, getMethodsDispatcher(), template, this, playbackProvider, animationProvider, metricsProvider);
        fragmentView.addView(playbackView);
        hideLoadingViews();

        // Playback starts before super dispatches the onBound and onViewed methods.
        playbackProvider.startPlaybackTemplate(getActivity(), playbackView, playableContent);
        super.onBindTemplate(ownerId, template);
    }

    @Override
    public void onHandleTemplateMethod(String ownerId, Method method) {
        if (method instanceof  TriggerExternalActionMethod){
            onHandleExternalAction((TriggerExternalActionMethod) method);
        } else if (method instanceof TriggerExternalGenericPlaybackMethod) {
            // Without a PlaybackView the frame is detached and the first content item is handed to
            // the provider; an empty content list would make get(0) throw.
            if (playbackView == null) {
                willPlayAdditionalContent = true;
                removePlaybackFragment();
                playbackProvider.play(((TriggerExternalGenericPlaybackMethod) method).content().get(0), null);
            } else if (playbackView.hasPlaybackStarted()) {
                willPlayAdditionalContent = true;
                playbackView.dismissAndPlay(((TriggerExternalGenericPlaybackMethod) method));
            }
        } else if (method instanceof ShowUpsellMethod) {
            // An upsell also detaches the frame before the provider shows it.
            willPlayAdditionalContent = true;
            removePlaybackFragment();
            ShowUpsellMethod showUpsellMethod = (ShowUpsellMethod) method;
            upsellProvider.showUpsell(getActivity(), showUpsellMethod.playableContent(), showUpsellMethod.name());
        }
    }

    private void removePlaybackFragment() {
        // Removes the fragment's root view from its parent but leaves the fragment itself in
        // place; does nothing if there is no view or it is not attached to a ViewGroup.
        if (fragmentView != null && fragmentView.getParent() != null && fragmentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        }
    }

    @Override
    protected void onHandleExternalAction(TriggerExternalActionMethod method) {
        // Each case does its local work and then the base call still forwards the action to the
        // ExternalActionProvider; names not listed here go straight to it. Only a share link
        // before playback has started returns early and is not forwarded.
        switch (method.name()) {
            case "OPEN_SHARE_LINK":
                if (!playbackView.hasPlaybackStarted()) {
                    return;
                }
                playbackView.pause();
                break;
            case "OPEN_ARTIST_DETAIL":
                // The view is marked for removal before playback stops and the queue is cleared.
                playbackView.setWillBeRemoved(true);
                playbackProvider.stopPlaybackAndClearQueue();
                break;
            case "DISPLAY_ERROR_SCREEN":
                errorView = new ErrorView(getContext());
                errorView.setPrimaryText(method.context().get("PRIMARY_TEXT"));
                errorView.setButtonText(method.context().get("BUTTON_TEXT"));
                // The error button finishes the activity, and the loading views are hidden so that
                // the error is visible.
                errorView.setButtonClickListener(view -> getActivity().finish());
                fragmentView.addView(errorView);
                hideLoadingViews();
                break;
        }
        super.onHandleExternalAction(method);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Super runs first, so injection and the SkyFire setup are done before the system UI is
        // changed.
        super.onCreate(savedInstanceState);
        updateSystemUIVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the view that is returned.
        fragmentView = (FrameLayout) inflater.inflate(R.layout.playback_fragment, container, false);
        spinner = fragmentView.findViewById(R.id.playback_fragment_loading_spinner);
        loadingBackground = fragmentView.findViewById(R.id.playback_fragment_loading_background);
        if (loadingImage != null) {
            applyLoadingImage(loadingBackground);
        }
        return fragmentView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before binding there is no PlaybackView, so a rotation at that point leaves the system
        // UI flags unchanged.
        if (playbackView != null) {
            updateSystemUIVisibility();
            playbackView.onRotate();
        }
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the base onDestroy calls onClose.
        if (playbackView != null) {
            playbackView.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
        // If playback finished while the screen was stopped, the back press is posted to the main
        // looper instead of called inline, so it runs after onStart has returned.
        if (playbackView != null && playbackView.hasPlaybackFinished()) {
            new Handler(Looper.getMainLooper()).post(() -> getActivity().onBackPressed());
        }
    }

    public static void setLoadingImage(String imageUrl) {
        loadingImage = imageUrl;
    }

    public void applyLoadingImage(ImageView imageView) {
        IntroAnimations.resizeBackgroundImage(imageView);
        // Loads the shared static URL through Picasso with a BlurTransformation, after
        // IntroAnimations has resized the target view.
        Picasso.get()
                .load(loadingImage)
                .transform(new BlurTransformation(imageView.getContext(), 25.0F))
                .into(imageView);
    }

    public boolean isStopped() {
        return isStopped;
    }

    public void handleBackButtonClicked() {
        // Back closes the PlaybackView if there is one; otherwise it finishes the activity only
        // while an error screen is showing, and in any other case it does nothing.
        if (playbackView != null) {
            playbackView.close();
        } else if (errorView != null) {
            getActivity().finish();
        }
    }

    public boolean willPlayAdditionalContent() {
        return willPlayAdditionalContent;
    }

    private void hideLoadingViews() {
        // Both views are looked up in onCreateView, so this must not run before that.
        spinner.setVisibility(View.GONE);
        loadingBackground.setVisibility(View.GONE);
    }

    private void updateSystemUIVisibility() {
        // Landscape hides the system bars with the immersive flags, and portrait restores the
        // normal visible UI.
        if (ScreenUtils.isLandscape(getContext())) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_MODE_FLAGS);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
