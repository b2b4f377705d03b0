/*
 * Adjusts the mini player's next and previous buttons and swipe errors for free tier playback,
 * which is detected when the active DefaultPlaybackProvider's sequencer is a FreeTierSequencer. In
 * that mode both buttons stay enabled and only their icons show whether a skip is allowed. A
 * failed swipe in that mode raises a blocking upsell for the current item's ASIN. Outside that
 * mode the buttons follow the hasNext and hasPrev flags with their normal icons and swipe errors
 * do nothing. The mode check reads the global Playback instance on each call, so nothing is cached
 * between calls.
 */
package com.amazon.mp3.playback.view;

import android.content.Context;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem;
import com.amazon.mp3.cloudqueue.sequencer.FreeTierSequencer;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.impl.DefaultPlaybackProvider;

/**
 * Mini player view, that handles the clicks based on the cloud queue sequencer
 */
public class CloudQueueMiniPlayerView extends MiniPlayerView {

    private static final String TAG = CloudQueueMiniPlayerView.class.getSimpleName();

    /**
     * Obtained once per view for the APP_UI source and shared by the button and swipe handlers to
     * read the current item and its skip permissions.
     */
    final ActionValidatedPlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

    public CloudQueueMiniPlayerView(final Context context) {
        super(context);
    }

    @Override
    public void hasNextTrack(final boolean hasNext) {
        // The base handling runs first, and the enable state and icon set below are applied after
        // it.
        super.hasNextTrack(hasNext);
        if (mNextButton == null) {
            return;
        }

        // In free tier mode the button is clickable whatever hasNext says, so the icon is the only
        // sign that a skip is blocked.
        if (isCloudQueueSequencer()) {
            // override next and previous tray buttons for cloud queue sequencer
            mNextButton.setEnabled(true);
            // Ads should not be skippable
            if (mPlaybackController.getCurrentMediaItem() instanceof AdMediaItem || !mPlaybackController.canSkipNext()) {
                // An ad gets the disabled icon even when canSkipNext() returns true, because
                // either condition picks this branch.
                mNextButton.setImageResource(com.amazon.music.find.R.drawable.ic_playback_next_disabled);
            } else {
                mNextButton.setImageResource(R.drawable.mini_player_btn_next_tray);
            }
        } else {
            // Without the free tier sequencer the flag controls the button and the icon never
            // changes.
            mNextButton.setEnabled(hasNext);
            mNextButton.setImageResource(R.drawable.mini_player_btn_next_tray);
        }
    }

    @Override
    public void hasPrevTrack(final boolean hasPrev) {
        super.hasPrevTrack(hasPrev);
        if (mPrevButton == null) {
            return;
        }

        if (isCloudQueueSequencer()) {
            // override next and previous tray buttons for cloud queue sequencer
            mPrevButton.setEnabled(true);
            // Unlike next there is no ad check here, so the icon depends only on
            // canSkipPrevious().
            if (!mPlaybackController.canSkipPrevious()) {
                mPrevButton.setImageResource(com.amazon.music.find.R.drawable.ic_playback_previous_disabled);
            } else {
                mPrevButton.setImageResource(R.drawable.mini_player_btn_previous_tray);
            }
        } else {
            mPrevButton.setEnabled(hasPrev);
            mPrevButton.setImageResource(R.drawable.mini_player_btn_previous_tray);
        }
    }

    /**
     * Gives the upsell the ASIN of the item playing when the swipe fails.
     */
    private String getAsin() {
        return UpsellUtil.getAsinFromMediaItem(mPlaybackController.getCurrentMediaItem());
    }


    @Override
    protected void OnSwipeRightError() {
        // this is swipe right to previous
        if (isCloudQueueSequencer()) {
            // A right swipe means previous, so an ad yields AD_SKIP and any other item yields
            // TRACK_PREVIOUS.
            UpsellReason reason = mPlaybackController.getCurrentMediaItem() instanceof AdMediaItem ?
                    UpsellReason.AD_SKIP :
                    UpsellReason.TRACK_PREVIOUS;
            UpsellUtil.raiseBlockingUpsell(getContext(), getAsin(), reason);
        }
    }

    @Override
    protected void OnSwipeLeftError() {
        // this is swipe left to next
        if (isCloudQueueSequencer()) {
            // A left swipe means next, so an ad yields AD_SKIP and any other item yields
            // TRACK_NEXT.
            UpsellReason reason = mPlaybackController.getCurrentMediaItem() instanceof AdMediaItem ?
                    UpsellReason.AD_SKIP :
                    UpsellReason.TRACK_NEXT;
            UpsellUtil.raiseBlockingUpsell(getContext(), getAsin(), reason);
        }
    }

    private boolean isCloudQueueSequencer() {
        final PlaybackProvider playbackProvider = Playback.getInstance().getPlaybackProvider();
        // Returns false for any provider that is not a DefaultPlaybackProvider, without looking at
        // a sequencer.
        return playbackProvider instanceof DefaultPlaybackProvider && ((DefaultPlaybackProvider) playbackProvider).getSequencer() instanceof FreeTierSequencer;
    }
}
