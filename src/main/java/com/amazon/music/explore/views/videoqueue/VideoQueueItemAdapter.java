/*
 * Supplies one page fragment per video in the queue element to a view pager, handing each fragment
 * its position, the current system window insets and its own item serialized to JSON through the
 * arguments bundle. setVideoQueue replaces the queue and refreshes the page count, and
 * setWindowInsets must be called before pages are created for the insets to reach them. Only the
 * first fragment built for position zero is flagged to start playing once its view is ready.
 */
package com.amazon.music.explore.views.videoqueue;

import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueElement;

import android.os.Bundle;
import android.view.TextureView;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Adapter class to provide VideoQueueItems
 */
public class VideoQueueItemAdapter extends FragmentStatePagerAdapter {

    private VideoQueueElement videoQueue;

    /**
     * Cleared after the first page at position zero is built, so a page recreated later for
     * position zero does not start playback by itself.
     */
    private boolean playInitialWhenReady = true;

    private VideoQueuePlayback videoQueuePlayback;
    private WindowInsetsCompat windowInsets;

    public VideoQueueItemAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setVideoQueuePlayback(VideoQueuePlayback videoQueuePlayback) {
        this.videoQueuePlayback = videoQueuePlayback;
    }

    @Override
    public Fragment getItem(int position) {
        VideoQueueItemFragment fragment = new VideoQueueItemFragment();
        Bundle b = new Bundle();
        b.putInt(VideoQueueItemFragment.VIDEO_QUEUE_ITEM_POSITION, position);

        if(windowInsets != null) {
            b.putInt(VideoQueueItemFragment.INSET_LEFT, windowInsets.getSystemWindowInsetLeft());
            b.putInt(VideoQueueItemFragment.INSET_TOP, windowInsets.getSystemWindowInsetTop());
            b.putInt(VideoQueueItemFragment.INSET_RIGHT, windowInsets.getSystemWindowInsetRight());
            b.putInt(VideoQueueItemFragment.INSET_BOTTOM, windowInsets.getSystemWindowInsetBottom());
        }
        try {
            // The item is passed as a JSON string inside the bundle; if serialization fails the
            // key is simply absent and the fragment later reads a null string.
            b.putString(VideoQueueItemFragment.VIDEO_QUEUE_ITEM_ELEMENT, Mappers.mapper().writeValueAsString(videoQueue.videoItems().get(position)));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        fragment.setArguments(b);

        if(playInitialWhenReady && position == 0){
            fragment.setPlayWhenReady(true);
            playInitialWhenReady = false;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Zero until a queue has been set, so the pager shows no pages before then.
        return videoQueue == null ? 0 : videoQueue.videoItems().size();
    }

    public void setVideoQueue(VideoQueueElement videoQueue) {
        this.videoQueue = videoQueue;
        // Makes the pager re-query getCount and rebuild its pages for the new queue.
        notifyDataSetChanged();
    }

    public void setWindowInsets(WindowInsetsCompat windowInsets) {
        this.windowInsets = windowInsets;
    }

    public TextureView getTextureView(int position){
        VideoQueueItemFragment fragment = (VideoQueueItemFragment) instantiateItem(null, position);
        return fragment != null? fragment.getTextureView() : null;
    }
}
