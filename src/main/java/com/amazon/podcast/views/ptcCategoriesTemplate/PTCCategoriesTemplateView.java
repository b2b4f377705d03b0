package com.amazon.podcast.views.ptcCategoriesTemplate;

import Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.LeadingButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCCategoriesTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PillItemElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.TrailingButtonElement;

import SOAAppSyncInterface.v1_0.WriteElement;

import ZalleDor.v1_0.Method;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.ptcTemplate.PTCTemplateActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the layout of a {@link PTCCategoriesTemplate}.
 */
public final class PTCCategoriesTemplateView extends
                                             BaseView<PTCCategoriesTemplate>
{
    /** The name for this {@link PTCCategoriesTemplateView}. */
    private static final String TAG = PTCCategoriesTemplateView.class
            .getSimpleName();

    /** The {@link Logger} for this {@link PTCCategoriesTemplateView}. */
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /** The context containing information about this template. */
    private final TemplateContext templateContext;

    /** The actual template. */
    private PTCCategoriesTemplate template;

    /** The cached {@link PillItemElement}s that are selected. */
    private final List<PillItemElement> selectedItems;

    /** The cached {@link PillItemElement}s that are deselected. */
    private final List<PillItemElement> deselectedItems;

    /** Methods to dispatch when this template is viewed. */
    private List<Method> onViewed;

    /** The root {@link View} inflated from the categories template layout. */
    private View ptcCategoriesView;

    /** Leading button of the template. */
    private EmberTextView leadingButton;

    /** Trailing button of the template. */
    private EmberTextView trailingButton;

    /** Title of the template. */
    private TextView title;

    /** Subtitle of the template. */
    private TextView subtitle;

    /** RecyclerView that contains the list of PillItems. */
    private RecyclerView recyclerView;

    /** Holds bound values for recycler view. */
    private PillItemAdapter adapter;

    /**
     * Instantiates the {@link PTCCategoriesTemplateView} for a template rendered on screen.
     *
     * @param templateContext the context for the group of templates.
     */
    public PTCCategoriesTemplateView(final TemplateContext templateContext)
    {
        super(templateContext);
        this.templateContext = templateContext;
        // Both lists must exist before init(), because the pill listener created there writes to
        // them as soon as pills are bound.
        selectedItems = new ArrayList<>();
        deselectedItems = new ArrayList<>();
        init();
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void bind(final PTCCategoriesTemplate template, final boolean hideActionBar)
    {
        // Kept so the leading button's click handler can rebind the adapter with this template's
        // items.
        this.template = template;

        bindLeadingButton(template.getLeadingButton());
        bindTrailingButton(template.getTrailingButton());
        bindPillItems(template.getItems());

        if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled())
        {
            // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word
            // and leaves the rest unchanged, so "true crime" becomes "True Crime"; a null title
            // stays null.
            title.setText(WordUtils.capitalize(template.getTitle()));
        }
        else{
            title.setText(template.getTitle());
        }
        subtitle.setText(template.getSubtitle());
        // Runs after the text is set, so an immediate on-viewed dispatch happens with the content
        // already in place.
        bindOnViewed(template);
    }

    @Override
    public void onConfigurationChanged()
    {
    }

    @Override
    public void handleOnViewed()
    {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void handleTemplateMethod(final String methodOwnerId,
                                     final Method method)
    {
    }

    /**
     * Initializes the views and temporary cached data for the template.
     */
    private void init()
    {
        ptcCategoriesView = inflate(getContext(),
                                    R.layout.ptc_categories_template_view,
                                    this);

        leadingButton = ptcCategoriesView.findViewById(R.id.podcast_ptc_categories_leading_button);

        trailingButton = ptcCategoriesView.findViewById(R.id.podcast_ptc_categories_trailing_button);
        Drawable backgroundDrawable = getResources()
                .getDrawable(Podcast.getRuntimeStyleSheet()
                                   .getAccentRoundedCornersDrawableId());
        trailingButton.setBackground(backgroundDrawable);

        title = ptcCategoriesView.findViewById(R.id.podcast_ptc_categories_title);
        RuntimeStyleSheet styleSheet = Podcast.getRuntimeStyleSheet();
        title.setTypeface(styleSheet.getHeadline2TypeFace());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                          styleSheet.getHeadline2TextSize());
        title.setAllCaps(styleSheet.isHeadline2AllCaps());
        // TextView.setLineHeight exists only from API 28; older devices keep the default line
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            title.setLineHeight(
                    styleSheet.getHeadline2LineHeight());
        }

        subtitle = ptcCategoriesView.findViewById(R.id.podcast_ptc_categories_subtitle);

        recyclerView = ptcCategoriesView.findViewById(R.id.podcast_ptc_pill_listing_recycler_view);

        // Row direction with wrapping lays pills left to right and starts a new line when a row is
        // full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

        recyclerView.setLayoutManager(flexboxLayoutManager);

        // Hidden until a pill is selected. INVISIBLE rather than GONE keeps the button's space in
        // the layout, so showing it does not shift other views.
        trailingButton.setVisibility(INVISIBLE);

        // This also fires when a holder first binds and restores its state, so cached selections
        // enter selectedItems without any click.
        PillItemAdapter.OnPillStateUpdateListener listener = new PillItemAdapter.OnPillStateUpdateListener()
        {
            @Override
            public void onStateUpdate(final PillItemElement element,
                                      final boolean isSelected)
            {
                updatePillItemState(element, isSelected);

                /* When an item is selected or deselected, we need to
                determine whether or not to show the trailing button
                based on whether or not items are selected. If no items
                are selected, we should hide the button. If there is at
                least one item selected, we should show the button. */
                if (selectedItems.size() > 0)
                {
                    trailingButton.setVisibility(VISIBLE);
                }
                else
                {
                    trailingButton.setVisibility(INVISIBLE);
                }
            }
        };

        // No items are bound yet; getItemCount() reports 0 until bindPillItems supplies a list.
        adapter = new PillItemAdapter(getOwnerId(),
                                      getMethodsDispatcher(),
                                      listener);
        recyclerView.setAdapter(adapter);

        addOnViewedListener(ptcCategoriesView);
    }

    /**
     * Defines methods dispatched when this template is first viewed.
     *
     * @param template the template containing onViewed methods
     */
    private void bindOnViewed(final PTCCategoriesTemplate template)
    {
        // onViewed is stored only once: after a non-empty list is set, later binds neither replace
        // nor re-dispatch it. An empty or null list is replaced on every bind.
        if (!CollectionUtils.isEmpty(onViewed))
        {
            return;
        }

        onViewed = template.getOnViewed();

        // If the view is not yet on screen, dispatch waits for a later handleOnViewed call.
        if (UiMetrics.isOnScreen(ptcCategoriesView))
        {
            handleOnViewed();
        }
    }

    /**
     * Binds the leadingButton {@link EmberTextView} to the values
     * present in the {@link LeadingButtonElement}.
     *
     * @param leadingButtonElement the values for the leadingButton
     */
    private void bindLeadingButton(final LeadingButtonElement leadingButtonElement)
    {
        // Without an element the button keeps the text and click handler from any earlier bind.
        if (leadingButtonElement == null)
        {
            return;
        }

        leadingButton.setText(leadingButtonElement.getText());
        leadingButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                PTCTemplateActivity ptcTemplate = getPTCTemplate();

                // Order matters. deselectAll moves every cached selection into deselectedItems, so
                // the write below holds only unfollows. The cache is replaced only afterwards,
                // because both deselectAll and the write builder compare against the old cache.
                deselectAll();
                dispatchCategoryFollows();

                // selectedItems is empty here, so an empty selection is passed on.
                ptcTemplate.cacheCategorySelections(selectedItems);
                // Cleared once the unfollows are sent, so a later click does not send them again.
                deselectedItems.clear();

                getMethodsDispatcher().dispatch(ptcTemplate.getNextOwnerId(),
                                                leadingButtonElement.getOnItemSelected());
                ptcTemplate.handleNextSelected();

                // Rebinds the pills against the selections the activity now reports.
                adapter.bind(template.getItems(), getCachedCategorySelections());
            }
        });
    }

    /**
     * Binds the trailingButton {@link EmberTextView} to the values
     * present in the {@link TrailingButtonElement}.
     *
     * @param trailingButtonElement the values for the trailingButton
     */
    private void bindTrailingButton(final TrailingButtonElement trailingButtonElement)
    {
        // Without an element the button keeps the text and click handler from any earlier bind.
        if (trailingButtonElement == null)
        {
            return;
        }

        trailingButton.setText(trailingButtonElement.getText());
        trailingButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                PTCTemplateActivity ptcTemplate = getPTCTemplate();

                // Unlike the leading button, current selections are kept: this follows newly
                // selected pills and unfollows cached ones the user deselected.
                dispatchCategoryFollows();

                ptcTemplate.cacheCategorySelections(selectedItems);
                deselectedItems.clear();

                getMethodsDispatcher().dispatch(ptcTemplate.getNextOwnerId(),
                                                trailingButtonElement.getOnItemSelected());
                ptcTemplate.handleNextSelected();
            }
        });
    }

    /**
     * Binds the values of the {@link PillItemElement}s list.
     *
     * @param items the list of {@link PillItemElement}s
     */
    private void bindPillItems(final List<PillItemElement> items)
    {
        // An empty or null list leaves the adapter's previous items in place.
        if (CollectionUtils.isEmpty(items))
        {
            return;
        }

        adapter.bind(items, getCachedCategorySelections());
    }

    /**
     * Retrieves the current list of cached {@link PillItemElement}
     * IDs.
     *
     * @return the list of IDs representing the current
     * selected {@link PillItemElement}
     */
    private List<String> getCachedCategorySelections()
    {
        return getPTCTemplate().getCachedCategorySelections();
    }

    /**
     * Retrieves the current activity hosting this template.
     *
     * @return {@link PTCTemplateActivity} hosting this template
     */
    private PTCTemplateActivity getPTCTemplate()
    {
        FragmentManager fragmentManager = templateContext.getFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Takes the most recently added fragment. fragments.get throws when the list is empty, and
        // the cast fails if the host activity is of any other type.
        Fragment currentFragment = fragments.get(fragments.size() - 1);
        return (PTCTemplateActivity) currentFragment.getActivity();
    }

    /**
     * Props up the appropriate state update method depending on
     * whether or not the given {@link PillItemElement} is toggled
     * to be selected.
     *
     * @param item       the {@link PillItemElement} instance interacted with
     * @param isSelected true if the {@link PillItemElement}
     *                   is
     *                   toggled to be selected, otherwise
     *                   false
     */
    private void updatePillItemState(final PillItemElement item,
                                     final boolean isSelected)
    {
        if (isSelected)
        {
            handleSelected(item);
        }
        else
        {
            handleDeselected(item);
        }
    }

    /**
     * Handles the selected state update for the given
     * {@link PillItemElement}. Essentially adds the item to the
     * list of selected items and removes it from the list of
     * items deemed to be un-selected.
     *
     * @param item the {@link PillItemElement} to update as selected
     */
    private void handleSelected(final PillItemElement item)
    {
        // A repeated select (the adapter reports every pill again after a rebind) must not add the
        // element twice.
        if (!selectedItems.contains(item))
        {
            selectedItems.add(item);
        }
        deselectedItems.remove(item);
    }

    /**
     * Handles the removal of the selected state for the given
     * {@link PillItemElement}. Removes the item from the list of
     * selected items and, if it was previously cached as selected,
     * adds it to the list of deselected items.
     *
     * @param item the {@link PillItemElement} to update as not selected
     */
    private void handleDeselected(final PillItemElement item)
    {
        List<String> cachedCategorySelections = getCachedCategorySelections();
        // Items that were never cached are simply dropped; no write is owed for them.
        selectedItems.remove(item);

        // Only previously followed categories need an unfollow
        if (cachedCategorySelections.contains(item.getId()))
        {
            deselectedItems.add(item);
        }
    }

    /**
     * Deselects all currently-selected {@link PillItemElement}s.
     */
    private void deselectAll()
    {
        Iterator<PillItemElement> iterator = this.selectedItems.iterator();
        while (iterator.hasNext())
        {
            final PillItemElement pillItemElement = iterator.next();
            // Removing through the iterator first is required: handleDeselected also removes from
            // selectedItems, which during iteration would throw ConcurrentModificationException.
            // After this call its remove finds nothing.
            iterator.remove();

            handleDeselected(pillItemElement);
        }
    }

    /**
     * Builds a {@link WriteElement} list of
     * {@link CategoryFollowWriteElement}s containing both the selected
     * {@link PillItemElement}s to follow and the deselected ones to unfollow,
     * and hands it to the parent {@link PTCTemplateActivity} to build and
     * dispatch the write method.
     */
    private void dispatchCategoryFollows()
    {
        // Follows are listed before unfollows, and both go out as one write on the category follow
        // sync queue. The write is sent even when both lists are empty.
        List<WriteElement> writeElements = new ArrayList<>();

        List<CategoryFollowWriteElement> followWriteElements = buildCategoryFollowWriteElements(selectedItems, true);
        writeElements.addAll(followWriteElements);

        List<CategoryFollowWriteElement> unfollowWriteElements = buildCategoryFollowWriteElements(deselectedItems, false);
        writeElements.addAll(unfollowWriteElements);

        // Redirect category follow sync service update to parent PTC template
        getPTCTemplate().buildAndDispatchWriteMethod(writeElements, Queues.categoryFollowSync());
    }

    /**
     * Builds a {@link CategoryFollowWriteElement} for each given
     * {@link PillItemElement} in the list, skipping selected items
     * that are already cached as selected.
     *
     * @param items      the {@link PillItemElement}s to
     *                   create category follow write elements for
     * @param isSelected true if the {@link PillItemElement}
     *                   is
     *                   toggled to be selected, otherwise
     *                   false
     * @return the list of built {@link CategoryFollowWriteElement}s
     */
    private List<CategoryFollowWriteElement> buildCategoryFollowWriteElements(final List<PillItemElement> items,
                                                                              final boolean isSelected)
    {
        // Example: with cache {a, b}, selected [a, c] and deselected [b], the two calls yield a
        // follow for c and an unfollow for b. Deselected items are never skipped, since
        // handleDeselected admits only cached ones.
        List<CategoryFollowWriteElement> elements = new ArrayList<>();
        List<String> cachedSelections = getCachedCategorySelections();

        for (PillItemElement item : items)
        {
            // item has been already followed or verified as followed
            if (isSelected && cachedSelections.contains(item.getId()))
            {
                continue;
            }

            CategoryFollowWriteElement element = buildCategoryFollowWriteElement(item, isSelected);
            elements.add(element);
        }

        return elements;
    }

    /**
     * Builds a single {@link CategoryFollowWriteElement} object
     * from the given {@link PillItemElement}.
     *
     * @param item       the {@link PillItemElement} to map to a service write element
     * @param isSelected true if the {@link PillItemElement}
     *                   is
     *                   toggled to be selected, otherwise
     *                   false
     * @return the built {@link CategoryFollowWriteElement}
     */
    private CategoryFollowWriteElement buildCategoryFollowWriteElement(final PillItemElement item,
                                                                       final boolean isSelected)
    {
        // withFollowed(true) requests a follow, false an unfollow; the pill text is sent as the
        // title.
        return CategoryFollowWriteElement.builder()
                .withId(item.getId())
                .withTitle(item.getText())
                .withFollowed(isSelected)
                .build();
    }
}
