/*
 * Renders one page of the video preview pager: a texture view for playback, a preview image and,
 * on carousel item pages, a pulsing coach mark. onViewCreated reads the page position from the
 * arguments and takes the playback queue and the carousel from the manager. It then optionally
 * starts playback at that position and binds the image. Between onResume and onPause the page is
 * registered as a position callback on the playback queue, and both callback methods do nothing.
 * Tapping the texture view asks the manager to open the video story at this page's position.
 */
package com.amazon.music.explore.views.videoPreview;

import DrateNo.v1_0.VideoStoryContent;

import Touch.WidgetsInterface.v1_0.VideoCarouselElement;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.amazon.music.explore.R;
import com.amazon.music.explore.managers.ExploreVideoStoryManager;
import com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

public class VideoPreviewItemFragment extends Fragment implements VideoQueuePlayback.PositionCallback {
    public static String VIDEO_QUEUE_ITEM_POSITION = "VIDEO_QUEUE_ITEM_POSITION";
    private CoachMarkCircleView coachMarkCircleView;
    private final ExploreVideoStoryManager exploreVideoStoryManager;
    private final double EXPANDED_LARGE_CIRCLE_RATIO = 0.13526d;
    private int marginLeft;
    private int marginTop;
    private ImageView previewImage;
    private int queuePosition;
    private float screenWidth;
    /**
     * Set by the adapter before the view exists and consumed once in onViewCreated.
     */
    private boolean playWhenReady = false;
    private TextureView textureView;
    private VideoCarouselElement videoCarouselElement;
    private VideoQueuePlayback videoQueuePlayback;

    /**
     * The system uses this to recreate a page. A recreated page has no manager, so it stays blank.
     */
    public VideoPreviewItemFragment() {
        this(null);
    }

    public VideoPreviewItemFragment(ExploreVideoStoryManager exploreVideoStoryManager) {
        this.exploreVideoStoryManager = exploreVideoStoryManager;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.video_preview_layout, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    @SuppressLint({"ClickableViewAccessibility"})
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.textureView = (TextureView) view.findViewById(R.id.video_queue_texture_view);
        this.previewImage = (ImageView) view.findViewById(R.id.video_queue_preview_image);
        // Without arguments, queuePosition stays 0 and the page is treated as the intro page.
        Bundle args = getArguments();
        if (args != null) {
            this.queuePosition = args.getInt(VIDEO_QUEUE_ITEM_POSITION);
        }
        if (this.exploreVideoStoryManager == null) {
            return;
        }
        this.videoQueuePlayback = this.exploreVideoStoryManager.getVideoQueuePlayback();
        this.videoCarouselElement = this.exploreVideoStoryManager.getVideoCarouselElement();
        if (this.playWhenReady) {
            // The flag is cleared before playing, so recreating the view does not restart
            // playback.
            this.playWhenReady = false;
            this.videoQueuePlayback.playPreviewQueuePosition(this.queuePosition);
        }
        this.textureView.setOnClickListener(v -> this.exploreVideoStoryManager.openVideoStory(this.queuePosition));
        bindPreviewImage();
        // Positions 0 and 1 are the intro and artwork pages, so only item pages show the coach
        // mark.
        if (this.queuePosition >= 2) {
            this.coachMarkCircleView = (CoachMarkCircleView) view.findViewById(R.id.coach_mark_circle_view);
            this.coachMarkCircleView.setVisibility(View.VISIBLE);
            this.screenWidth = ScreenUtils.getScreenWidth(getActivity());
            // Centers a box as wide as the expanded large circle. On a 1080 px screen, (int)(1080
            // - 146.08) = 933, which integer division halves to 466 px.
            this.marginLeft = ((int) (this.screenWidth - (this.screenWidth * 0.13526d))) / 2;
            this.marginTop = (getResources().getDimensionPixelSize(R.dimen.spacer_epic) * 2) + getResources().getDimensionPixelSize(R.dimen.spacer_giant);
            // The cast requires the coach mark to sit inside a FrameLayout. The margins position
            // its top-left corner.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.coachMarkCircleView.getLayoutParams();
            params.setMargins(this.marginLeft, this.marginTop, 0, 0);
            this.coachMarkCircleView.setLayoutParams(params);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // videoQueuePlayback stays null when no manager was given, so blank pages never register.
        if (this.videoQueuePlayback != null) {
            this.videoQueuePlayback.addPositionCallback(this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        if (this.videoQueuePlayback != null) {
            // Unregistering here pairs with the registration in onResume, so a paused page gets no
            // position updates.
            this.videoQueuePlayback.removePositionCallback(this);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public TextureView getTextureView() {
        return this.textureView;
    }

    @Override // com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback.PositionCallback
    public void onPlaybackFinished() {
    }

    @Override // com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback.PositionCallback
    public void onPlaybackPositionChanged(int queuePos, long positionMillis) {
    }

    // Position 0 shows the intro artwork, 1 the artwork, later positions the carousel items
    private void bindPreviewImage() {
        int position = this.queuePosition;
        // Item pages read items().get(position - 2), so position 4 reads item 2. A position past
        // the list throws, and the cast requires the item's content to be VideoStoryContent.
        String imageUrl = position == 0 ? this.videoCarouselElement.artworkIntro() : position == 1 ? this.videoCarouselElement.artwork() : ((VideoStoryContent) this.videoCarouselElement.items().get(this.queuePosition - 2).content()).introUri();
        // The placeholder is opaque black. fit() waits until previewImage has been measured.
        Picasso.get().load(imageUrl).fit().centerCrop().placeholder(new ColorDrawable(Color.BLACK)).into(this.previewImage);
    }
}
