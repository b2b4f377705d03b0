/*
 * Displays a gallery page as a single vertical RecyclerView list: an optional header row, an
 * optional about row, and then one row per server-supplied widget element. The bind method stores
 * the widget list, and the header and about rows are counted on top of it. getItemViewType maps
 * each position to a ViewType code, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder converts the element to its client-interface model and binds it.
 * Screen-dependent barker sizes are computed once in the constructor and passed to every barker
 * holder. View-attach events trigger handleOnViewed on widget holders, but holders past the first
 * three positions are held back until the layout is marked complete.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement;
import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.AboutElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.FeatureBarkerElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.ThumbnailNavigationWidgetElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.WidgetElement;
import Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement;
import Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElement;
import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.SavesElement;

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
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.AboutElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.BookmarksElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.EpisodeDescriptiveShovelerElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.EpisodeFeaturedPlayElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.FeatureBarkerElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.FollowsElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.JumpBackInElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.PillListingNavigatorElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.PodcastFeaturedPlayElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.RegularBarkerElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.SavesElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.ThumbnailNavigationWidgetElementConverter;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.VisualShovelerCompactElementConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter positions run header first, then about, then widgets. The header and about rows take
 * positions 0 and 1 only when present, so the widget index is the adapter position minus the
 * number of those rows. itemCount always equals the widget count plus one for each of those rows.
 */
