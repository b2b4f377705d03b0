/*
 * Renders a section header row. The title's typeface, size, caps and, on newer platforms, line
 * height come from the runtime style sheet once at construction. bind sets the title, capitalizing
 * each word when a feature gate is on, and sets the subtitle.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.views.EmberTextView;

import org.apache.commons.lang3.text.WordUtils;

final class PTCHeaderViewHolder extends RecyclerView.ViewHolder {
  private EmberTextView titleView;
  private EmberTextView subtitleView;

  public PTCHeaderViewHolder(final View view) {
    super(view);

    titleView = view.findViewById(R.id.ptc_header_title);
    RuntimeStyleSheet runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
    titleView.setTypeface(runtimeStyleSheet.getHeadline2TypeFace());
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, runtimeStyleSheet.getHeadline2TextSize());
    titleView.setAllCaps(runtimeStyleSheet.isHeadline2AllCaps());

    // setLineHeight exists only from API 28, so older devices keep the layout's line height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      titleView.setLineHeight(runtimeStyleSheet.getHeadline2LineHeight());
    }

    subtitleView = view.findViewById(R.id.ptc_header_subtitle);
  }

  public final void bind(final String title, final String subtitle) {
    if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
      // Capitalizes the first letter of each whitespace-separated word and leaves the other
      // letters unchanged, so "top new shows" becomes "Top New Shows".
      titleView.setText(WordUtils.capitalize(title));
    } else {
      titleView.setText(title);
    }
    subtitleView.setText(subtitle);
  }
}
