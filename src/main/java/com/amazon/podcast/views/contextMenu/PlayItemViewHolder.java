/*
 * Binds a play row for either an episode or a show. Both bind overloads take the method list,
 * label and view id from their element and pass them to one shared helper. That helper sets the
 * play icon, label, description and id. It also installs a listener that dispatches the list and
 * then closes the menu through the dismiss view when one is present.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

import java.util.List;

final class PlayItemViewHolder extends ContextMenuItemViewHolder {

    private final Resources resources;

    public PlayItemViewHolder(@NonNull final View itemView, final Resources resources) {
        super(itemView);
        this.resources = resources;
    }

    /**
     * Episode variant: uses the episode's play methods, the play-episode label and the episode
     * element id.
     */
    public void bind(final EpisodeOptionsElement episodeOptionsElement,
              final MethodsDispatcher methodsDispatcher,
              final String ownerId,
              final EmberTextView dismiss,
              final boolean isPopUp) {
        bindWithElements(
                methodsDispatcher,
                ownerId,
                dismiss,
                isPopUp,
                episodeOptionsElement.getPlayEpisode().getOnItemSelected(),
                resources.getString(R.string.podcast_play_episode),
                R.id.context_menu_play_episode_element
        );
    }

    /**
     * Show variant: uses the show's play methods, the generic play label and a separate show
     * element id. This lets the two kinds of rows be told apart by id.
     */
    public void bind(final ShowOptionsElement showOptionsElement,
              final MethodsDispatcher methodsDispatcher,
              final String ownerId,
              final EmberTextView dismiss,
              final boolean isPopUp) {
        bindWithElements(
                methodsDispatcher,
                ownerId,
                dismiss,
                isPopUp,
                showOptionsElement.getPlayPodcast().getOnItemSelected(),
                resources.getString(R.string.podcast_play_label),
                R.id.context_menu_play_show_element
        );
    }

    /**
     * Everything that differs between episode and show rows arrives as arguments, so both kinds
     * behave the same apart from the methods, text and id. The method list is captured when the
     * row is bound, and every later tap dispatches that same list.
     */
    private void bindWithElements(
            final MethodsDispatcher methodsDispatcher,
            final String ownerId,
            final EmberTextView dismiss,
            final boolean isPopUp,
            final List<Method> onItemSelected,
            final String playEpisodeText,
            final int playEpisodeId) {

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                methodsDispatcher.dispatch(
                        ownerId,
                        onItemSelected
                );

                // Without a dismiss view there is no menu to close, so the click ends after the
                // dispatch.
                if (dismiss == null) {
                    return;
                }

                // Dismiss the context menu when a menu option is selected
                dismiss.performClick();
            }
        };
        this.bindImage(R.drawable.podcast_ic_playback_playinline);

        this.bindText(playEpisodeText, isPopUp);
        this.bindClickerListener(clickListener);

        // The label doubles as the content description, so accessibility services read the visible
        // text.
        itemView.setContentDescription(playEpisodeText);
        itemView.setId(playEpisodeId);
    }
}
