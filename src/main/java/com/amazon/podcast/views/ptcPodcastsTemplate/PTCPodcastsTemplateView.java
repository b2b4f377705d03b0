/*
 * Renders a podcast-picking screen as a RecyclerView of sections, records which grid items the
 * user selects or deselects, and mirrors the selection in a row of four header circles with a "+N"
 * overflow label. Selections are reconciled against the cached selections held by the hosting
 * PTCTemplateActivity. A deselection is kept only for items that were cached as selected. When the
 * skip or done button is pressed, the view turns both maps into follow or unfollow write elements,
 * dispatches them, caches the result and moves the activity on. Scrolling near the end dispatches
 * onEndOfList once, until appended grid elements re-arm it. Trailer and playback-error methods
 * reach the bottom sheet only when their podcast id matches the one last opened.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.AboutElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.AddGridElementsMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.GridElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.LeadingButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPodcastsTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTrailerPlaybackErrorMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.ShowPTCTrailerMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.TrailingButtonElement;

import SOAAppSyncInterface.v1_0.WriteElement;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.CircularTransformation;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.ptcTemplate.PTCTemplateActivity;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PTCPodcastsTemplateView extends BaseView<PTCPodcastsTemplate> {
    private static final String TAG = PTCPodcastsTemplateView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);
    /**
     * How many items from the end count as the end of the list: with 20 items and position 18 last
     * visible, 20 - 18 = 2 ≤ 2, so onEndOfList fires.
     */
    private final int END_OF_LIST_THRESHOLD = 2;
    /**
     * Number of header circles; once more items than this are selected, the overflow shows as "+N"
     * text instead of another image.
     */
    private final int IMAGE_STACK_LIMIT = 4;
    private View ptcPodcastsTemplateView;
    /**
     * Guards against dispatching onEndOfList again on every scroll event; it is reset by bind and
     * by addGridElementsMethod.
     */
    private boolean isEndOfListTriggered;
    private List<Method> onEndOfList;
    /**
     * Insertion-ordered so that rebuilding the header circles shows the earliest selected items
     * first.
     */
    private Map<String, GridItemElement> selectedGridItems = new LinkedHashMap<>();
    /**
     * Holds only items that were in the activity's cached selections and are now unselected; each
     * becomes an unfollow write element.
     */
    private Map<String, GridItemElement> deselectedGridItems = new LinkedHashMap<>();
    private List<Method> onViewed;
    private List<PTCPodcastsTemplateSection> templateSections;
    private RecyclerView categoryRecyclerView;
    private LinearLayoutManager layoutManager;
    private PTCGridElementAdapter categoryWidgetsAdapter;
    private EmberTextView skipButton;
    private EmberTextView doneButton;
    private LinearLayout headerCirclesLayout;
    private ImageView headerImage1;
    private ImageView headerImage2;
    private ImageView headerImage3;
    private ImageView headerImage4;
    private EmberTextView headerImageText;
    /**
     * Keyed by image URL, so two selected items with the same image share one circle.
     */
    private Map<String, ImageView> imageUrlToViewMap = new HashMap<>();
    private String bottomSheetPodcastId;
    private PTCBottomSheetTemplateView ptcBottomSheetView;
    /**
     * Kept so a later bind can remove it before adding a new one; otherwise every bind would stack
     * another listener.
     */
    private RecyclerView.OnScrollListener endOfListScrollListener;

    public PTCPodcastsTemplateView(TemplateContext templateContext) {
        super(templateContext);
        init();
    }

    private void init() {
        ptcPodcastsTemplateView = inflate(getContext(), R.layout.ptc_podcast_selection_view, this);
        categoryRecyclerView = findViewById(R.id.ptc_podcasts_category_view);
        skipButton = findViewById(R.id.podcast_skip_view_button);
        doneButton = findViewById(R.id.podcast_done_view_button);
        doneButton.setBackground(getResources().getDrawable(Podcast.getRuntimeStyleSheet().getAccentRoundedCornersDrawableId()));
        // Needs categoryRecyclerView, so it must come after the findViewById above.
        setLayoutManagerAndAdapter();
        headerCirclesLayout = findViewById(R.id.ptc_header_circles_layout);
        headerImage1 = findViewById(R.id.ptc_header_circle_image1);
        headerImage2 = findViewById(R.id.ptc_header_circle_image2);
        headerImage3 = findViewById(R.id.ptc_header_circle_image3);
        headerImage4 = findViewById(R.id.ptc_header_circle_image4);
        headerImageText = findViewById(R.id.ptc_podcast_header_image_text);
    }

    @Override
    public void bind(final PTCPodcastsTemplate ptcPodcastsTemplate, final boolean isNested) {
        bindLeadingButton(ptcPodcastsTemplate.getLeadingButton());
        bindTrailingButton(ptcPodcastsTemplate.getTrailingButton());
        headerImageText.setText("+1");
        // INVISIBLE rather than GONE keeps the header's space in the layout.
        if (smallScreen()) {
            headerCirclesLayout.setVisibility(INVISIBLE);
        }
        bindOnViewed(ptcPodcastsTemplate);
        templateSections = buildTemplateSections(ptcPodcastsTemplate.getTitle(), ptcPodcastsTemplate.getSubtitle(), ptcPodcastsTemplate.getItems());
        // Seeds selectedGridItems from the activity cache before the adapter is bound, so cached
        // podcasts render as selected; it fills the maps only and does not touch the header
        // circles.
        selectCachedPodcasts();
        categoryWidgetsAdapter.bind(templateSections, selectedGridItems);
        onEndOfList = ptcPodcastsTemplate.getOnEndOfList();
        // Re-arms the end-of-list trigger for the newly bound content.
        isEndOfListTriggered = false;
        if (endOfListScrollListener != null) {
            categoryRecyclerView.removeOnScrollListener(endOfListScrollListener);
        }
        endOfListScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reads the layoutManager and categoryWidgetsAdapter fields at scroll time, so it
                // keeps working after onConfigurationChanged replaces them.
                if ((categoryWidgetsAdapter.getItemCount() - layoutManager.findLastVisibleItemPosition() <= END_OF_LIST_THRESHOLD)
                        && !isEndOfListTriggered) {
                    getMethodsDispatcher().dispatch(getOwnerId(), onEndOfList);
                    isEndOfListTriggered = true;
                }
            }
        };
        categoryRecyclerView.addOnScrollListener(endOfListScrollListener);
    }

    private void updateSelections(GridItemElement item, boolean selected) {
        if (selected) {
            handleSelected(item);
        } else {
            handleDeselected(item);
        }
    }

    private void handleSelected(GridItemElement item) {
        // Keeps the element stored first for an id; in either case the item leaves
        // deselectedGridItems, so it is not unfollowed.
        if (!selectedGridItems.containsKey(item.getId())) {
            selectedGridItems.put(item.getId(), item);
        }
        deselectedGridItems.remove(item.getId());
    }

    private void handleDeselected(GridItemElement item) {
        // Only items already in the cache are recorded as deselected; an item selected and then
        // deselected within this screen simply vanishes and produces no write.
        Map<String, GridItemElement> cachedSelected = getCachedPodcastSelections();
        selectedGridItems.remove(item.getId());
        if (cachedSelected.containsKey(item.getId())) {
            deselectedGridItems.put(item.getId(), item);
        }
    }

    private void updatePodcastImageCirclesHeader(GridItemElement item, boolean selected) {
        if (selected) {
            addItemtoHeaderCircles(item);
        } else {
            removeItemFromHeaderCircles(item);
        }
    }

    /**
     * Runs after updateSelections, so the size already includes the new item: with 5 selected the
     * label reads "+1"; with 4 or fewer the image goes into the next free circle.
     */
    private void addItemtoHeaderCircles(GridItemElement gridItemElement) {
        if (selectedGridItems.size() > IMAGE_STACK_LIMIT) {
            headerImageText.setText("+" + (selectedGridItems.size() - IMAGE_STACK_LIMIT));
            headerImageText.setVisibility(VISIBLE);
        } else {
            displayNewImage(gridItemElement.getImage());
        }
    }

    /**
     * Hides the removed item's circle, then redraws the remaining selections in order so no gap is
     * left; e.g. going from 6 to 5 selected shows "+1", and going to 4 hides the label.
     */
    private void removeItemFromHeaderCircles(GridItemElement gridItemElement) {
        if (imageUrlToViewMap.containsKey(gridItemElement.getImage())) {
            clearImageFromMap(gridItemElement.getImage());
            displayAndClearImagesFromList();
        }
        if (selectedGridItems.size() <= IMAGE_STACK_LIMIT) {
            headerImageText.setVisibility(GONE);
        } else {
            headerImageText.setText("+" + (selectedGridItems.size() - IMAGE_STACK_LIMIT));
        }
    }

    private void displayNewImage(String imageUrl) {
        // An image already shown in a circle is not loaded a second time.
        if (imageUrlToViewMap.containsKey(imageUrl)) {
            return;
        } else {
            // The next free circle is picked by how many images are shown; with 4 or more, no case
            // matches and nothing is loaded.
            int numImages = imageUrlToViewMap.size();
            switch (numImages) {
                case 0:
                    loadImage(headerImage1, imageUrl);
                    break;
                case 1:
                    loadImage(headerImage2, imageUrl);
                    break;
                case 2:
                    loadImage(headerImage3, imageUrl);
                    break;
                case 3:
                    loadImage(headerImage4, imageUrl);
                    break;
            }
        }
    }

    private void clearImageFromMap(String image) {
        // Callers check containsKey first; for an absent URL, get returns null and this line would
        // throw.
        imageUrlToViewMap.get(image).setVisibility(GONE);
        imageUrlToViewMap.remove(image);
    }

    /**
     * Refills the circles from the first IMAGE_STACK_LIMIT selected items in selection order, then
     * hides the unused circles.
     */
    private void displayAndClearImagesFromList() {
        int iterator = 0;
        for (GridItemElement gridItemElement : selectedGridItems.values()) {
            if (iterator >= IMAGE_STACK_LIMIT) {
                break;
            }
            switch (iterator) {
                case 0:
                    loadImage(headerImage1, gridItemElement.getImage());
                    break;
                case 1:
                    loadImage(headerImage2, gridItemElement.getImage());
                    break;
                case 2:
                    loadImage(headerImage3, gridItemElement.getImage());
                    break;
                case 3:
                    loadImage(headerImage4, gridItemElement.getImage());
                    break;
            }
            iterator++;
        }
        // E.g. with 2 selected, iterator 2 hides circles 3 and 4, and iterator 3 hides circle 4
        // again.
        while (iterator < IMAGE_STACK_LIMIT) {
            // Falls through on purpose: hides this circle and every one after it.
            switch (iterator) {
                case 0:
                    headerImage1.setVisibility(GONE);
                case 1:
                    headerImage2.setVisibility(GONE);
                case 2:
                    headerImage3.setVisibility(GONE);
                case 3:
                    headerImage4.setVisibility(GONE);
            }
            iterator++;
        }
    }

    private void loadImage(ImageView podcastImage, String imageUrl) {
        // The image is resized to the circle diameter so the circular transformation works on a
        // square bitmap; the placeholder also serves as the error image.
        int circleSize = getResources().getDimensionPixelSize(R.dimen.ptc_header_circle_diameter);
        CircularTransformation circularEffect = new CircularTransformation();
        Picasso.get().load(imageUrl)
                .centerCrop()
                .placeholder(Podcast.getRuntimeStyleSheet().getPTCCircularPlaceholderDrawableId())
                .transform(circularEffect)
                .error(Podcast.getRuntimeStyleSheet().getPTCCircularPlaceholderDrawableId())
                .resize(circleSize, circleSize)
                .into(podcastImage);
        podcastImage.setVisibility(VISIBLE);
        // Records which circle holds this URL so a later removal can find and hide it.
        imageUrlToViewMap.put(imageUrl, podcastImage);
    }

    private boolean smallScreen() {
        Resources resources = getResources();
        // Screens narrower than 360 dp count as small, and the header circles are hidden for them.
        return convertPixelsToDp(resources.getDisplayMetrics().widthPixels, resources) < 360;
    }

    /**
     * Divides pixels by dpi / 160; e.g. 1080 px at 480 dpi gives 1080 / 3 = 360 dp, which is not
     * small.
     */
    private static float convertPixelsToDp(float px, Resources resources) {
        return px / (resources
                .getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    private void selectCachedPodcasts() {
        Map<String, GridItemElement> cachedSelections = getCachedPodcastSelections();
        for (GridItemElement gridItemElement : cachedSelections.values()) {
            handleSelected(gridItemElement);
        }
    }

    private void deselectAll() {
        // Removes through the iterator first, so the remove inside handleDeselected finds nothing
        // and the map is not changed behind the iterator; cached items end up in
        // deselectedGridItems.
        Iterator<GridItemElement> itemSelectionsIterator = selectedGridItems.values().iterator();
        while (itemSelectionsIterator.hasNext()) {
            GridItemElement next = itemSelectionsIterator.next();
            itemSelectionsIterator.remove();
            handleDeselected(next);
        }
    }


    private void bindOnViewed(final PTCPodcastsTemplate ptcPodcastsTemplate) {
        // Once a non-empty onViewed list is held, later binds keep it and dispatch nothing here.
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }
        onViewed = ptcPodcastsTemplate.getOnViewed();
        // Dispatches at once only when the view is already on screen at bind time.
        if (UiMetrics.isOnScreen(ptcPodcastsTemplateView)) {
            handleOnViewed();
        }
    }

    private void bindLeadingButton(final LeadingButtonElement leadingButtonElement) {
        if (leadingButtonElement == null) {
            return;
        }
        skipButton.setText(leadingButtonElement.getText());
        // Skip clears every selection: cached podcasts become unfollows, the now-empty selection
        // is cached, and the list and header are reset.
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                PTCTemplateActivity activity = getPTCTemplate();
                // Must come before dispatchPodcastFollows so deselectedGridItems holds the cached
                // items to unfollow.
                deselectAll();
                dispatchPodcastFollows();
                // Caches only after dispatching, because buildPodcastFollowWriteElements compares
                // against the old cache.
                activity.cachePodcastSelections(selectedGridItems);
                deselectedGridItems.clear();
                getMethodsDispatcher()
                        .dispatch(activity.getNextOwnerId(), leadingButtonElement.getOnItemSelected());
                // Advances only if at least one category selection is cached.
                if (activity.getCachedCategorySelections().size() > 0) {
                    activity.handleNextSelected();
                }
                categoryWidgetsAdapter.bind(templateSections, selectedGridItems);
                // With the map cleared and no selections, the following call hides all four
                // circles.
                imageUrlToViewMap.clear();
                displayAndClearImagesFromList();
                headerImageText.setVisibility(GONE);
                doneButton.setVisibility(GONE);
            }
        });
    }

    private void bindTrailingButton(final TrailingButtonElement trailingButtonElement) {
        if (trailingButtonElement == null) {
            return;
        }
        doneButton.setText(trailingButtonElement.getText());
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                PTCTemplateActivity activity = getPTCTemplate();
                // Sends follows for newly selected items and unfollows for deselected cached ones
                // before the cache is overwritten.
                dispatchPodcastFollows();
                activity.cachePodcastSelections(selectedGridItems);
                deselectedGridItems.clear();
                getMethodsDispatcher()
                        .dispatch(activity.getNextOwnerId(), trailingButtonElement.getOnItemSelected());
                activity.handleNextSelected();
            }
        });
    }

    private PTCTemplateActivity getPTCTemplate() {
        List<Fragment> fragments = getTemplateContext().getFragmentManager().getFragments();
        // Uses the activity of the last fragment in the fragment manager and casts it; an empty
        // fragment list throws IndexOutOfBoundsException.
        return (PTCTemplateActivity) fragments.get(fragments.size() - 1).getActivity();
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        // Method types other than these three are ignored.
        if (method instanceof AddGridElementsMethod) {
            addGridElementsMethod((AddGridElementsMethod) method);
        } else if (method instanceof ShowPTCTrailerMethod) {
            showTrailerMethod((ShowPTCTrailerMethod) method);
        } else if (method instanceof PTCTrailerPlaybackErrorMethod) {
            showPTCTrailerPlaybackError((PTCTrailerPlaybackErrorMethod) method);
        }
    }

    private void showPTCTrailerPlaybackError(PTCTrailerPlaybackErrorMethod method) {
        String podcastId = method.getPodcastId();
        // The error toast appears only if it concerns the podcast whose bottom sheet was last
        // opened and that sheet is still recorded.
        if (podcastId != null && bottomSheetPodcastId != null && ptcBottomSheetView != null && podcastId.equals(bottomSheetPodcastId)) {
            ptcBottomSheetView.displayPlaybackErrorToast(method.getText());
        }
    }

    private void showTrailerMethod(ShowPTCTrailerMethod method) {
        AboutElement aboutElement = method.getAboutElement();
        String podcastId = method.getPodcastId();
        // Binds the trailer details only to the matching open bottom sheet; a null about element
        // is dropped.
        if (aboutElement != null && podcastId != null && bottomSheetPodcastId != null
                && ptcBottomSheetView != null && podcastId.equals(bottomSheetPodcastId)) {
            ptcBottomSheetView.bind(aboutElement);
        }
    }


    @Override
    public void onConfigurationChanged() {
        if (smallScreen()) {
            headerCirclesLayout.setVisibility(INVISIBLE);
        } else {
            headerCirclesLayout.setVisibility(VISIBLE);
        }
        // Builds a new layout manager and adapter, then rebinds the current sections and
        // selections, so selection state survives the change.
        setLayoutManagerAndAdapter();
        categoryWidgetsAdapter.bind(templateSections, selectedGridItems);
    }

    private void setLayoutManagerAndAdapter() {
        layoutManager = new LinearLayoutManager(getContext());
        categoryRecyclerView.setLayoutManager(layoutManager);
        // Updates the maps before the header, because the header logic reads selectedGridItems'
        // size; the done button shows while at least one item is selected.
        PTCGridElementViewHolder.OnGridItemUpdateListener listener = new PTCGridElementViewHolder.OnGridItemUpdateListener() {
            @Override
            public void onGridItemStateUpdate(GridItemElement item, boolean selected) {
                updateSelections(item, selected);
                updatePodcastImageCirclesHeader(item, selected);
                if (selectedGridItems.size() > 0) {
                    doneButton.setVisibility(VISIBLE);
                } else {
                    doneButton.setVisibility(GONE);
                }
            }
        };
        PTCGridElementViewHolder.OnBottomSheetSelectedListener bottomSheetSelectedListener = new PTCGridElementViewHolder.OnBottomSheetSelectedListener() {
            @Override
            public void onAboutSelected(String podcastId, PTCBottomSheetTemplateView ptcBottomSheetTemplateView) {
                bottomSheetPodcastId = podcastId;
                ptcBottomSheetView = ptcBottomSheetTemplateView;
            }
        };
        categoryWidgetsAdapter = new PTCGridElementAdapter(getOwnerId(),
                getTemplateContext(),
                getMethodsDispatcher(),
                getTemplateContext().getFragmentManager(), listener, bottomSheetSelectedListener);
        categoryRecyclerView.setAdapter(categoryWidgetsAdapter);
    }

    private Map<String, GridItemElement> getCachedPodcastSelections() {
        return getPTCTemplate().getCachedPodcastSelections();
    }

    private void addGridElementsMethod(final AddGridElementsMethod addGridElementItemsMethod) {
        // Appended sections have no title header, and the new onEndOfList replaces the previous
        // list before the trigger is re-armed.
        List<PTCPodcastsTemplateSection> ptcPodcastsTemplateSections = buildTemplateSections(addGridElementItemsMethod.getItems());
        onEndOfList = addGridElementItemsMethod.getOnEndOfList();
        categoryWidgetsAdapter.addItems(ptcPodcastsTemplateSections);
        isEndOfListTriggered = false;
    }

    private void dispatchPodcastFollows() {
        List<WriteElement> podcastFollowWriteElements = new ArrayList<>();
        // Selected items are written with followed true and deselected items with followed false,
        // and both go through the follow sync queue.
        podcastFollowWriteElements.addAll(buildPodcastFollowWriteElements(selectedGridItems, true));
        podcastFollowWriteElements.addAll(buildPodcastFollowWriteElements(deselectedGridItems, false));
        getPTCTemplate().buildAndDispatchWriteMethod(podcastFollowWriteElements, Queues.followSync());

    }

    private List<FollowWriteElement> buildPodcastFollowWriteElements(final Map<String, GridItemElement> items, boolean selected) {
        List<FollowWriteElement> podcastFollowWriteElements = new ArrayList<>();
        Map<String, GridItemElement> cachedSelections = getCachedPodcastSelections();
        for (GridItemElement item : items.values()) {
            // Selected items already in the cache are assumed followed and skipped; deselected
            // items are always included.
            if (selected && cachedSelections.containsKey(item.getId())) {
                continue;
            }
            podcastFollowWriteElements.add(buildPodcastFollowWriteElement(item, selected));
        }
        return podcastFollowWriteElements;
    }

    private FollowWriteElement buildPodcastFollowWriteElement(final GridItemElement item, boolean selected) {
        // Copies the grid item's id, alt text, image and show variant id into the write element,
        // with the followed flag taken from the caller.
        return FollowWriteElement.builder()
                .withId(item.getId())
                .withTitle(item.getAltText())
                .withImage(item.getImage())
                .withFollowed(selected)
                .withPodcastShowVariantId(item.getPodcastShowVariantId())
                .build();
    }

    private List<PTCPodcastsTemplateSection> buildTemplateSections(
            final String title, final String subtitle, final List<GridElement> gridElements) {
        List<PTCPodcastsTemplateSection> templateSections = new ArrayList<>();
        // The title and subtitle section always comes first, followed by one section per grid
        // element; e.g. 3 grid elements give 4 sections.
        templateSections.add(new PTCPodcastsTemplateSection(title, subtitle));
        templateSections.addAll(buildTemplateSections(gridElements));
        return templateSections;
    }

    private List<PTCPodcastsTemplateSection> buildTemplateSections(final List<GridElement> gridElements) {
        List<PTCPodcastsTemplateSection> templateSections = new ArrayList<>();
        // An empty list gives no sections; a null list throws NullPointerException in the
        // for-each.
        for (GridElement gridElement : gridElements) {
            templateSections.add(new PTCPodcastsTemplateSection(gridElement));
        }
        return templateSections;
    }
}
