/*
 * Binds the save or unsave row for one episode. Each bind swaps in a fresh LiveData observer on
 * the episode's save record, and every delivered value updates isSaved and redraws the icon,
 * label, description and view id. Taps branch on isSaved. Unsave dispatches the unsave methods.
 * Save first replaces any visible toast with a new one, then dispatches the save methods. Both
 * paths then close the menu through the dismiss view when one is present.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.EpisodeOptionsInterface.v1_0.SaveElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.ToastView;

final class SaveItemViewHolder extends ContextMenuItemViewHolder {

    /**
     * Written only by the current observer and reset on each bind. The click listener reads it at
     * tap time to choose between saving and unsaving.
     */
    private boolean isSaved;
    private final Resources resources;
    private final Context context;
    /**
     * One toast per holder, created in init and reused on every save tap.
     */
    private ToastView savePodcastToastView;
    /**
     * The source and observer from the last bind, kept so the next bind can detach the old
     * observer before attaching a new one.
     */
    private LiveData<Save> saveLiveData;
    private Observer<Save> saveObserver;

    public SaveItemViewHolder(@NonNull final View itemView, final Resources resources,
            final Context context) {
        super(itemView);
        this.resources = resources;
        this.context = context;
        this.init();
    }

    private void init() {
        this.savePodcastToastView = new ToastView(context, ToastView.ToastViewType.PLAYLIST,
                "ADD_PODCAST_NAVIGATION_TOAST_FLAG");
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
                // Example: if the record reports isSaved as true, the row reads "unsave" and this
                // branch runs.
                if (isSaved) {
                    // The episode is already saved, so clicking unsaves it
                    methodsDispatcher.dispatch(
                            ownerId,
                            episodeOptionsElement.getSave().getOnUnsave()
                    );
                } else {
                    // Dismiss the old toast so we can show this new one on the top.
                    savePodcastToastView.dismissToast();
                    savePodcastToastView.showToast();
                    methodsDispatcher.dispatch(
                            ownerId,
                            episodeOptionsElement.getSave().getOnSave()
                    );
                }

                // Without a dismiss view there is no menu to close, so the click ends after the
                // dispatch.
                if (dismiss == null) {
                    return;
                }

                // Dismiss the context menu when a menu option is selected
                dismiss.performClick();
            }
        };

        // The state is bound first, so the icon drawn on the next line uses the reset or freshly
        // delivered isSaved value.
        bindSaveState(episodeOptionsElement.getSave(), lifecycleOwner, isPopUp);
        bindSaveIcon(isPopUp);
        this.bindClickerListener(clickListener);
    }

    /**
     * Chooses the icon, label, description and view id from isSaved. True shows the cancel icon,
     * the unsave label and the remove id; false shows the add icon, the save label and the add id.
     */
    private void bindSaveIcon(final boolean isPopUp) {
        if (isSaved) {
            this.bindImage(R.drawable.ic_action_cancel_inline);
            final String unSaveText = resources.getString(R.string.podcast_unSave);
            this.bindText(unSaveText, isPopUp);
            itemView.setContentDescription(unSaveText);
            itemView.setId(R.id.context_menu_remove_from_playlist_element);
        } else {
            this.bindImage(R.drawable.ic_action_add);
            final String saveText = resources.getString(R.string.podcast_save);
            this.bindText(saveText, isPopUp);
            itemView.setContentDescription(saveText);
            itemView.setId(R.id.context_menu_add_to_playlist_element);
        }
    }

    /**
     * Observes this episode's save record while lifecycleOwner is active. Every bind call replaces
     * the previous observer.
     */
    private void bindSaveState(final SaveElement saveElement, final LifecycleOwner lifecycleOwner,
            final boolean isPopUp) {

          // On the first bind both fields are null, so there is nothing to remove.
          if (saveLiveData != null) {
              saveLiveData.removeObserver(saveObserver);
          }
          // The reset makes the row show the save state until the new record arrives, instead of
          // the value from the previously bound episode.
          isSaved = false;
          saveLiveData = Podcast.getAppSync().save()
                .readLive(context, saveElement.getId());
          saveObserver = new Observer<Save>() {
                      @Override
                      public void onChanged(final Save save) {
                          // A null record counts as not saved, so the row offers "save".
                          isSaved = save == null ? false : save.isSaved();
                          bindSaveIcon(isPopUp);
                      }
                  };
          // Delivery stops when lifecycleOwner is no longer active. The observer is also removed
          // by the next bind through the saved reference.
          saveLiveData.observe(lifecycleOwner, saveObserver);
    }

}
