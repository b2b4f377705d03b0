/*
 * Shows the current episode's description in the now-playing overlay and lets an upward fling
 * expand the overlay. The text comes from the shared Media's metadata. It is bound on resume,
 * updated through the metadata callback, and replaced by a placeholder when the metadata or its
 * description is blank. Touches on the root layout go to a GestureDetector whose listener claims
 * every down event, so fling events can reach onFling.
 */
package com.amazon.podcast.nowplayingstage.overlays;

import Podcast.MelviVo.v1_0.MediaMetadataElement;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.nowplayingstage.NowPlayingActivity;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.Strings;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the UI for the now playing stage overlay that is showing the episode's
 * description content
 */
public final class NowPlayingAboutFragment extends Fragment implements Media.MediaMetadataCallback {
    private static final Logger logger = LoggerFactory.getLogger("NowPlayingAboutFragment");

    private EmberTextView description;
    /**
     * Cached in onCreateView and read by bind for the placeholder string.
     */
    private Resources resources;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.podcast_now_playing_stage_about_fragment, container, false);

        resources = getResources();
        description = layout.findViewById(R.id.description);

        Playback playback = Podcast.getPlayback();
        // Subscribes as soon as the view exists; onResume adds the callback again and onStop
        // removes it.
        playback.getMedia().addMediaMetadataCallback(this);

        final GestureDetector overlayGestures = new GestureDetector(getContext(), new OverlayGestureListener());
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns the detector's result, so only gestures the listener claims
                // are consumed.
                return overlayGestures.onTouchEvent(event);
            }
        });

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        Media media = Podcast.getPlayback().getMedia();
        // The present metadata is bound before subscribing, so the text is current even if no
        // change ever arrives.
        bind(media.getMediaMetadataElement());
        media.addMediaMetadataCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the callback on stop keeps a stopped fragment from updating its text.
        Podcast.getPlayback().getMedia().removeMediaMetadataCallback(this);
    }

    @Override
    public void onMediaMetadataChange(final MediaMetadataElement mediaMetadata) {
        bind(mediaMetadata);
    }

    private void bind(final MediaMetadataElement metadata) {
        // isBlank treats null, empty and whitespace-only text as missing; a description of "   "
        // shows the placeholder.
        if (metadata != null && !StringUtils.isBlank(metadata.getDescription())) {
            description.setText(Strings.convertToSpannable(metadata.getDescription(), description));
        } else {
            String descriptionPlaceholderText = resources.getString(R.string.podcast_description_placeholder_text);
            description.setText(Strings.convertToSpannable(descriptionPlaceholderText, description));
        }
    }

    /**
     * Concrete method to handle various gestures performed on the about page in the overlay.
     */
    private class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(final MotionEvent e) {
            // Returning true claims the down event; GestureDetector needs that to keep tracking
            // the gesture, so a later fling reaches onFling.
            return true;
        }

        @Override
        public void onShowPress(final MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(final MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Single taps and scrolls return false and are left unconsumed.
         */
        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            return false;
        }

        @Override
        public boolean onContextClick(final MotionEvent e) {
            return super.onContextClick(e);
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            // Either event of the fling can be null, and no distance can be measured without both.
            if (e1 == null || e2 == null) {
                return false;
            }
            boolean isOverlayExpanded = ((NowPlayingActivity) getActivity()).getIsOverlayExpanded();
            // Screen y grows downward, so dy is positive for an upward swipe. For example, moving
            // from y=600 to y=400 gives dy=200.
            float dy = e1.getY() - e2.getY();
            boolean scrollingDown = dy < 0;
            // Downward flings, and any fling while the overlay is already expanded, are passed on.
            if (isOverlayExpanded || scrollingDown) {
                return false;
            }
            // Math.abs(10) is just 10. Expansion needs at least 10 px of upward travel and a
            // vertical speed above 200; for example, dy=200 with velocityY=-1500 expands.
            if (dy >= Math.abs(10) && Math.abs(velocityY) > 200) {
                // if only slightly expanded and the velocity of this fling is fast enough, then take it to full screen mode
                ((NowPlayingActivity) getActivity()).setExpandedMode();
            }
            // Any upward fling on a collapsed overlay is consumed, even one too short or slow to
            // expand it.
            return true;
        }
    }
}
