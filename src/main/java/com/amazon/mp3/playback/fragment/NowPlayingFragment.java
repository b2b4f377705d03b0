/*
 * Shows the now playing stage: the layout is inflated, then a StageViewPresenter is built on the
 * created view and driven by a style sheet stream. The first style sheet that arrives starts the
 * presenter, and every one that arrives picks the audio view or, when a video is playing, the
 * video view plus a single child video fragment in the album art container. The subscription and
 * the presenter end with the view, while the player context menu lasts as long as the fragment and
 * feeds the overflow menu. Back presses only close the presenter's overlays.
 */
package com.amazon.mp3.playback.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dagger.DaggerSubcomponents;
import com.amazon.mp3.fragment.BaseFragment;
import com.amazon.mp3.fragment.contextmenu.shoveler.ShovelerExtensionFunctionsKt;
import com.amazon.mp3.likes.LikesServiceProxy;
import com.amazon.mp3.playback.PlayerContextMenu;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.view.TouchEventHandler;
import com.amazon.mp3.view.stage.StageBottomButtonsView;
import com.amazon.mp3.view.stage.StageDataModel;
import com.amazon.mp3.view.stage.StageOverlayMetricsReporter;
import com.amazon.mp3.view.stage.StageViewPresenter;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.views.library.styles.StyleSheet;

import java.lang.ref.WeakReference;

import rx.Subscription;

/**
 * The now playing screen. Its stage view is run by a {@link StageViewPresenter}; a video track
 * plays in a child {@link StageVideoPlayerFragment}.
 */
public class NowPlayingFragment extends BaseFragment {

    /**
     * Set by NowPlayingFragment_MembersInjector.
     */
    AudioVideoToggleUseCase mAudioVideoToggleInteractor;

    /**
     * Built anew in each onViewCreated and null until the first view exists, which is why later
     * callbacks check it.
     */
    private StageViewPresenter mStageViewPresenter;
    private PlayerContextMenu mPlayerContextMenu;
    /**
     * The latest style sheet; it is null before the first one arrives and after onDestroyView, and
     * that null marks the presenter as not yet started.
     */
    private StyleSheet mStyleSheet;
    /**
     * Cancelled in onDestroyView so no style sheet reaches a view that is gone.
     */
    private Subscription mStyleSheetSubscription;
    private final TouchEventHandler mTouchEventHandler = new TouchEventHandler();

    /**
     * The extras become the fragment's arguments.
     */
    public static NowPlayingFragment newInstance(final Bundle extras) {
        final NowPlayingFragment fragment = new NowPlayingFragment();
        // The same arguments are later handed to the child video fragment.
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view exists, so the toggle use case is already set when
        // showAudioOrVideoView reads it.
        DaggerSubcomponents.getNowPlayingComponent().inject(this);
        // Created once per fragment, not per view; its download listener is released in onDestroy.
        mPlayerContextMenu = new PlayerContextMenu(requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stage_now_playing_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View and activity go in as WeakReferences so the presenter does not keep them alive, and
        // it is bound to the view's lifecycle, not the fragment's, so it ends with the view.
        mStageViewPresenter = new StageViewPresenter(
                new WeakReference<>(view),
                new WeakReference<>(requireActivity()),
                getViewLifecycleOwner().getLifecycle(),
                requireContext(),
                PlaybackControllerProvider.getController(ControlSource.APP_UI),
                mTouchEventHandler,
                StageOverlayMetricsReporter.Companion.getStageOverlayMetricsReporter(requireContext(),
                        getViewLifecycleOwner().getLifecycle()));
        // The stage's like button toggles the playing track's like state.
        mStageViewPresenter.setLikeButtonOnClickListener(v -> {
            // Fetched at click time, so the like applies to whatever item is current when the
            // button is pressed.
            final PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.APP_UI);
            final MediaItem mediaItem = controller.getCurrentMediaItem();
            if (mediaItem != null) {
                // The button shows the state returned by the toggle rather than a flip of the old
                // one.
                mStageViewPresenter.setLikeButtonState(LikesServiceProxy.Companion.toggleLikeStatus(mediaItem, controller, requireContext()));
            }
        });

        // The presenter is set up with the first style sheet; later ones restyle the audio or
        // video view.
        mStyleSheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe(styleSheet -> {
            // Checked before mStyleSheet is overwritten; after onDestroyView has reset it to null,
            // the next view's first style sheet runs presenter.onCreate again.
            final boolean first = mStyleSheet == null;
            mStyleSheet = styleSheet;
            if (first) {
                mStageViewPresenter.onCreate(styleSheet);
            }
            // Runs for every style sheet, so a restyle also checks again whether audio or video
            // should show.
            showAudioOrVideoView();
        });
    }

