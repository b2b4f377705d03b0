/*
 * Binds the mark-as-played or mark-as-unplayed row for one episode. bind observes the episode's
 * completed record through LiveData, and each change updates isCompleted and redraws the row, so
 * the row flips between its two states. On tap, the listener zeroes the cached progress and then
 * branches on isCompleted. Unmarking seeks the player to 0 if this episode is the loaded media.
 * Marking shows a toast and, for the loaded episode, pauses and seeks to the end. Either way it
 * then dispatches the matching methods and closes the menu through the dismiss view, if one was
 * passed.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.CompletedElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.ToastView;

final class MarkAsPlayedViewHolder extends ContextMenuItemViewHolder {

    /**
     * Starts false and is set only by the observer in bindCompletedState. The click listener reads
     * it at tap time, so the action taken matches the label currently shown.
     */
    private boolean isCompleted;
    private final Resources resources;
    private final Context context;
    /**
     * The player is fetched once at construction. It is used to check whether this episode is the
     * loaded media, and to pause and seek it.
     */
    private Playback playback;
    /**
     * One toast per holder, reused on every mark-as-played tap.
     */
    private ToastView markAsPlayedToastView;

    public MarkAsPlayedViewHolder(@NonNull final View itemView, final Resources resources,
                           final Context context) {
        super(itemView);
        this.resources = resources;
        this.context = context;
        this.playback = Podcast.getPlayback();
        this.markAsPlayedToastView = new ToastView(context,
                ToastView.ToastViewType.MARK_AS_PLAYED, "MARK_AS_PLAYED_TOAST_FLAG");
    }

    public void bind(final EpisodeOptionsElement episodeOptionsElement,
              final MethodsDispatcher methodsDispatcher,
              final String ownerId,
              final LifecycleOwner lifecycleOwner,
              final EmberTextView dismiss,
              final boolean isPopUp) {

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clear cache so progress doesn't reappear next playback
                PlaybackCache.get(episodeOptionsElement.getCompleted().getId())
                        .updateProgress(0L);
                // Example: if the store last reported completed as true, the row reads "mark as
                // unplayed" and this branch runs.
                if (isCompleted) { // Episode is marked as completed so mark as unplayed
                    // Only need to reset progress when we unmark as completed, so it can
                    // resume from the beginning again.
                    if (isEpisodeInMediaPlayer(episodeOptionsElement)) {
                        playback.seekTo(0);
                    }
                    methodsDispatcher.dispatch(
                            ownerId,
                            episodeOptionsElement.getCompleted().getOnMarkUnplayed()
                    );
                } else {
                    // Dismiss the old toast so we can show this new one on the top.
                    markAsPlayedToastView.dismissToast();
                    markAsPlayedToastView.showToast();
                    // This is the duration of whatever media the player has loaded, cast from long
                    // to int for seekTo. It is only used when that media is this episode.
                    int playbackDuration = (int) playback.getPlaybackDuration();
                    if (isEpisodeInMediaPlayer(episodeOptionsElement)) {
                        // If the episode being marked as played is currently playing in the
                        // media widget, pause it and then move the progress to the end of
                        // the track.
                        playback.pause();
                        // Seeking to the full duration puts the playhead at the end of the track.
                        // For example, a duration of 5000 seeks to position 5000.
                        playback.seekTo(playbackDuration);
                    }
                    methodsDispatcher.dispatch(
                            ownerId,
                            episodeOptionsElement.getCompleted().getOnMarkPlayed()
                    );
                }

                // Without a dismiss view there is no menu to close, so the click ends after the
                // dispatch.
                if (dismiss == null) {
                    return;
                }

                // Dismiss the context menu view when a menu option is selected
                dismiss.performClick();
            }
        };

        // The state is bound before the icon. The first draw uses the current isCompleted, and the
        // observer redraws the row whenever the record changes.
        bindCompletedState(episodeOptionsElement.getCompleted(), lifecycleOwner, isPopUp);
        bindCompletedIcon(isPopUp);
        this.bindClickerListener(clickListener);
    }

    /**
     * Chooses the icon, label, content description and view id from isCompleted. True shows the
     * radio-uncheck icon with the unplayed label; false shows the done icon with the played label.
     * The view id changes with the state, so the same view carries a different id after each flip.
     */
    private void bindCompletedIcon(final boolean isPopUp) {
        if (isCompleted) {
            this.bindImage(R.drawable.ic_action_radiouncheck);
            final String markAsUnplayedText = resources.getString(
                    R.string.podcast_mark_as_unplayed
            );
            this.bindText(markAsUnplayedText, isPopUp);
            itemView.setContentDescription(markAsUnplayedText);
            itemView.setId(R.id.context_menu_mark_as_unplayed_element);
        } else {
            this.bindImage(R.drawable.ic_action_doneinline);
            final String markAsPlayedText = resources.getString(R.string.podcast_mark_as_played);
            this.bindText(markAsPlayedText, isPopUp);
            itemView.setContentDescription(markAsPlayedText);
            itemView.setId(R.id.context_menu_mark_as_played_element);
        }
    }

    /**
     * Observes the completed record keyed by the element id for as long as lifecycleOwner allows.
     * Every delivery rewrites the shared isCompleted flag and redraws the row.
     */
    private void bindCompletedState(
            final CompletedElement completedElement,
            final LifecycleOwner lifecycleOwner,
            final boolean isPopUp
    ) {

          Podcast.getAppSync().completed()
                .readLive(context, completedElement.getId()).observe(
                  lifecycleOwner,
                  new Observer<com.amazon.podcast.completed.Completed>() {
                      @Override
                      public void onChanged(final Completed completed) {
                          // A null record counts as not completed, so the row offers "mark as
                          // played".
                          isCompleted = completed == null ? false : completed.getCompleted();
                          bindCompletedIcon(isPopUp);
                      }
                  }
          );
    }

    /**
     * The element id is the receiver of equals, so a null media id simply yields false.
     */
    private boolean isEpisodeInMediaPlayer(final EpisodeOptionsElement episodeOptionsElement) {
        String mediaId = playback.getMedia().mediaId();
        return episodeOptionsElement.getCompleted().getId().equals(mediaId);
    }
}
