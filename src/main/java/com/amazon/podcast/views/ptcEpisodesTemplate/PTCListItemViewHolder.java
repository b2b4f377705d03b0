/*
 * Holds the views of one episode row and fills them from a ListItemElement each time RecyclerView
 * reuses the row. Child views, the square image size and the rounded-corner transform are looked
 * up once at construction; bind sets the texts, loads the artwork with Picasso and installs click
 * handlers that dispatch the element's methods under the owner id.
 */
package com.amazon.podcast.views.ptcEpisodesTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.ListItemElement;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

final class PTCListItemViewHolder extends RecyclerView.ViewHolder {


  private final MethodsDispatcher methodsDispatcher;
  private final Resources resources;

  private ImageView image;
  private EmberTextView title;
  private EmberTextView subtitle;
  private ImageButton playButton;

  private final View view;
  private final String ownerId;

  /**
   * Edge length in pixels of the square artwork, read from resources once in init.
   */
  private int imageDimension;
  private Transformation transformation;

  public PTCListItemViewHolder(@NonNull final View itemView, @NonNull final String ownerId, @NonNull final MethodsDispatcher methodsDispatcher, @NonNull final Resources resources) {
    super(itemView);

    view = itemView;
    this.methodsDispatcher = methodsDispatcher;
    this.ownerId = ownerId;
    this.resources = resources;

    init();
  }

  public final void bind(@NonNull final ListItemElement listItemElement) {
    title.setText(listItemElement.getTitle());
    subtitle.setText(listItemElement.getSubtitle());

    // Scales and crops the image to fill an imageDimension square, rounds its corners, and shows
    // the empty-state drawable while loading and if loading fails.
    Picasso.get()
        .load(listItemElement.getImage())
        .centerCrop()
        .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
        .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
        .resize(imageDimension, imageDimension)
        .transform(transformation)
        .into(image);

    // Listeners are set on every bind so a recycled row dispatches for its current element, not
    // the one it showed before.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        methodsDispatcher.dispatch(ownerId, listItemElement.getOnItemSelected());
      }
    });

    // Taps on the image go to this listener instead of the row's, so they send onImageSelected
    // rather than onItemSelected.
    image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        methodsDispatcher.dispatch(ownerId, listItemElement.getOnImageSelected());
      }
    });

    playButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // Play sends the same method as a row tap, preceded by haptic feedback.
        PodcastHapticsUtil.triggerHaptics();
        methodsDispatcher.dispatch(ownerId, listItemElement.getOnItemSelected());
      }
    });
  }

  private void init() {
    image = view.findViewById(R.id.podcast_episode_list_item_image);
    title = view.findViewById(R.id.podcast_list_item_primary_text);
    subtitle = view.findViewById(R.id.podcast_list_item_secondary_text);
    playButton = view.findViewById(R.id.podcast_list_item_play_button);

    imageDimension = resources.getDimensionPixelSize(R.dimen.podcast_list_item_image_dimension);
    transformation = new RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.podcast_list_item_image_corner_radius));
  }
}
