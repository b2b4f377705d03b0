/*
 * Renders a gallery page as one vertical RecyclerView list: an optional header row, then an
 * optional about row, then one row per widget element. bind() copies the widget list and
 * recomputes the item count and the header and about positions. getItemViewType maps each position
 * to a ViewType code by checking the element's runtime class, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the element to that same class. getWidgetPosition
 * turns adapter positions into list indexes by subtracting the leading rows. addItems appends rows
 * after bind(), and onViewAttachedToWindow reports rows as viewed once layout is marked complete.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElement;
import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement;
import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElement;
import Podcast.Touch.GalleryTemplateInterface.v2_0.AboutElement;
import Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement;
import Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement;
import Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElement;
import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.SavesElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.TemplateContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds one mutable widget list shared by every callback. bind() must run before addItems() has
 * any effect, and before any row exists, because itemCount starts at 0.
 */
public final class WidgetsAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer codes handed to RecyclerView as view types. Any code that onCreateViewHolder does
     * not match, including unknown, reaches its final else branch, which inflates the header
     * layout.
     */
    private enum ViewType {
        unknown(-1),
        visualShovelerCompact(0),
        featuredBarker(1),
        header(2),
        pillListingNavigator(3),
        about(4),
        follows(5),
        bookmarks(6),
        saves(7),
        regularBarker(8),
        jumpBackIn(9),
        /**
         * Episode, podcast and bites featured-play elements all map to this one code and share
         * FeaturePlayViewHolder.
         */
        featurePlay(10),
        episodeDescriptiveShoveler(11),
        thumbnailNavigator(12),
        experienceVisualShoveler(13);

        /**
         * The number returned from getItemViewType and compared in onCreateViewHolder. Codes must
         * stay distinct or two element classes would share a holder type.
         */
        private final int value;

        ViewType(final int theValue) {
            this.value = theValue;
        }
    }

    /**
     * Barker and featured-horizontal sizes are computed once in the constructor from the screen
     * width at that moment, then passed to every barker holder.
     */
    private final int barkerImageWidth;
    private final int barkerImageHeight;
    private final int featuredHorizontalImageItemDimen;
    private final int featuredHorizontalItemWidth;
    /**
     * One rounded-corner transformation instance, passed to every barker holder that is created.
     */
    private final RoundedCornersTransformation barkerItemTransformation;
    private final LifecycleOwner lifecycleOwner;
    private List<WidgetElement> widgets;
    /**
     * Refers to the most recently created header holder, replaced each time a new one is inflated.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Refers to the most recently created feature-play holder. onCreateViewHolder also returns it
     * directly.
     */
    private FeaturePlayViewHolder featurePlayViewHolder;
    private Resources resources;
    private int screenWidth;
    private int barkerItemThreshold;
    /**
     * Number of widgets, plus one if a header row exists and one if an about row exists.
     * getItemCount returns it.
     */
    private Integer itemCount;

    // Instance variables identifying the UI components for header and about.
    private String header;
    private String subheader;
    private AboutElement aboutElement;
    /**
     * Null when no header is shown; otherwise 0.
     */
    private Integer headerPosition;
    /**
     * Null when no about row is shown; otherwise 0 without a header, or 1 with one.
     */
    private Integer aboutPosition;

    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    /**
     * Until this is true, onViewAttachedToWindow skips viewed reporting for positions above 2.
     */
    private boolean isLayoutComplete;
    /**
     * Read only when a feature-play holder is created, so it must be set before that holder exists
     * to take effect.
     */
    private boolean isActionBarHidden;
    private final TemplateContext templateContext;

    public WidgetsAdapterV2(final TemplateContext templateContext,
                            final LifecycleOwner lifecycleOwner,
                            final String ownerId,
                            final Resources resources,
                            final MethodsDispatcher methodsDispatcher) {
        this.templateContext = templateContext;
        this.lifecycleOwner = lifecycleOwner;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.resources = resources;
        // Width in raw pixels. It is the base for every barker size below.
        this.screenWidth = resources.getDisplayMetrics().widthPixels;
        // Screens wider than this pixel threshold get the wide barker proportions.
        this.barkerItemThreshold = resources.getDimensionPixelSize(R.dimen.podcast_small_barker_item_threshold);

        // Order matters: height uses width, and the featured image size uses height. Example with
        // widthPixels 1080, margin 48 and gutter 24: width = 1080 - (96 + 48) = 936. With a
        // threshold above 1080, height = 936*9/16 = 526 (integer division), image = 526*2/5 = 210,
        // and featured width = 936 - 2*spacer.
        this.barkerImageWidth = getBarkerItemWidth(screenWidth);
        this.barkerImageHeight = getBarkerItemHeight(barkerItemThreshold, screenWidth, barkerImageWidth);
        this.featuredHorizontalImageItemDimen = getFeaturedHorizontalItemImageDimen(barkerItemThreshold, screenWidth, barkerImageHeight);
        this.featuredHorizontalItemWidth = getFeaturedHorizontalItemWidth(barkerItemThreshold, screenWidth, barkerImageWidth);
        this.barkerItemTransformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_barker_item_image_corner_radius));
        // RecyclerView sees an empty list until bind() sets the real count.
        this.itemCount = 0;
        this.isLayoutComplete = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final RecyclerView.ViewHolder viewHolder;

        // Branches on the code produced by getItemViewType. Each branch pairs a view or layout
        // with the holder class that onBindViewHolder and onViewAttachedToWindow test with
        // instanceof.
        if (ViewType.featuredBarker.value == viewType) {
            final View view = inflater.inflate(R.layout.podcast_featured_barker_view, parent, false);
            viewHolder = new FeaturedBarkerViewHolder(view, barkerImageWidth,
                    barkerImageHeight,
                    featuredHorizontalImageItemDimen,
                    featuredHorizontalItemWidth,
                    screenWidth,
                    barkerItemThreshold,
                    resources,
                    barkerItemTransformation,
                    ownerId,
                    methodsDispatcher);
        } else if (ViewType.regularBarker.value == viewType) {
            final View view = inflater.inflate(R.layout.podcast_regular_barker_view, parent, false);
            viewHolder = new RegularBarkerViewHolder(view, barkerImageWidth,
                    barkerImageHeight,
                    screenWidth,
                    barkerItemThreshold,
                    resources,
                    barkerItemTransformation,
                    ownerId,
                    methodsDispatcher);
        } else if (ViewType.visualShovelerCompact.value == viewType) {
            // Shoveler views are built in code rather than inflated, and receive the lifecycle
            // owner.
            final VisualShovelerCompactView visualShoveler = new VisualShovelerCompactView(parent.getContext(),
                    ownerId, methodsDispatcher, lifecycleOwner);
            viewHolder = new VisualShovelerCompactViewHolder(visualShoveler);
        } else if (ViewType.follows.value == viewType) {
            final FollowsVisualShovelerCompactView followsVisualShovelerCompactView = new FollowsVisualShovelerCompactView(parent.getContext(),
                    ownerId, methodsDispatcher, lifecycleOwner);
            viewHolder = new FollowsVisualShovelerCompactViewHolder(lifecycleOwner, followsVisualShovelerCompactView);
        } else if (ViewType.bookmarks.value == viewType) {
            final BookmarksVisualShovelerCompactView bookmarksVisualShovelerCompactView = new BookmarksVisualShovelerCompactView(parent.getContext(),
                    ownerId, methodsDispatcher, lifecycleOwner);
            viewHolder = new BookmarksVisualShovelerCompactViewHolder(lifecycleOwner, bookmarksVisualShovelerCompactView);
        } else if (ViewType.jumpBackIn.value == viewType) {
            final JumpBackInVisualShovelerCompactView jumpBackInVisualShovelerCompactView = new JumpBackInVisualShovelerCompactView(parent.getContext(),
                    ownerId, methodsDispatcher, lifecycleOwner);
            viewHolder = new JumpBackInVisualShovelerCompactViewHolder(lifecycleOwner, jumpBackInVisualShovelerCompactView);
        } else if (ViewType.saves.value == viewType) {
            final SavesVisualShovelerCompactView savesVisualShovelerCompactView = new SavesVisualShovelerCompactView(parent.getContext(),
                    ownerId, methodsDispatcher, lifecycleOwner);
            viewHolder = new SavesVisualShovelerCompactViewHolder(lifecycleOwner, savesVisualShovelerCompactView);
        } else if (ViewType.pillListingNavigator.value == viewType) {
            final PillListingNavigatorView pillListingNavigatorView = new PillListingNavigatorView(parent.getContext(), ownerId, methodsDispatcher);
            viewHolder = new PillListingNavigatorViewHolder(pillListingNavigatorView);
        } else if (ViewType.about.value == viewType) {
            final View aboutView = inflater.inflate(R.layout.podcast_about_view, parent, false);
            viewHolder = new AboutViewHolder(aboutView, ownerId, methodsDispatcher);
        } else if (ViewType.featurePlay.value == viewType) {
            // Chooses the wide-screen feature-play layout at 480dp and above. The boolean passed
            // to the holder records which layout was inflated.
            if(isScreenSizeGreaterThanMD()) {
                final View view = inflater.inflate(R.layout.podcast_feature_play_item_wide_screen, parent, false);
                // The action-bar flag is copied into the holder here. Later calls to
                // setIsActionBarHidden do not reach holders that already exist.
                featurePlayViewHolder = new FeaturePlayViewHolder(view, lifecycleOwner, methodsDispatcher, ownerId, resources, true, isActionBarHidden);
            } else {
                final View view = inflater.inflate(R.layout.podcast_feature_play_item, parent, false);
                featurePlayViewHolder = new FeaturePlayViewHolder(view, lifecycleOwner, methodsDispatcher, ownerId, resources, false, isActionBarHidden);
            }
            return featurePlayViewHolder;
        } else if (ViewType.episodeDescriptiveShoveler.value == viewType) {
            final EpisodeDescriptiveShovelerView view = new EpisodeDescriptiveShovelerView(parent.getContext(), templateContext, ownerId,
                    methodsDispatcher, lifecycleOwner);
            viewHolder = new EpisodeDescriptiveShovelerViewHolder(view);
        } else if (ViewType.thumbnailNavigator.value == viewType) {
            final DeeplinkThumbnailNavigatorView view = new DeeplinkThumbnailNavigatorView(parent.getContext(), ownerId, methodsDispatcher);
            viewHolder = new DeeplinkThumbnailNavigatorViewHolder(view);
        } else if (ViewType.experienceVisualShoveler.value == viewType) {
            final ExperienceVisualShovelerView view = new ExperienceVisualShovelerView(parent.getContext(),
                    ownerId, methodsDispatcher, lifecycleOwner);
            viewHolder = new ExperienceVisualShovelerViewHolder(view);
        } else {
            // Fallback for header and unmatched codes. The holder is also saved in
            // headerViewHolder.
            final View view = inflater.inflate(R.layout.podcast_gallery_template_header, parent, false);
            headerViewHolder = new HeaderViewHolder(view);
            viewHolder = headerViewHolder;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Account for header and about header section if exists to use correct widget position.
        final int widgetPosition = getWidgetPosition(position);

        if (viewHolder instanceof FeaturedBarkerViewHolder) {
            // Each cast relies on getItemViewType having chosen this holder for the same element
            // class. A mismatch would throw ClassCastException.
            final FeaturedBarkerElement featuredBarkerElement = (FeaturedBarkerElement) widgets.get(widgetPosition);
            ((FeaturedBarkerViewHolder) viewHolder).bind(featuredBarkerElement);
        } else if (viewHolder instanceof RegularBarkerViewHolder) {
            final RegularBarkerElement regularBarkerElement = (RegularBarkerElement) widgets.get(widgetPosition);
            ((RegularBarkerViewHolder) viewHolder).bind(regularBarkerElement);
        } else if (viewHolder instanceof VisualShovelerCompactViewHolder) {
            final VisualShovelerCompactElement visualShovelerCompactElement = (VisualShovelerCompactElement) widgets.get(widgetPosition);
            ((VisualShovelerCompactViewHolder) viewHolder).bind(visualShovelerCompactElement);
        } else if (viewHolder instanceof FollowsVisualShovelerCompactViewHolder) {
            final FollowsElement followsElement = (FollowsElement) widgets.get(widgetPosition);
            ((FollowsVisualShovelerCompactViewHolder) viewHolder).bind(followsElement);
        } else if (viewHolder instanceof BookmarksVisualShovelerCompactViewHolder) {
            final BookmarksElement bookmarksElement = (BookmarksElement) widgets.get(widgetPosition);
            ((BookmarksVisualShovelerCompactViewHolder) viewHolder).bind(bookmarksElement);
        } else if (viewHolder instanceof JumpBackInVisualShovelerCompactViewHolder) {
            final JumpBackInElement jumpBackInElement = (JumpBackInElement) widgets.get(widgetPosition);
            ((JumpBackInVisualShovelerCompactViewHolder) viewHolder).bind(jumpBackInElement);
        } else if (viewHolder instanceof SavesVisualShovelerCompactViewHolder) {
            final SavesElement savesElement = (SavesElement) widgets.get(widgetPosition);
            ((SavesVisualShovelerCompactViewHolder) viewHolder).bind(savesElement);
        } else if (viewHolder instanceof PillListingNavigatorViewHolder) {
            final PillListingNavigatorElement pillListingNavigatorElement = (PillListingNavigatorElement) widgets.get(widgetPosition);
            ((PillListingNavigatorViewHolder) viewHolder).bind(pillListingNavigatorElement);
        } else if (viewHolder instanceof AboutViewHolder) {
            ((AboutViewHolder) viewHolder).bind(aboutElement);
        } else if (viewHolder instanceof FeaturePlayViewHolder) {
            // One holder type serves three element classes, so the element is tested again to pick
            // the right bind overload. An element of none of these three classes leaves the holder
            // unbound.
            final WidgetElement widgetElement = widgets.get(widgetPosition);
            if(widgetElement instanceof EpisodeFeaturedPlayElement) {
                ((FeaturePlayViewHolder) viewHolder).bind((EpisodeFeaturedPlayElement) widgetElement);
            } else if(widgetElement instanceof PodcastFeaturedPlayElement) {
                ((FeaturePlayViewHolder) viewHolder).bind((PodcastFeaturedPlayElement) widgetElement);
            } else if(widgetElement instanceof BitesFeaturedPlayElement) {
                ((FeaturePlayViewHolder) viewHolder).bind((BitesFeaturedPlayElement) widgetElement);
            }
        } else if (viewHolder instanceof EpisodeDescriptiveShovelerViewHolder) {
            final EpisodeDescriptiveShovelerElement episodeDescriptiveShovelerElement = (EpisodeDescriptiveShovelerElement) widgets.get(widgetPosition);
            ((EpisodeDescriptiveShovelerViewHolder) viewHolder).bind(episodeDescriptiveShovelerElement);
        } else if (viewHolder instanceof DeeplinkThumbnailNavigatorViewHolder) {
            final ThumbnailNavigatorWidgetElement thumbnailNavigatorWidgetElement = (ThumbnailNavigatorWidgetElement) widgets.get(widgetPosition);
            ((DeeplinkThumbnailNavigatorViewHolder) viewHolder).bind(thumbnailNavigatorWidgetElement);
        } else if (viewHolder instanceof ExperienceVisualShovelerViewHolder) {
            final ExperienceVisualShovelerElement experienceVisualShovelerElement = (ExperienceVisualShovelerElement) widgets.get(widgetPosition);
            ((ExperienceVisualShovelerViewHolder) viewHolder).bind(experienceVisualShovelerElement);
        } else {
            ((HeaderViewHolder) viewHolder).bind(header, subheader);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(final int position) {
        // The header and about positions are checked before any widget lookup, because those rows
        // have no entry in the widget list.
        if (headerPosition != null && headerPosition == position) {
            return ViewType.header.value;
        } else if (aboutPosition != null && aboutPosition == position) {
            return ViewType.about.value;
        } else {
            final int widgetPosition = getWidgetPosition(position);
            // Example: with a header and about row, position 4 reads widgets.get(2).
            final WidgetElement widgetElement = widgets.get(widgetPosition);

            // Order of checks only matters if an element is an instance of more than one of these
            // classes. The first match wins.
            if (widgetElement instanceof VisualShovelerCompactElement) {
                return ViewType.visualShovelerCompact.value;
            } else if (widgetElement instanceof FollowsElement) {
                return ViewType.follows.value;
            } else if (widgetElement instanceof BookmarksElement) {
                return ViewType.bookmarks.value;
            } else if (widgetElement instanceof JumpBackInElement) {
                return ViewType.jumpBackIn.value;
            } else if (widgetElement instanceof SavesElement) {
                return ViewType.saves.value;
            } else if (widgetElement instanceof FeaturedBarkerElement) {
                return ViewType.featuredBarker.value;
            } else if (widgetElement instanceof RegularBarkerElement) {
                return ViewType.regularBarker.value;
            } else if (widgetElement instanceof PillListingNavigatorElement) {
                return ViewType.pillListingNavigator.value;
            } else if (widgetElement instanceof EpisodeFeaturedPlayElement) {
                return ViewType.featurePlay.value;
            } else if (widgetElement instanceof PodcastFeaturedPlayElement) {
                return ViewType.featurePlay.value;
            } else if (widgetElement instanceof BitesFeaturedPlayElement) {
                return ViewType.featurePlay.value;
            } else if (widgetElement instanceof EpisodeDescriptiveShovelerElement) {
                return ViewType.episodeDescriptiveShoveler.value;
            } else if (widgetElement instanceof ThumbnailNavigatorWidgetElement) {
                return ViewType.thumbnailNavigator.value;
            } else if (widgetElement instanceof ExperienceVisualShovelerElement) {
                return ViewType.experienceVisualShoveler.value;
            } else {
                // Unrecognised elements get -1, which onCreateViewHolder handles through its
                // header fallback.
                return ViewType.unknown.value;
            }
        }
    }

    public void bind(final List<WidgetElement> widgetList, final String gridHeader, final String gridSubheader,
                     final AboutElement gridAboutElement) {
        // Copies the list so that later addItems calls append to the adapter's own list, not the
        // caller's. A null list makes the ArrayList constructor throw.
        widgets = new ArrayList<>(widgetList);

        // Handle Grid UI component header if any at position 0.
        itemCount = widgets.size();
        headerPosition = null;
        aboutPosition = null;
        // Must run before bindAbout, which reads headerPosition to place the about row. Example: 5
        // widgets with header and about gives itemCount 7, header at 0, about at 1, and widgets at
        // positions 2 to 6.
        bindHeader(gridHeader, gridSubheader);

        // Handle Grid UI component about if any.
        bindAbout(gridAboutElement);

        // Since we don't know which view type this widget list corresponds to we must notify the whole data set modified.
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);

        // Until layout is complete, only the first three positions report being viewed.
        if(viewHolder.getAdapterPosition() > 2 && !isLayoutComplete) {
            return;
        }

        // Header and about holders have no branch here, so they never report being viewed.
        if (viewHolder instanceof FeaturedBarkerViewHolder) {
            ((FeaturedBarkerViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof RegularBarkerViewHolder) {
            ((RegularBarkerViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof VisualShovelerCompactViewHolder) {
            ((VisualShovelerCompactViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof FollowsVisualShovelerCompactViewHolder) {
            ((FollowsVisualShovelerCompactViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof BookmarksVisualShovelerCompactViewHolder) {
            ((BookmarksVisualShovelerCompactViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof JumpBackInVisualShovelerCompactViewHolder) {
            ((JumpBackInVisualShovelerCompactViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof SavesVisualShovelerCompactViewHolder) {
            ((SavesVisualShovelerCompactViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof PillListingNavigatorViewHolder) {
            ((PillListingNavigatorViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof FeaturePlayViewHolder) {
            ((FeaturePlayViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof EpisodeDescriptiveShovelerViewHolder) {
            ((EpisodeDescriptiveShovelerViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof DeeplinkThumbnailNavigatorViewHolder) {
            ((DeeplinkThumbnailNavigatorViewHolder) viewHolder).handleOnViewed();
        } else if (viewHolder instanceof ExperienceVisualShovelerViewHolder) {
            ((ExperienceVisualShovelerViewHolder) viewHolder).handleOnViewed();
        }
    }

    /**
     * Set by the owner once the first layout pass finishes. It opens viewed reporting for rows
     * beyond position 2.
     */
    public void setIsLayoutComplete(boolean isLayoutComplete) {
        this.isLayoutComplete = isLayoutComplete;
    }

    public void setIsActionBarHidden(boolean isActionBarHidden) { this.isActionBarHidden = isActionBarHidden; }

    /**
     * Appends widgets after bind(). Before bind(), or with a null or empty list, nothing changes.
     */
    public void addItems(final List<WidgetElement> widgetList) {
        if (widgets == null || widgetList == null || widgetList.isEmpty()) {
            return;
        }

        // itemCount already includes any header and about rows. Because widgets always come last,
        // the new rows start at the current end. Example: itemCount 7 plus 3 new widgets notifies
        // positions 7 to 9 and leaves itemCount at 10.
        final int startIndex = itemCount;
        widgets.addAll(widgetList);
        itemCount += widgetList.size();
        notifyItemRangeInserted(startIndex, widgetList.size());
    }

    private void bindHeader(final String headerText, final String subHeaderText) {
        // Ignore if there's no content to render.
        if (StringUtils.isBlank(headerText) && StringUtils.isBlank(subHeaderText)) {
            return;
        }

        header = headerText;
        subheader = subHeaderText;
        headerPosition = 0;
        itemCount++;
    }

    private void bindAbout(final AboutElement aboutElement) {
        // If there is no about model, don't render.
        if (aboutElement == null) {
            return;
        }

        this.aboutElement = aboutElement;
        // Placed directly after the header when there is one, otherwise first.
        aboutPosition = headerPosition == null ? 0 : 1;
        // The about row adds one to the count; it is not part of the widget list.
        itemCount++;
    }

    /**
     * Screen width less a margin and a gutter on each side. For example, 1080 - (2*48 + 2*24) =
     * 936.
     */
    private int getBarkerItemWidth(final int screenWidth) {
        return screenWidth - ((resources.getDimensionPixelSize(R.dimen.margin) * 2)
                + (resources.getDimensionPixelSize(R.dimen.gutter) * 2));
    }

    /**
     * Wide screens use a 4:1 banner (936 gives 234). Others use 16:9 (936 gives 526). Integer
     * division drops fractions.
     */
    private int getBarkerItemHeight(final int barkerItemThreshold, final int screenWidth, final int barkerImageWidth) {
        if(screenWidth > barkerItemThreshold) {
            return barkerImageWidth / 4;
        }
        return (barkerImageWidth * 9) / 16;
    }

    /**
     * Wide screens use a fixed dimension resource. Others take two fifths of the barker height,
     * for example 526*2/5 = 210.
     */
    private int getFeaturedHorizontalItemImageDimen(final int barkerItemThreshold, final int screenWidth, final int barkerImageHeight) {
        if(screenWidth > barkerItemThreshold) {
            return resources.getDimensionPixelSize(R.dimen.podcast_featured_horizontal_item_image_dimen);
        }
        return (barkerImageHeight * 2) / 5;
    }

    /**
     * Wide screens give each featured item half the barker width. Others use the barker width less
     * two small spacers.
     */
    private int getFeaturedHorizontalItemWidth(final int barkerItemThreshold, final int screenWidth, final int barkerImageWidth) {
        if(screenWidth > barkerItemThreshold) {
            return barkerImageWidth / 2;
        }
        return barkerImageWidth - ((resources.getDimensionPixelSize(R.dimen.podcast_spacer_small)) * 2);
    }

    private boolean isScreenSizeGreaterThanMD() {
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Converts pixels to density-independent pixels. For example, 1080px at density 2.625 is
        // about 411dp, which is below the breakpoint, so the standard feature-play layout is used.
        final float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        // 480dp width breakpoint for the wide-screen layout.
        return dpWidth >= 480.0f;
    }

    /**
     * Assumes the header and about rows, when present, sit at positions 0 and 1 ahead of all
     * widgets. Each one that exists shifts the widget index down by one.
     */
    private int getWidgetPosition(final int position) {
        // Account for header and about header section if exists to use correct widget position.
        if (headerPosition != null && aboutPosition != null) {
            return position - 2;
        } else if (headerPosition != null || aboutPosition != null) {
            return position - 1;
        }
        return position;
    }
}
