/*
 * Turns an episode or show options element into an ordered list of option elements and shows each
 * as one row of a RecyclerView. A bind overload stores the element together with the dispatcher,
 * owner id, lifecycle owner, dismiss view, pop-up flag and page type. It then rebuilds the row
 * list and refreshes the whole adapter. getItemViewType maps each element class to a ViewType
 * number, onCreateViewHolder maps that number to a holder class, and onBindViewHolder casts the
 * holder back and binds it with the stored state, so all three must agree on the mapping. Whether
 * the mark-as-played row appears depends on the app-wide Playback state at bind time.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.CarPresetElement;
import Podcast.EpisodeOptionsInterface.v1_0.CompletedElement;
import Podcast.EpisodeOptionsInterface.v1_0.DownloadElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.EpisodeOptionsInterface.v1_0.FollowElement;
import Podcast.EpisodeOptionsInterface.v1_0.GoToPodcastElement;
import Podcast.EpisodeOptionsInterface.v1_0.PlayEpisodeElement;
import Podcast.EpisodeOptionsInterface.v1_0.ReportElement;
import Podcast.EpisodeOptionsInterface.v1_0.SaveElement;
import Podcast.EpisodeOptionsInterface.v1_0.ShareElement;
import Podcast.ShowOptionsInterface.v1_0.PlayPodcastElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import BrabeNix.v1_0.TemplateElement;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.EmberTextView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//this adapter is used in the ContextMenuView for displaying the EpisodeOptionsElement from episode context menu and ShowOptionsElement from show context menu
final class ContextMenuItemsAdapter  extends RecyclerView.Adapter<ContextMenuItemViewHolder> {

    /**
     * Used only in onCreateViewHolder to report a view type that has no matching holder.
     */
    private static final Logger logger = LoggerFactory.getLogger("ContextMenuItemsAdapter");

    /**
     * Only the element passed to the latest bind overload is replaced; the other keeps its earlier
     * value, and onBindViewHolder picks between the two by each option's class.
     */
    private EpisodeOptionsElement episodeOptionsElement;
    private ShowOptionsElement showOptionsElement;
    private final Resources resources;
    /**
     * Rows in display order, rebuilt on every bind; null until a bind overload first runs, so the
     * adapter callbacks need a bind first.
     */
    private List<TemplateElement> options;
    private MethodsDispatcher methodsDispatcher;
    private String ownerId;
    private LifecycleOwner lifecycleOwner;
    private Context context;
    private EmberTextView dismiss;
    private boolean isPopUp;
    private UiMetricAttributes.PageType pageType;

    /**
     * RecyclerView view type numbers. The episode and show variants of play, follow and car preset
     * share one number, so one holder class serves both, and the bind call is chosen later by the
     * option's class.
     */
    private enum ViewType {
        goToPodcast(0),
        play(1),
        follow(2),
        save(3),
        download(4),
        share(5),
        markAsPlayed(6),
        carModePreset(7),
        report(8);

        private final int value;
        private ViewType(int value) {
            this.value = value;
        }
    }

    public ContextMenuItemsAdapter(Resources resources, final Context context) {
        this.resources = resources;
        this.context = context;
    }

    /**
     * Rows come from toArrayOptions, which reads Playback to decide on the mark-as-played row, so
     * the rows reflect playback at the moment of this call rather than updating later.
     */
    public void bind(
            final EpisodeOptionsElement episdoeOptions,
            final MethodsDispatcher dispatcher,
            final String playHistoryId,
            final LifecycleOwner owner,
            final EmberTextView viewsDismiss,
            final boolean isButtonPopUp,
            final UiMetricAttributes.PageType pageType) {
        this.episodeOptionsElement = episdoeOptions;
        this.options = toArrayOptions(episodeOptionsElement);
        this.methodsDispatcher = dispatcher;
        this.ownerId = playHistoryId;
        this.lifecycleOwner = owner;
        this.dismiss = viewsDismiss;
        this.isPopUp = isButtonPopUp;
        this.pageType = pageType;
        // A whole-list refresh is used because the row count and the view types may all change
        // between binds.
        notifyDataSetChanged();
    }

    /**
     * Builds at most four rows from the show element; episodeOptionsElement is left holding
     * whatever an earlier episode bind stored.
     */
    public void bind(
            final ShowOptionsElement showOptions,
            final MethodsDispatcher dispatcher,
            final String playHistoryId,
            final LifecycleOwner owner,
            final EmberTextView viewsDismiss,
            final boolean isButtonPopUp,
            final UiMetricAttributes.PageType pageType) {
        this.showOptionsElement = showOptions;
        this.options = toArrayOptions(showOptionsElement);
        this.methodsDispatcher = dispatcher;
        this.ownerId = playHistoryId;
        this.lifecycleOwner = owner;
        this.dismiss = viewsDismiss;
        this.isPopUp = isButtonPopUp;
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContextMenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // gives the view layout params, which the pop-up branch below relies on.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.podcast_context_menu_item, parent, false);
        // Pop-up rows are forced to the medium list item height instead of the height from the row
        // layout.
        if (isPopUp) {
            v.getLayoutParams().height = resources.getDimensionPixelSize(
                    R.dimen.podcast_medium_list_item_height);
        }
        ContextMenuItemViewHolder viewHolder;
        if (ViewType.goToPodcast.value == viewType) {
            viewHolder = new GoToPodcastItemViewHolder(v, resources);
        } else if (ViewType.play.value == viewType) {
            viewHolder = new PlayItemViewHolder(v, resources);
        } else if (ViewType.follow.value == viewType) {
            viewHolder = new FollowItemViewHolder(v, resources, context);
        } else if (ViewType.save.value == viewType) {
            viewHolder = new SaveItemViewHolder(v, resources, context);
        } else if (ViewType.download.value == viewType) {
            viewHolder = new DownloadItemViewHolder(v, resources, context);
        } else if (ViewType.share.value == viewType) {
            viewHolder = new ShareItemViewHolder(v, resources, context);
        } else if (ViewType.markAsPlayed.value == viewType) {
            viewHolder = new MarkAsPlayedViewHolder(v, resources, context);
        } else if (ViewType.carModePreset.value == viewType) {
            viewHolder = new CarModePresetItemViewHolder(v, resources, context);
        } else if(ViewType.report.value == viewType) {
                viewHolder = new ReportItemViewHolder(v,resources,context);
        } else {
            // getItemViewType returns only ViewType values, so this branch is reached only if the
            // two methods stop agreeing.
            logger.error("View type does not match any options in EpisodeOptionsElement: " + viewType);
            return null;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins, e.g. a PlayPodcastElement gives 1 and a
        // CompletedElement gives 6.
        TemplateElement option = options.get(position);
        if (option instanceof GoToPodcastElement) {
            return ViewType.goToPodcast.value;
        } else if (option instanceof PlayEpisodeElement || option instanceof PlayPodcastElement) {
            return ViewType.play.value;
        } else if (option instanceof FollowElement || option instanceof Podcast.ShowOptionsInterface.v1_0.FollowElement) {
            return ViewType.follow.value;
        } else if (option instanceof SaveElement) {
            return ViewType.save.value;
        } else if (option instanceof DownloadElement) {
            return ViewType.download.value;
        } else if (option instanceof CompletedElement) {
            return ViewType.markAsPlayed.value;
        } else if (option instanceof CarPresetElement || option instanceof  Podcast.ShowOptionsInterface.v1_0.CarPresetElement) {
            return ViewType.carModePreset.value;
        } else if (option instanceof ReportElement) {
            return ViewType.report.value;
        }
        // Any class not matched above, which includes both the episode and the show ShareElement,
        // falls through to the share type.
        return ViewType.share.value;
    }

    @Override
    public void onBindViewHolder(@NonNull ContextMenuItemViewHolder holder, int position) {
        // The holder was created from getItemViewType for this same position, so each cast lines
        // up. Episode-interface classes bind with episodeOptionsElement and show-interface classes
        // with showOptionsElement. Download and car preset rows also get pageType, and car preset
        // rows get no dispatcher or owner id. A class matched by none of these branches is left
        // unbound.
        TemplateElement option = options.get(position);
        if (option instanceof GoToPodcastElement) {
            ((GoToPodcastItemViewHolder) holder).bind(episodeOptionsElement, methodsDispatcher, ownerId, dismiss, isPopUp);
        } else if (option instanceof PlayEpisodeElement) {
            ((PlayItemViewHolder) holder).bind(episodeOptionsElement, methodsDispatcher, ownerId, dismiss, isPopUp);
        } else if (option instanceof FollowElement) {
            ((FollowItemViewHolder) holder).bind(episodeOptionsElement, methodsDispatcher, ownerId, lifecycleOwner, dismiss, isPopUp);
        } else if (option instanceof SaveElement) {
            ((SaveItemViewHolder) holder).bind(episodeOptionsElement, methodsDispatcher, ownerId, lifecycleOwner, dismiss, isPopUp);
        } else if (option instanceof DownloadElement) {
            ((DownloadItemViewHolder) holder).bind(episodeOptionsElement, methodsDispatcher, ownerId, lifecycleOwner, dismiss, isPopUp, pageType);
        } else if (option instanceof ShareElement) {
            ((ShareItemViewHolder) holder).bind(episodeOptionsElement, methodsDispatcher, ownerId, dismiss, isPopUp);
        } else if (option instanceof CompletedElement) {
            ((MarkAsPlayedViewHolder) holder).bind(episodeOptionsElement, methodsDispatcher, ownerId, lifecycleOwner, dismiss, isPopUp);
        } else if (option instanceof CarPresetElement) {
            ((CarModePresetItemViewHolder) holder).bind(episodeOptionsElement, lifecycleOwner, dismiss, isPopUp, pageType);
        } else if (option instanceof  ReportElement) {
            ((ReportItemViewHolder)holder).bind(episodeOptionsElement,methodsDispatcher,ownerId,dismiss,isPopUp);
        }  else if (option instanceof PlayPodcastElement) {
            ((PlayItemViewHolder) holder).bind(showOptionsElement, methodsDispatcher, ownerId, dismiss, isPopUp);
        } else if (option instanceof Podcast.ShowOptionsInterface.v1_0.FollowElement) {
            ((FollowItemViewHolder) holder).bind(showOptionsElement, methodsDispatcher, ownerId, lifecycleOwner, dismiss, isPopUp);
        } else if (option instanceof  Podcast.ShowOptionsInterface.v1_0.CarPresetElement) {
            ((CarModePresetItemViewHolder) holder).bind(showOptionsElement, lifecycleOwner, dismiss, isPopUp, pageType);
        } else if (option instanceof Podcast.ShowOptionsInterface.v1_0.ShareElement) {
            ((ShareItemViewHolder) holder).bind(showOptionsElement, methodsDispatcher, ownerId, dismiss, isPopUp);
        }
    }

    @Override
    public int getItemCount() {
        // Number of non-null options kept by the last bind.
        return options.size();
    }

    /**
     * Adds each non-null option in a fixed order, which is the on-screen order: play, download,
     * save, car preset, mark as played, go to podcast, follow, share, report. If every option is
     * null, the list is empty and no rows are shown.
     */
    private List<TemplateElement> toArrayOptions(final EpisodeOptionsElement episodeOptions) {
        List<TemplateElement> options = new ArrayList<>();
        if (episodeOptions.getPlayEpisode()!=null) {
            options.add(episodeOptions.getPlayEpisode());
        }
        if (episodeOptions.getDownload()!=null) {
            options.add(episodeOptions.getDownload());
        }
        if (episodeOptions.getSave()!=null) {
            options.add(episodeOptions.getSave());
        }
        if (episodeOptions.getCarPreset()!=null) {
            options.add(episodeOptions.getCarPreset());
        }
        // The row is dropped only when Playback reports the episode completed and
        // isEpisodePlaybackCompleted is false, that is, it is the playing media at or below 95%.
        // For example, at position 300 of 600 the ratio is 0.5, so a completed episode playing
        // halfway hides the row; at 580 of 600 (about 0.967) the row shows again.
        if (episodeOptions.getCompleted()!=null
                && !(!isEpisodePlaybackCompleted(episodeOptions) && isMarkedAsPlayed(episodeOptions))) {
            options.add(episodeOptions.getCompleted());
        }
        if (episodeOptions.getGoToPodcast()!=null) {
            options.add(episodeOptions.getGoToPodcast());
        }
        if (episodeOptions.getFollow()!=null) {
            options.add(episodeOptions.getFollow());
        }
        if (episodeOptions.getShare()!=null) {
            options.add(episodeOptions.getShare());
        }
        if(episodeOptions.getReport()!=null) {
            options.add(episodeOptions.getReport());
        }
        return options;
    }

    /**
     * Show rows in the order play, follow, car preset, share, with no filtering beyond the null
     * checks.
     */
    private List<TemplateElement> toArrayOptions(final ShowOptionsElement showOptions) {
        List<TemplateElement> options = new ArrayList<>();
        if (showOptions.getPlayPodcast()!=null) {
            options.add(showOptions.getPlayPodcast());
        }
        if (showOptions.getFollow()!=null) {
            options.add(showOptions.getFollow());
        }
        if (showOptions.getCarPreset()!=null) {
            options.add(showOptions.getCarPreset());
        }
        if (showOptions.getShare()!=null) {
            options.add(showOptions.getShare());
        }
        return options;
    }

    /**
     * Returns true when the episode is not the current media or is not playing.
     * So the 95% test only ever applies to the episode that is playing now.
     */
    private boolean isEpisodePlaybackCompleted(final EpisodeOptionsElement episodeOptions) {
        Playback playback = com.amazon.podcast.Podcast.getPlayback();
        String playbackMediaId = playback.getMedia().mediaId();
        String optionsMediaId = episodeOptions.getCompleted().getId();
        // A null media id, a different episode, or any state other than STATE_PLAYING (paused,
        // buffering, stopped) returns true before any division is done.
        if (playbackMediaId == null || !playbackMediaId.equals(optionsMediaId) || playback.getPlaybackState() != PlaybackStateCompat.STATE_PLAYING) {
            return true;
        }

        // This is double division, so a zero duration does not throw: a positive position gives
        // Infinity (true) and a zero position gives NaN (false). For example, 90 of 100 gives 0.9
        // and returns false, while 96 of 100 returns true.
        double playbackThresholdPercentage = (double) playback.getPlaybackPosition() / (double) playback.getPlaybackDuration();
        return playbackThresholdPercentage > 0.95;
    }

    /**
     * Completion comes from Playback, looked up by the completed element's id, not from any field
     * on the element itself.
     */
    private boolean isMarkedAsPlayed(final EpisodeOptionsElement episodeOptions) {
        Playback playback = com.amazon.podcast.Podcast.getPlayback();
        return playback.isCompleted(episodeOptions.getCompleted().getId());
    }
}