final class WidgetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final TemplateContext templateContext;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Owned copy of the widget list; addItems appends to it in place.
     */
    private List<WidgetElement> widgets;
    private String ownerId;
    private Resources resources;
    private HeaderViewHolder headerViewHolder;
    /**
     * Null when there is no header row, otherwise 0.
     */
    private Integer headerPosition;
    /**
     * Null when there is no about row, otherwise 0 or 1, depending on whether a header row comes
     * before it.
     */
    private Integer aboutPosition;
    /**
     * Total adapter rows including header and about, kept in step by bind, bindHeader, bindAbout
     * and addItems.
     */
    private Integer itemCount;
    private String header;
    private String subheader;
    /**
     * Holds the most recently created feature-play holder, overwritten on each creation, so
     * removeStateCallbacks reaches only that one.
     */
    private FeaturePlayViewHolder featurePlayViewHolder;
    private int screenWidth;
    /**
     * Source for the about row; it is converted at bind time instead of being read from the
     * widgets list.
     */
    private AboutElement galleryAboutElement;
    /**
     * Read only when a feature-play holder is created, so a change reaches only holders built
     * afterwards.
     */
    private boolean isActionBarHidden;
    private final int featuredHorizontalItemWidth;
    private final int barkerImageWidth;
    private final int barkerImageHeight;
    private final int featuredHorizontalImageItemDimen;
    private final RoundedCornersTransformation barkerItemTransformation;
    private int barkerItemThreshold;
    /**
     * While false, onViewAttachedToWindow ignores holders beyond adapter position 2.
     */
    private boolean isLayoutComplete;
    private MethodsDispatcher methodsDispatcher;

    /**
     * Integer codes returned from getItemViewType and compared in onCreateViewHolder; unknown (-1)
     * matches no branch there and falls through to the header holder.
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
        featurePlay(10),
        episodeDescriptiveShoveler(11),
        thumbnailNavigator(12);

        private final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    /**
     * Derives all barker dimensions from the screen width in pixels, so they stay fixed for the
     * adapter's lifetime even if the width later changes.
     */
    public WidgetsAdapter(final TemplateContext templateContext, final LifecycleOwner lifecycleOwner,
                          String ownerId, Resources resources, MethodsDispatcher methodsDispatcher) {
        this.templateContext = templateContext;
        this.lifecycleOwner = lifecycleOwner;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;

        // Must be assigned before the size helpers below, because they read this.resources rather
        // than a parameter.
        this.resources = resources;

        screenWidth = resources.getDisplayMetrics().widthPixels;
        barkerItemThreshold = resources.getDimensionPixelSize(R.dimen.podcast_small_barker_item_threshold);
        // Order matters: the height depends on the width, and the featured image dimension depends
        // on the height.
        barkerImageWidth = getBarkerItemWidth(screenWidth);
        barkerImageHeight = getBarkerItemHeight(barkerItemThreshold, screenWidth, this.barkerImageWidth);
        featuredHorizontalImageItemDimen =
                getFeaturedHorizontalItemImageDimen(barkerItemThreshold, screenWidth, barkerImageHeight);
        featuredHorizontalItemWidth =
                getFeaturedHorizontalItemWidth(barkerItemThreshold, screenWidth, this.barkerImageWidth);

        barkerItemTransformation =
                new RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.podcast_barker_item_image_corner_radius));
        itemCount = 0;
        isLayoutComplete = false;
    }

    /**
     * Each widget type gets its own holder; header is also the fallback for any code that no
     * branch matches, including unknown.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;

        if (ViewType.featuredBarker.value == viewType) {
            View view = layoutInflater.inflate(R.layout.podcast_featured_barker_view, viewGroup, false);
            viewHolder =
                    new FeaturedBarkerViewHolder(view, barkerImageWidth, barkerImageHeight,
                            featuredHorizontalImageItemDimen, featuredHorizontalItemWidth, screenWidth,
                            barkerItemThreshold, resources, barkerItemTransformation, ownerId, methodsDispatcher);
        } else if (ViewType.regularBarker.value == viewType) {
            View view = layoutInflater.inflate(R.layout.podcast_regular_barker_view, viewGroup, false);
            viewHolder =
                    new RegularBarkerViewHolder(view, barkerImageWidth, barkerImageHeight,
                            screenWidth, barkerItemThreshold, resources, barkerItemTransformation, ownerId,
                            methodsDispatcher);

        } else if (ViewType.visualShovelerCompact.value == viewType) {
            viewHolder =
                    new VisualShovelerCompactViewHolder(new VisualShovelerCompactView(viewGroup.getContext(),
                            ownerId, methodsDispatcher, lifecycleOwner));
        } else if (ViewType.follows.value == viewType) {
            viewHolder =
                    new FollowsVisualShovelerCompactViewHolder(lifecycleOwner,
                    new FollowsVisualShovelerCompactView(viewGroup.getContext(),
                            ownerId, methodsDispatcher, lifecycleOwner));

        } else if (ViewType.bookmarks.value == viewType) {
            viewHolder =
                    new BookmarksVisualShovelerCompactViewHolder(lifecycleOwner,
                            new BookmarksVisualShovelerCompactView(viewGroup.getContext(),
                                    ownerId, methodsDispatcher, lifecycleOwner));

        } else if (ViewType.jumpBackIn.value == viewType) {
            viewHolder =
                    new JumpBackInVisualShovelerCompactViewHolder(lifecycleOwner,
                            new JumpBackInVisualShovelerCompactView(viewGroup.getContext(),
                                    ownerId, methodsDispatcher, lifecycleOwner));

        } else if (ViewType.saves.value == viewType) {
            viewHolder =
                    new SavesVisualShovelerCompactViewHolder(lifecycleOwner,
                            new SavesVisualShovelerCompactView(viewGroup.getContext(), ownerId,
                                    methodsDispatcher, lifecycleOwner));

        } else if (ViewType.pillListingNavigator.value == viewType) {
            viewHolder =
                    new PillListingNavigatorViewHolder(new PillListingNavigatorView(viewGroup.getContext(), ownerId,
                            methodsDispatcher));
        } else if (ViewType.about.value == viewType) {
            viewHolder =
                    new AboutViewHolder(layoutInflater.inflate(R.layout.podcast_about_view, viewGroup, false),
                            ownerId, methodsDispatcher);
        } else if (ViewType.featurePlay.value == viewType) {
            // Chooses the wide layout when the screen is at least 480 dp across; the holder is
            // also remembered for removeStateCallbacks.
            if (isScreenSizeGreaterThanMD()) {
                featurePlayViewHolder = new FeaturePlayViewHolder(
                        layoutInflater.inflate(R.layout.podcast_feature_play_item_wide_screen, viewGroup,
                        false), lifecycleOwner, methodsDispatcher, ownerId, resources, true, isActionBarHidden);
            } else {
                featurePlayViewHolder = new FeaturePlayViewHolder(
                        layoutInflater.inflate(R.layout.podcast_feature_play_item, viewGroup,
                        false), lifecycleOwner, methodsDispatcher, ownerId, resources, false, isActionBarHidden);
            }
            viewHolder = featurePlayViewHolder;
        } else if (ViewType.episodeDescriptiveShoveler.value == viewType) {
            viewHolder =
                    new EpisodeDescriptiveShovelerViewHolder(new EpisodeDescriptiveShovelerView(viewGroup.getContext(), templateContext,
                            ownerId, methodsDispatcher, lifecycleOwner));
        } else if (ViewType.thumbnailNavigator.value == viewType) {
            viewHolder =
                    new DeeplinkThumbnailNavigatorViewHolder(new DeeplinkThumbnailNavigatorView(viewGroup.getContext(),
                            ownerId, methodsDispatcher));
        } else {
            // The same holder is stored in headerViewHolder. An element of an unrecognised type
            // reaches this branch with code -1, gets a header holder, and is bound with the header
            // text.
            viewHolder = headerViewHolder =
                    new HeaderViewHolder(layoutInflater.inflate(R.layout.podcast_gallery_template_header,
                            viewGroup, false));
        }
        return viewHolder;
    }

    /**
     * Converts the widget at the shifted index into its client-interface model and binds it. The
     * cast in each branch relies on getItemViewType having chosen the holder from that element's
     * own class.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder,
                                 final int position) {
        // Not meaningful for header and about rows, whose branches ignore it.
        int offset = getWidgetPosition(position);
        if (viewHolder instanceof FeaturedBarkerViewHolder) {
            FeatureBarkerElement componentModel = (FeatureBarkerElement) widgets.get(offset);
            FeaturedBarkerElement featuredBarkerElement = FeatureBarkerElementConverter.convert(componentModel);
            ((FeaturedBarkerViewHolder) viewHolder).bind(featuredBarkerElement);
        } else if (viewHolder instanceof RegularBarkerViewHolder) {
            RegularBarkerElement regularBarkerElement = RegularBarkerElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.RegularBarkerElement) widgets.get(offset));
            ((RegularBarkerViewHolder) viewHolder).bind(regularBarkerElement);
        } else if (viewHolder instanceof VisualShovelerCompactViewHolder) {
            VisualShovelerCompactElement visualShovelerCompactElement =
                    VisualShovelerCompactElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement) widgets.get(offset));
            ((VisualShovelerCompactViewHolder) viewHolder).bind(visualShovelerCompactElement);
        } else if (viewHolder instanceof FollowsVisualShovelerCompactViewHolder) {
            FollowsElement followsElement =
                    FollowsElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.FollowsElement) widgets.get(offset));
            ((FollowsVisualShovelerCompactViewHolder) viewHolder).bind(followsElement);
        } else if (viewHolder instanceof BookmarksVisualShovelerCompactViewHolder) {
            BookmarksElement bookmarksElement =
                    BookmarksElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarksElement) widgets.get(offset));
            ((BookmarksVisualShovelerCompactViewHolder) viewHolder).bind(bookmarksElement);
        } else if (viewHolder instanceof JumpBackInVisualShovelerCompactViewHolder) {
            JumpBackInElement jumpBackInElement =
                    JumpBackInElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.JumpBackInElement) widgets.get(offset));
            ((JumpBackInVisualShovelerCompactViewHolder) viewHolder).bind(jumpBackInElement);
        } else if (viewHolder instanceof SavesVisualShovelerCompactViewHolder) {
            SavesElement savesElement =
                    SavesElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.SavesElement) widgets.get(offset));
            ((SavesVisualShovelerCompactViewHolder) viewHolder).bind(savesElement);
        } else if (viewHolder instanceof PillListingNavigatorViewHolder) {
            PillListingNavigatorElement pillListingNavigatorElement =
                    PillListingNavigatorElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.PillListingNavigatorElement) widgets.get(offset));
            ((PillListingNavigatorViewHolder) viewHolder).bind(pillListingNavigatorElement);
        } else if (viewHolder instanceof AboutViewHolder) {
            // The about row is bound from galleryAboutElement, not from the widgets list.
            Podcast.Touch.GalleryTemplateInterface.v2_0.AboutElement aboutElement =
                    AboutElementConverter.convert(galleryAboutElement);
            ((AboutViewHolder) viewHolder).bind(aboutElement);
        } else if (viewHolder instanceof FeaturePlayViewHolder) {
            WidgetElement componentModel = widgets.get(offset);
            // Both featured-play element classes share one holder type; an element of any other
            // class leaves the holder unbound.
            if (componentModel instanceof EpisodeFeaturedPlayElement) {
                Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement episodeFeaturedPlayElement =
                        EpisodeFeaturedPlayElementConverter.convert((EpisodeFeaturedPlayElement) componentModel);
                ((FeaturePlayViewHolder) viewHolder).bind(episodeFeaturedPlayElement);
            } else if (componentModel instanceof PodcastFeaturedPlayElement) {
                Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement podcastFeaturedPlayElement =
                        PodcastFeaturedPlayElementConverter.convert((PodcastFeaturedPlayElement) componentModel);
                ((FeaturePlayViewHolder) viewHolder).bind(podcastFeaturedPlayElement);
            }
        } else if (viewHolder instanceof EpisodeDescriptiveShovelerViewHolder) {
            EpisodeDescriptiveShovelerElement episodeDescriptiveShovelerElement =
                    EpisodeDescriptiveShovelerElementConverter.convert((Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElement) widgets.get(offset));
            ((EpisodeDescriptiveShovelerViewHolder) viewHolder).bind(episodeDescriptiveShovelerElement);
        } else if (viewHolder instanceof DeeplinkThumbnailNavigatorViewHolder) {
            ThumbnailNavigatorWidgetElement thumbnailNavigatorElement =
                    ThumbnailNavigationWidgetElementConverter.convert((ThumbnailNavigationWidgetElement) widgets.get(offset));
            ((DeeplinkThumbnailNavigatorViewHolder) viewHolder).bind(thumbnailNavigatorElement);
        } else {
            ((HeaderViewHolder) viewHolder).bind(header, subheader);
        }
    }

    /**
     * Does nothing when no feature-play row has been created yet.
     */
    public void removeStateCallbacks() {
        if (featurePlayViewHolder == null) {
            return;
        }
        featurePlayViewHolder.removePlaybackStateCallback();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The header and about positions are checked before the widgets list is read, because those
     * rows have no widget entry. Example: with both present, position 3 reads widgets.get(1).
     */
    @Override
    public int getItemViewType(final int position) {
        if (headerPosition != null && headerPosition == position) {
            return ViewType.header.value;
        }
        if (aboutPosition != null && aboutPosition == position) {
            return ViewType.about.value;
        }
        int offset = getWidgetPosition(position);
        // Stays unknown when the element matches none of the classes below.
        ViewType viewType = ViewType.unknown;
        WidgetElement element = widgets.get(offset);

        // Checked in order: the first matching instanceof wins, and both featured-play element
        // classes map to featurePlay.
        if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement) {
            viewType = ViewType.visualShovelerCompact;
        } else if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.FollowsElement) {
            viewType = ViewType.follows;
        } else if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarksElement) {
            viewType = ViewType.bookmarks;
        } else if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.JumpBackInElement) {
            viewType = ViewType.jumpBackIn;
        } else if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.SavesElement) {
            viewType = ViewType.saves;
        } else if (element instanceof FeatureBarkerElement) {
            viewType = ViewType.featuredBarker;
        } else if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.RegularBarkerElement) {
            viewType = ViewType.regularBarker;
        } else if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.PillListingNavigatorElement) {
            viewType = ViewType.pillListingNavigator;
        } else if (element instanceof EpisodeFeaturedPlayElement) {
            viewType = ViewType.featurePlay;
        } else if (element instanceof PodcastFeaturedPlayElement) {
            viewType = ViewType.featurePlay;
        } else if (element instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElement) {
            viewType = ViewType.episodeDescriptiveShoveler;
        } else if (element instanceof ThumbnailNavigationWidgetElement) {
            viewType = ViewType.thumbnailNavigator;
        }

        return viewType.value;
    }

    /**
     * Replaces all content and triggers a full refresh. The widget count is set first because
     * bindHeader and bindAbout each add one to it.
     */
    public void bind(final List<WidgetElement> widgets, final String header,
                     final String subheader,
                     final AboutElement about) {
        // Copying the list keeps later addItems appends from changing the caller's list.
        this.widgets = new ArrayList<>(widgets);
        this.itemCount = this.widgets.size();
        // Header must come before about, because bindAbout reads headerPosition to pick position 0
        // or 1.
        bindHeader(header, subheader);
        bindAbout(about);
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Holders at positions 0 to 2 are treated as on screen at once. Header and about holders
        // match no branch below, so nothing is recorded for them.
        super.onViewAttachedToWindow(holder);
        //to avoid doing work for items that aren't displayed on screen.
        if (holder.getAdapterPosition() > 2 && !isLayoutComplete) {
            return;
        }
        if (holder instanceof FeaturedBarkerViewHolder) {
            ((FeaturedBarkerViewHolder) holder).handleOnViewed();
        } else if (holder instanceof RegularBarkerViewHolder) {
            ((RegularBarkerViewHolder) holder).handleOnViewed();
        } else if (holder instanceof VisualShovelerCompactViewHolder) {
            ((VisualShovelerCompactViewHolder) holder).handleOnViewed();
        } else if (holder instanceof FollowsVisualShovelerCompactViewHolder) {
            ((FollowsVisualShovelerCompactViewHolder) holder).handleOnViewed();
        } else if (holder instanceof BookmarksVisualShovelerCompactViewHolder) {
            ((BookmarksVisualShovelerCompactViewHolder) holder).handleOnViewed();
        } else if (holder instanceof JumpBackInVisualShovelerCompactViewHolder) {
            ((JumpBackInVisualShovelerCompactViewHolder) holder).handleOnViewed();
        } else if (holder instanceof SavesVisualShovelerCompactViewHolder) {
            ((SavesVisualShovelerCompactViewHolder) holder).handleOnViewed();
        } else if (holder instanceof PillListingNavigatorViewHolder) {
            ((PillListingNavigatorViewHolder) holder).handleOnViewed();
        } else if (holder instanceof FeaturePlayViewHolder) {
            ((FeaturePlayViewHolder) holder).handleOnViewed();
        } else if (holder instanceof EpisodeDescriptiveShovelerViewHolder) {
            ((EpisodeDescriptiveShovelerViewHolder) holder).handleOnViewed();
        } else if (holder instanceof DeeplinkThumbnailNavigatorViewHolder) {
            ((DeeplinkThumbnailNavigatorViewHolder) holder).handleOnViewed();
        }
    }

    /**
     * Setting true lets later attaches beyond position 2 report their views; holders already
     * attached are not revisited.
     */
    public void setIsLayoutComplete(boolean isComplete) {
        isLayoutComplete = isComplete;
    }

    public void setIsActionBarHidden(boolean isHidden) {
        isActionBarHidden = isHidden;
    }

    /**
     * Appends widgets after the current last row without rebinding. It does nothing before the
     * first bind or when the list is null or empty.
     */
    void addItems(final List<WidgetElement> additionalItems) {
        if (widgets == null || additionalItems == null || additionalItems.isEmpty()) {
            return;
        }
        // itemCount already includes the header and about rows, so it equals the adapter position
        // right after the last widget. Example: header, about and 5 widgets give 7, so adding 3
        // notifies range (7, 3), and getWidgetPosition(7) returns 5, the first new widget.
        int beginPositionInsert = itemCount;
        widgets.addAll(additionalItems);
        this.itemCount = itemCount + additionalItems.size();
        notifyItemRangeInserted(beginPositionInsert, additionalItems.size());
    }

    /**
     * Resets headerPosition on every bind, so an earlier header does not carry over. When both
     * strings are blank the old header text stays in its fields, but no header row exists to show
     * it.
     */
    private void bindHeader(final String header, final String subheader) {
        this.headerPosition = null;
        if (StringUtils.isBlank(header) && StringUtils.isBlank(subheader)) {
            return;
        }
        this.header = header;
        this.subheader = subheader;
        this.headerPosition = 0;
        itemCount++;
    }

    /**
     * A null about clears the row; otherwise it sits right after the header, or at 0 when there is
     * none.
     */
    private void bindAbout(final AboutElement about) {
        this.aboutPosition = null;
        if (about == null) {
            return;
        }
        this.galleryAboutElement = about;

        this.aboutPosition = headerPosition == null ? 0 : 1;
        itemCount++;
    }

    /**
     * Screen width minus twice the margin and twice the gutter. Example: 1080 px with a 16 px
     * margin and an 8 px gutter gives 1080 - 32 - 16 = 1032.
     */
    private int getBarkerItemWidth(final int screenWidth) {
        return screenWidth - (resources.getDimensionPixelSize(R.dimen.margin) * 2) - (resources.getDimensionPixelSize(R.dimen.gutter) * 2);
    }

    /**
     * Wider than the threshold gives a 4:1 strip; otherwise 16:9. Example: width 1032 on a screen
     * at or below the threshold gives 1032 * 9 / 16 = 580 in integer math.
     */
    private int getBarkerItemHeight(final int smallBarkerWidthThreshold, final int screenWidth, final int barkerImageWidth) {
        return (screenWidth > smallBarkerWidthThreshold) ? barkerImageWidth / 4 : barkerImageWidth * 9 / 16;
    }

    /**
     * Wide screens use a fixed dimension resource; otherwise the value is two fifths of the barker
     * height, for example 580 * 2 / 5 = 232.
     */
    private int getFeaturedHorizontalItemImageDimen(final int smallBarkerWidthThreshold,
                                                    final int screenWidth, final int barkerImageHeight) {
        return (screenWidth > smallBarkerWidthThreshold) ? resources.getDimensionPixelSize(R.dimen.podcast_featured_horizontal_item_image_dimen) : barkerImageHeight * 2 / 5;
    }

    /**
     * Wide screens fit two featured items side by side at half the barker width, for example 1552
     * / 2 = 776. Otherwise one item spans the barker width minus twice the small spacer, for
     * example 1032 - 16 = 1016.
     */
    private int getFeaturedHorizontalItemWidth(final int smallBarkerWidthThreshold, final int screenWidth, final int barkerImageWidth) {
        return (screenWidth > smallBarkerWidthThreshold) ? barkerImageWidth / 2 : barkerImageWidth - (resources.getDimensionPixelSize(R.dimen.podcast_spacer_small) * 2);
    }

    /**
     * Converts pixels to density-independent pixels. Example: 1080 px at density 2.625 is about
     * 411 dp, so false; 1600 px at density 2.0 is 800 dp, so true.
     */
    private boolean isScreenSizeGreaterThanMD() {
        Resources resources = this.resources;
        DisplayMetrics metrics = resources.getDisplayMetrics();

        int widthPixels = metrics.widthPixels;
        float density = metrics.density;

        // The division is done in float, then widened to double for the comparison.
        double widthDip = (float) widthPixels/density;

        if (widthDip >= 480) {
            return true;
        }
        return false;
    }

    // if header/about present, widgets array positions will be offset
    private int getWidgetPosition(final int position) {
        // Example: with only an about row at position 0, adapter position 1 maps to widgets index
        // 0.
        if (headerPosition != null && aboutPosition != null) {
            return position - 2;
        } else if (headerPosition != null || aboutPosition != null) {
            return position - 1;
        }
        return position;
    }

}
