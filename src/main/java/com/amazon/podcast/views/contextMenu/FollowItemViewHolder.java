/*
 * Binds the follow row of an episode or show context menu, showing follow or unfollow according to
 * the live follow record. Each bind overload observes that record through AppSync, which keeps
 * isFollowed and the icon in step, and attaches a click listener that reads isFollowed to dispatch
 * either the on-unfollow methods or the on-follow methods with a toast. The show name in the label
 * is the title of the first element of the first on-follow write method. After a click the dismiss
 * button, when one was passed, is clicked to close the menu.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.EpisodeOptionsInterface.v1_0.FollowElement;
import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import SOAAppSyncInterface.v1_0.WriteMethod;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.ToastView;

/** View holder for the follow item of a context menu. */
final class FollowItemViewHolder extends ContextMenuItemViewHolder {

    private final Resources resources;
    private final Context context;
    /**
     * Last value from the follow observer; false until the first delivery and whenever the record
     * is null.
     */
    private boolean isFollowed;
    private ToastView followToastView;

    public FollowItemViewHolder(
            @NonNull final View itemView, final Resources resources, final Context context) {
        super(itemView);
        this.resources = resources;
        this.context = context;

        init();
    }

    private void init() {
        followToastView = new ToastView(
                context, ToastView.ToastViewType.FOLLOW, "FOLLOW_PODCAST_NAVIGATION_TOAST_FLAG");
    }

    /**
     * Needs episodeOptionsElement.getFollow() to be non-null, since both the listener and
     * bindFollowState call it without a check.
     */
    public void bind(
            @NonNull final EpisodeOptionsElement episodeOptionsElement,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final String podcastEpisodeId,
            @NonNull final LifecycleOwner lifecycleOwner,
            @Nullable final EmberTextView dismissButton,
            final boolean usePopUp
    ) {
        // click listener for follow state
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because isFollowed tracks the observed record, a click toggles: followed
                // dispatches on-unfollow, otherwise on-follow along with the follow toast.
                if (isFollowed) {
                    methodsDispatcher.dispatch(
                            podcastEpisodeId, episodeOptionsElement.getFollow().getOnUnFollow());
                } else {
                    followToastView.dismissToast();
                    followToastView.showToast();

                    methodsDispatcher.dispatch(
                            podcastEpisodeId, episodeOptionsElement.getFollow().getOnFollow());
                }

                if (dismissButton == null) {
                    return;
                }

                dismissButton.performClick();
            }
        };

        bindFollowState(episodeOptionsElement, lifecycleOwner, usePopUp);

        super.bindClickerListener(clickListener);
    }

    /**
     * Unlike the episode overload this accepts a null follow element; then no label is bound and a
     * click only closes the menu.
     */
    public void bind(
            @NonNull final ShowOptionsElement showOptionsElement,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final String showOptionsId,
            @NonNull final LifecycleOwner lifecycleOwner,
            @Nullable final EmberTextView dismissButton,
            final boolean usePopUp
    ) {
        // click listener for follow state
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showOptionsElement.getFollow() == null) {
                    // With no follow data there is nothing to dispatch.
                } else if (isFollowed) {
                    methodsDispatcher.dispatch(
                            showOptionsId, showOptionsElement.getFollow().getOnUnFollow());
                } else {
                    followToastView.dismissToast();
                    followToastView.showToast();

                    methodsDispatcher.dispatch(
                            showOptionsId, showOptionsElement.getFollow().getOnFollow());
                }

                if (dismissButton == null) {
                    return;
                }

                dismissButton.performClick();
            }
        };

        bindFollowState(showOptionsElement, lifecycleOwner, usePopUp);

        super.bindClickerListener(clickListener);
    }

    /**
     * Fills the follow or unfollow format string with showName; if the format were "Follow %s" and
     * the name "Daily", the label would read "Follow Daily".
     */
    private void bindFollowIcon(
            @NonNull final String showName,
            final boolean usePopUp)
    {
        if (isFollowed) {
            super.bindImage(R.drawable.ic_following);
            super.bindText(
                    String.format(
                            resources.getString(
                                    R.string.podcast_episode_options_unfollow_label),
                            showName),
                    usePopUp);

            itemView.setContentDescription(resources.getString(R.string.podcast_unFollow_label));
            itemView.setId(R.id.context_menu_unfollow_podcast_element);
        } else {
            super.bindImage(R.drawable.ic_follow);
            super.bindText(String.format(
                    resources.getString(R.string.podcast_episode_options_follow_label),
                    showName),
                    usePopUp);

            itemView.setContentDescription(resources.getString(R.string.podcast_follow_label));
            itemView.setId(R.id.context_menu_follow_podcast_element);
        }
    }

    /**
     * Needs getOnFollow() to start with a WriteMethod whose first element is a FollowWriteElement;
     * the casts and get(0) calls depend on it.
     */
    private void bindFollowState(
            @NonNull final EpisodeOptionsElement episodeOptionsElement,
            @NonNull final LifecycleOwner lifecycleOwner,
            final boolean usePopUp) {
        final FollowElement followElement = episodeOptionsElement.getFollow();
        Podcast.getAppSync().follow().readLive(context, followElement.getId())
                .observe(lifecycleOwner, new Observer<Follow>() {
                    @Override
                    public void onChanged(@Nullable final Follow follow) {
                        // A null record counts as not followed.
                        isFollowed = follow == null ? false : follow.isFollowed();

                        final FollowWriteElement followWriteElement =
                                (FollowWriteElement) ((WriteMethod) followElement
                                        .getOnFollow().get(0)).getElement().get(0);
                        bindFollowIcon(followWriteElement.getTitle(), usePopUp);
                    }
                });
    }

    private void bindFollowState(
            @NonNull final ShowOptionsElement showOptionsElement,
            @NonNull final LifecycleOwner lifecycleOwner,
            final boolean usePopUp) {
        // With no follow element there is nothing to observe, so the row keeps whatever it showed
        // before.
        if (showOptionsElement.getFollow() == null) {
            return;
        }

        Podcast.getAppSync().follow().readLive(context, showOptionsElement.getFollow().getId())
                .observe(lifecycleOwner, new Observer<Follow>() {
                    @Override
                    public void onChanged(@Nullable final Follow follow) {
                        isFollowed = follow == null ? false : follow.isFollowed();

                        final FollowWriteElement followWriteElement =
                                (FollowWriteElement) ((WriteMethod) showOptionsElement.getFollow()
                                        .getOnFollow().get(0)).getElement().get(0);
                        bindFollowIcon(followWriteElement.getTitle(), usePopUp);
                    }
                });

        // Binds a label right away from the current isFollowed, so the row shows text before the
        // observer delivers; the observer rebinds it on each change.
        final FollowWriteElement followWriteElement =
                (FollowWriteElement) ((WriteMethod) showOptionsElement.getFollow()
                        .getOnFollow().get(0)).getElement().get(0);
        bindFollowIcon(followWriteElement.getTitle(), usePopUp);
    }
}