    private void showAudioOrVideoView() {
        if (NowPlayingUtil.isVideoPlaying()) {
            mStageViewPresenter.showVideoView(mStyleSheet);
            // The video fragment is added only when the container is empty, so repeated style
            // sheets while a video plays don't stack several players.
            if (getChildFragmentManager().findFragmentById(R.id.StageAlbumArtContainer) == null) {
                // commitAllowingStateLoss lets the transaction through even after the fragment's
                // state was saved, where a plain commit would throw IllegalStateException.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.StageAlbumArtContainer, StageVideoPlayerFragment.Companion.newInstance(getArguments()))
                        .commitAllowingStateLoss();
            }
        } else {
            mStageViewPresenter.showAudioView(mStyleSheet);
        }
        // Skipped while the injected use case is unset.
        if (mAudioVideoToggleInteractor != null) {
            mAudioVideoToggleInteractor.updateToggleState(requireContext());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive before onViewCreated, when there is no presenter yet.
        if (mStageViewPresenter != null) {
            mStageViewPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first keeps any late style sheet from reaching the presenter during
        // teardown.
        if (mStyleSheetSubscription != null) {
            mStyleSheetSubscription.unsubscribe();
            mStyleSheetSubscription = null;
        }
        // presenter.onCreate only ran if a style sheet arrived, so onDestroy is called only in
        // that case.
        if (mStageViewPresenter != null && mStyleSheet != null) {
            mStageViewPresenter.onDestroy();
        }
        // Reset so that the next view's first style sheet counts as the first again.
        mStyleSheet = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPlayerContextMenu != null) {
            mPlayerContextMenu.unregisterDownloadListener();
        }
        super.onDestroy();
    }

    public StageViewPresenter getStageViewPresenter() {
        return mStageViewPresenter;
    }

    /**
     * True when the now playing screen shows the stage, as this fragment always does.
     */
    public boolean isStage() {
        return true;
    }

    /**
     * Closes the top full screen overlay, if any; false when there was none to close.
     */
    public boolean onBackPressed() {
        // False before a view exists; otherwise true only when the presenter popped an overlay.
        return mStageViewPresenter != null && mStageViewPresenter.popOverlayFragmentFromBackstack();
    }

    public void dismissTooltipOnOverflowOpened() {
        final View view = getView();
        if (view != null) {
            // Looked up on each call; nothing happens if the view or the bottom buttons are
            // missing.
            final StageBottomButtonsView bottomButtons = view.findViewById(R.id.stage_bottom_buttons_view);
            if (bottomButtons != null) {
                bottomButtons.dismissTooltip();
            }
        }
    }

    /**
     * Shows the player's overflow menu over the blurred album art.
     */
    public void onStageOverflowMenuButtonClicked() {
        // Without a style sheet the overflow can't be styled, and when the fragment is not added,
        // requireContext and requireActivity would throw.
        if (mStyleSheet == null || !isAdded()) {
            return;
        }
        // A standalone MenuBuilder, not tied to any window, which the context menu first fills and
        // then updates for the current state.
        final Menu menu = new MenuBuilder(requireContext());
        mPlayerContextMenu.onCreateOptionMenu(menu, requireActivity().getMenuInflater());
        mPlayerContextMenu.onUpdateOptionMenu(menu);

        final Bundle bundle = new Bundle();
        final StageDataModel stageDataModel = mStageViewPresenter.getStageViewModel().getStageDataModel();
        // The stage data model may not be loaded yet; then no background is put in and the bundle
        // stays empty.
        final Bitmap background = stageDataModel != null ? stageDataModel.getBlurAlbumArt() : null;
        if (background != null) {
            bundle.putParcelable("EXTRA_BACKGROUND", background);
        }
        ShovelerExtensionFunctionsKt.showOverflowWhenResumed(this, bundle, menu, mPlayerContextMenu, mStyleSheet);
    }
}
