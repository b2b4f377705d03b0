/*
 * Supplies the pages of a video preview pager, one fragment per position, from the carousel held
 * by an ExploreVideoStoryManager. setVideoPreviewQueue has to run before pages are created. It
 * stores the manager that every fragment receives and the carousel that getCount reads, then
 * refreshes the pager. The first page 0 built is told to start playback, and later recreations of
 * page 0 do not autoplay.
 */
package com.amazon.music.explore.views.videoPreview;

import Touch.WidgetsInterface.v1_0.VideoCarouselElement;

import android.os.Bundle;
import android.view.TextureView;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.amazon.music.explore.managers.ExploreVideoStoryManager;
import com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback;

public class VideoPreviewItemAdapter extends FragmentStatePagerAdapter {
    private ExploreVideoStoryManager exploreVideoStoryManager;
    /**
     * Cleared once the first page 0 has been handed out.
     */
    private boolean playInitialWhenReady = true;
    private VideoCarouselElement videoCarouselElement;
    private VideoQueuePlayback videoQueuePlayback;
    private WindowInsetsCompat windowInsets;

    public VideoPreviewItemAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setVideoQueuePlayback(ExploreVideoStoryManager exploreVideoStoryManager) {
        this.videoQueuePlayback = exploreVideoStoryManager.getVideoQueuePlayback();
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public Fragment getItem(int position) {
        // Each fragment reads its position from the arguments bundle rather than asking the
        // adapter.
        VideoPreviewItemFragment fragment = new VideoPreviewItemFragment(this.exploreVideoStoryManager);
        Bundle args = new Bundle();
        args.putInt(VideoPreviewItemFragment.VIDEO_QUEUE_ITEM_POSITION, position);
        fragment.setArguments(args);
        if (this.playInitialWhenReady && position == 0) {
            fragment.setPlayWhenReady(true);
            this.playInitialWhenReady = false;
        }
        return fragment;
    }

    // Two leading pages (intro and artwork) precede the carousel items
    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        VideoCarouselElement videoCarouselElement = this.videoCarouselElement;
        if (videoCarouselElement == null) {
            // Before setVideoPreviewQueue runs, the pager has no pages.
            return 0;
        }
        // With 3 carousel items the pager has 5 pages: 0 and 1 for the intro and the artwork, and
        // 2 to 4 for the items.
        return videoCarouselElement.items().size() + 2;
    }

    public void setVideoPreviewQueue(ExploreVideoStoryManager exploreVideoStoryManager) {
        this.exploreVideoStoryManager = exploreVideoStoryManager;
        this.videoCarouselElement = exploreVideoStoryManager.getVideoCarouselElement();
        notifyDataSetChanged();
    }

    public void setWindowInsets(WindowInsetsCompat windowInsets) {
        this.windowInsets = windowInsets;
    }

    public TextureView getTextureView(int position) {
        // instantiateItem returns the fragment already held for the position, or creates one
        // through getItem. The container is the manager's ViewPager, so setVideoPreviewQueue must
        // have run first.
        Fragment fragment = (Fragment) instantiateItem(this.exploreVideoStoryManager.getViewPager(), position);
        if (fragment == null) {
            return null;
        }
        VideoPreviewItemFragment videoPreviewItemFragment = (VideoPreviewItemFragment) fragment;
        return videoPreviewItemFragment.getTextureView();
    }
}
